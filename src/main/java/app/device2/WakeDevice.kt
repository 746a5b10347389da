/*
 * Wakes a device unless it is already waking. It starts a selection flash, suspends while the wake
 * block runs on the IO dispatcher, may post a wake notification, stores a raised trigger count,
 * and logs a LAN-or-WAN event and a secure-on-or-off event.
 */
package app.device2

import android.os.Build
import android.text.TextUtils
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.device.AnalyticsEvent
import app.device.DeviceWakeBlock
import app.notification.WakeNotifier
import app.support.AnalyticsLogger
import com.bellebex.quavovia.data.model.Device

internal suspend fun wakeDevice(device: Device, viewModel: DeviceViewModel) {
    // Cleared even when the device is already waking and the function returns early.
    viewModel.device = null

    if (device.isWaking) return

    // The selection flash runs in the view model's scope, alongside the rest of this function.
    viewModel.viewModelScope.launch {
        flashDeviceSelected(device, viewModel)
    }

    withContext(Dispatchers.IO, DeviceWakeBlock(device))

    // Notifies when the device has an IP address, or on any release below Android 10 whatever the
    // address.
    if (!TextUtils.isEmpty(device.ipAddress) || Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
        WakeNotifier.notifyWake(viewModel.context, device.id!!, viewModel.spRepository.getPingDelay(), device.id.toString())
    }

    //trigger count
    device.triggerCount += 1
    viewModel.deviceRepository.updateDeviceIpState(device)

    // Statistics tracks
    val eventWake =
        if (device.type == "lan") AnalyticsEvent.WAKE_LAN_APP else AnalyticsEvent.WAKE_WAN_APP
    AnalyticsLogger.logEvent(viewModel.context, eventWake)
    val eventSecure =
        if (TextUtils.isEmpty(device.secureOn)) AnalyticsEvent.WAKE_SECURE_OFF else AnalyticsEvent.WAKE_SECURE_ON
    AnalyticsLogger.logEvent(viewModel.context, eventSecure)
}
