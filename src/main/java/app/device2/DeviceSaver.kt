package app.device2

import com.bellebex.quavovia.data.model.Device

/**
 * Saves changes made to one displayed device.
 */
class DeviceSaver(
    private val viewModel: DeviceListViewModel,
    private val device: Device
) : suspend () -> Unit {
    /**
     * Only persists the device; no completion signal is sent.
     */
    override suspend fun invoke() {
        viewModel.deviceRepository.updateDevice(
            device
        )
    }
}
