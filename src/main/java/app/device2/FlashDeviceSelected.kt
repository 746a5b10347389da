package app.device2

import kotlinx.coroutines.delay
import com.bellebex.quavovia.data.model.Device

/**
 * Marks the device selected, suspends for one second without blocking the thread, then clears the
 * mark.
 */
internal suspend fun flashDeviceSelected(device: Device, viewModel: DeviceViewModel) {
    viewModel.deviceRepository.setDeviceSelected(device, true)
    delay(1000L)
    viewModel.deviceRepository.setDeviceSelected(device, false)
}
