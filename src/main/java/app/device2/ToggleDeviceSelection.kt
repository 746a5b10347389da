/*
 * Flips the device's selection flag in the repository; a null device id throws before anything is
 * stored.
 */
package app.device2

import com.bellebex.quavovia.data.model.Device

internal suspend fun toggleDeviceSelection(
    device: Device,
    viewModel: DeviceViewModel
) {
    val newValue = !(device.isSelected)
    val deviceId = device.id!!
    viewModel.deviceRepository.setDeviceSelected(device, newValue)
}
