/*
 * Counts stored devices between show and hide progress messages, then publishes a limit status for
 * the given type.
 */
package app.device2

import com.bellebex.quavovia.data.model.DeviceType

suspend fun DeviceViewModel.updateDeviceCount(deviceType: DeviceType) {
    messages().onNext(ProgressVisibility.SHOW)
    val countForDeviceType = deviceRepository.database.deviceDao().countDevices()
    messages().onNext(ProgressVisibility.HIDE)
    // With four stored devices the flag is false; five or more make it true.
    status().onNext(DeviceCountExceeded(deviceType, countForDeviceType >= 5))
}
