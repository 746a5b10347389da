package app.device2

import com.bellebex.quavovia.data.model.DeviceType

private suspend fun DeviceViewModel.updateDeviceCount(deviceType: DeviceType) {
    messages.d(ProgressVisibility.SHOW)
    val countForDeviceType = deviceRepository.database.deviceDao().countDevices()
    messages.d(ProgressVisibility.HIDE)
    // The limit counts as reached once five or more devices are stored.
    statusHolder.a(DeviceCountExceeded(deviceType, countForDeviceType >= 5))
}
