/*
 * A WorkManager coroutine worker for device monitoring. doWork delegates to monitorCheck and turns
 * any throwable into Result.failure(). The companion's checkDevice handles one monitored device:
 * it pings it, stores the result and counts consecutive failed checks in its DeviceMonitor. Once
 * the count reaches the threshold, it optionally enqueues WakeWorker and shows a down
 * notification, then resets the count. Finally it stamps the check time, saves the monitor and
 * refreshes the widget. getForegroundInfo provides the notification used when the work runs in the
 * foreground.
 */
package com.bellebex.quavovia.worker

import app.support.AnalyticsLogger
import app.worker.monitorCheck
import android.appwidget.AppWidgetManager
import android.content.Context
import android.os.Build
import android.text.TextUtils
import androidx.work.CoroutineWorker
import androidx.work.ForegroundInfo
import androidx.work.WorkerParameters
import com.bellebex.quavovia.R
import com.bellebex.quavovia.data.model.MonitoredDevice
import com.bellebex.quavovia.ui.widget.WolWidgetProvider
import kotlinx.coroutines.coroutineScope
import logging.Logger
import notifications.NotificationHelper
import app.billing.ScheduleRepository
import app.device.AnalyticsEvent
import app.util.Pinger

class KioWorker(
    internal val appContext: Context,
    workerParams: WorkerParameters,
    internal val scheduleRepository: ScheduleRepository
) : CoroutineWorker(appContext, workerParams) {

    companion object {
        /**
         * Example: with a threshold of 3, three failed pings in a row move the count 1, 2, 3,
         * trigger the actions and reset it to 0; any alive ping in between resets it to 0.
         */
        suspend fun checkDevice(worker: KioWorker, monitoredDevice: MonitoredDevice) {
            // Skip devices without an IP address on Android 10+ or of WAN type
            if (TextUtils.isEmpty(monitoredDevice.device.ipAddress) &&
                (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q ||
                monitoredDevice.device.type == "wan")) {
                return
            }
            // A device with an empty address still reaches the ping here below Android 10, as long
            // as its type is not wan.
            try {
                val reachableDevice = Pinger.ping(monitoredDevice.device)
                // A latency of 99999 or more marks the device as unreachable
                reachableDevice.isAlive = reachableDevice.latency < 99999L
                // The ping result is stored before the monitor counter changes, so the device row
                // reflects this check even if the later steps throw.
                worker.scheduleRepository.database.deviceDao().insert(reachableDevice)
                val deviceMonitor = monitoredDevice.deviceMonitor
                deviceMonitor.unreachableChecksCount = if (reachableDevice.isAlive) 0
                    else deviceMonitor.unreachableChecksCount + 1
                // With a threshold of 0 or less, this branch runs on every check, alive or not.
                if (deviceMonitor.unreachableChecksCount >= deviceMonitor.unreachableChecksThreshold) {
                    if (deviceMonitor.wolWhenDown) {
                        WakeWorker.enqueue(
                            worker.appContext,
                            monitoredDevice.device.id!!,
                            monitoredDevice.device.id.toString(),
                            false
                        )
                        AnalyticsLogger.logEvent(worker.appContext, AnalyticsEvent.MONITORED_WOL_TRIGGER_EVENT)
                    }
                    // The notification also requires that this ping failed, while the wake request
                    // above depends only on the counter and wolWhenDown.
                    if (deviceMonitor.notificationWhenDown && !reachableDevice.isAlive) {
                        NotificationHelper.showDeviceDownNotification(
                            worker.appContext,
                            monitoredDevice.device,
                            deviceMonitor.wolWhenDown
                        )
                    }
                    // The reset means the next trigger needs another full run of failed checks.
                    deviceMonitor.unreachableChecksCount = 0
                }
                deviceMonitor.lastCheckTimestamp = System.currentTimeMillis()
                worker.scheduleRepository.database.deviceMonitorDao().update(deviceMonitor)
                WolWidgetProvider.updateWidget(
                    worker.appContext,
                    AppWidgetManager.getInstance(worker.appContext),
                    monitoredDevice.device,
                    false
                )
            } catch (e: Exception) {
                // An exception skips the remaining steps for this device without rethrowing;
                // logging runs only when Logger.loggerCount() is above zero.
                if (Logger.loggerCount() > 0) {
                    e.message
                    Logger.log()
                }
            }
        }
    }

    override suspend fun doWork(): Result = coroutineScope {
        try {
            monitorCheck()
        } catch (throwable: Throwable) {
            Result.failure()
        }
    }

    override suspend fun getForegroundInfo(): ForegroundInfo {
        val notification = NotificationHelper.createForegroundNotification(
            appContext, appContext.getString(R.string.another_notification_background_scan_monitored))

        // The same id is used on every run, so a repeated foreground run reuses one notification
        // slot.
        return ForegroundInfo(162, notification)
    }
}
