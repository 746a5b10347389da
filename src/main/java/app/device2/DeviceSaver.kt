package app.device2

import com.bellebex.quavovia.data.model.Device

/**
 * Saves changes made to one displayed device.
 */
class DeviceSaver(
    private val viewModel: DeviceListViewModel,
    private val device: Device
) {
    /**
     * Only persists the device; no completion signal is sent.
     */
    suspend operator fun invoke() {
        viewModel.deviceRepository.updateDevice(
            device
        )
    }
}
