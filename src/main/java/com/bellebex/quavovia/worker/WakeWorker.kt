package com.bellebex.quavovia.worker

import actions.updateWolWidgets
import android.app.NotificationManager
import android.appwidget.AppWidgetManager
import android.content.Context
import androidx.core.os.bundleOf
import androidx.work.CoroutineWorker
import androidx.work.ForegroundInfo
import androidx.work.WorkerParameters
import app.billing.DeviceRepository
import app.billing.SettingsStore
import app.device.NotificationCategory
import app.device.NotificationData
import app.device.TimeFormats
import com.bellebex.quavovia.R
import com.bellebex.quavovia.data.model.Device
import deeplink.WolBindingHolder
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.delay
import notifications.buildNotification
import notifications.createChannel
import notifications.createNotification

/**
 * Wakes a device and can refresh its widgets; some wakes also show a donation notice.
 */
class WakeWorker(
    private val appContext: Context,
    workerParams: WorkerParameters,
    private val deviceRepository: DeviceRepository,
    private val spRepository: SettingsStore
) : CoroutineWorker(appContext, workerParams) {
    
    /**
     * Set while refreshWidgets runs, so another wake in this worker does not start an overlapping
     * refresh.
     */
    private var updatingWidgets = false
    
    override suspend fun doWork(): Result {
        return coroutineScope {
            wakeDeviceTask(
                deviceRepository = deviceRepository,
                appContext = appContext,
                getWakeDeviceAndRefresh = ::getWakeDeviceAndRefresh,
                getDeviceAndCheck = deviceRepository::getDeviceAndCheck,
                getUseManuallyWidget = deviceRepository::getUseManuallyWidget,
                getShowWidgetToastValue = spRepository::getShowWidgetToastValue,
                showDonationNotification = { showDonationNotification(this@WakeWorker) },
                useWidgetRefreshOnWake = deviceRepository::useWidgetRefreshOnWake
            )
        }
    }
    
    /**
     * The refresh is skipped when it is turned off or already running; otherwise the device is
     * returned only after both refresh passes, about two seconds later.
     */
    private suspend fun getWakeDeviceAndRefresh(id: Long, deleteAfter: Boolean, setAutoCheck: Boolean): Device {
        val device = deviceRepository.getWakeDevice(id, deleteAfter, setAutoCheck)
        
        // Should we update the set state on widgets?
        if (deviceRepository.useWidgetRefreshOnWake() && !updatingWidgets) {
            // Suspends until the widget updates are finished
            refreshWidgets(this, device)
        }
        
        // Return the device object from repository
        return device
    }
    
    
    override suspend fun getForegroundInfo(): ForegroundInfo {
        val notification = createNotification(appContext, appContext.getString(R.string.wake_worker_running))
        return ForegroundInfo(164, notification)
    }
    
    companion object {
        
        /**
         * Two passes: a live update at once, then a snapshot update after 2000 ms. The flag check
         * makes a call during a refresh return at once.
         */
        suspend fun refreshWidgets(wakeWorker: WakeWorker, device: Device) {
            if (wakeWorker.updatingWidgets) {
                return
            }
            
            wakeWorker.updatingWidgets = true
            
            // Live update mode
            updateWolWidgets(wakeWorker.appContext, AppWidgetManager.getInstance(wakeWorker.appContext), device, true)
            
            // 2-second delay
            delay(2000)
            
            // Snapshot update after delay
            updateWolWidgets(wakeWorker.appContext, AppWidgetManager.getInstance(wakeWorker.appContext), device, false)
            
            wakeWorker.updatingWidgets = false
        }
        
        
        /**
         * Business logic for donation notification display
         */
        private fun showDonationNotification(wakeWorker: WakeWorker) {
            val lastDonationTime = wakeWorker.spRepository.getDonationNotification()
            // A stored 0 means the notice was never shown, so the countdown starts from install
            // time instead.
            val safetyTime = if (lastDonationTime == 0L) {
                TimeFormats.getInstallTime(wakeWorker.appContext)
            } else {
                lastDonationTime
            }
            
            val showNotifications = wakeWorker.spRepository.getNotifications()
            
            // The notice needs notifications turned on and no donation recorded.
            if (showNotifications && !wakeWorker.spRepository.isDonated()) {
                // 20 × 24 × 60 × 60 × 1000 = 1,728,000,000 ms.
                val installGracePeriod = 20 * 24 * 60 * 60 * 1000L // 20 days in milliseconds
                // The notice shows once at least 20 days have passed since the reference time;
                // e.g. last shown at t, next eligible at t + 1,728,000,000 ms.
                if (System.currentTimeMillis() - installGracePeriod >= safetyTime) {
                    val nm = wakeWorker.appContext.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
                    createChannel(wakeWorker.appContext, nm, NotificationCategory.GENERAL)

                    val wolBindingHolder = WolBindingHolder(wakeWorker.appContext)
                    wolBindingHolder.setGraph()
                    wolBindingHolder.setDestination(R.id.settings_dest)
                    wolBindingHolder.setArguments(bundleOf("isFromNotification" to true))
                    
                    val pending = wolBindingHolder.createPendingIntent()

                    val title = wakeWorker.appContext.getString(R.string.title_notification_menu)
                    val body = wakeWorker.appContext.getString(R.string.notification_donate_body)
                    val notif = wakeWorker.appContext.buildNotification(NotificationData(title, body, pending, NotificationCategory.GENERAL))
                    // Fixed id 10, so a new donation notice replaces any earlier one.
                    nm.notify(10, notif.build())
                    
                    // Update the preference for the next countdown
                    wakeWorker.spRepository.setDonationNotification(System.currentTimeMillis())
                }
            }
        }
        
    }
}
