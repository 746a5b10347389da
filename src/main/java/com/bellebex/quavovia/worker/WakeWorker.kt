/*
 * Runs one device wake as background work. enqueue starts it as unique work under a caller-given
 * name, with the device id and a widget-redraw flag as input. doWork hands the run to
 * WakeDeviceTask and passes the worker, so the task can reach the worker's context, repositories
 * and flag. refreshWidgets redraws the device's widgets live, then again as a snapshot two seconds
 * later, guarded by updatingWidgets. showDonationNotification posts a donation reminder at most
 * once per 20-day window, counted from install time or from the last reminder.
 */
package com.bellebex.quavovia.worker

import com.bellebex.quavovia.ui.widget.WolWidgetProvider.updateWidget as updateWolWidgets
import android.app.NotificationManager
import android.appwidget.AppWidgetManager
import android.content.Context
import androidx.work.OneTimeWorkRequest
import androidx.work.ExistingWorkPolicy
import androidx.work.OutOfQuotaPolicy
import androidx.work.WorkManager
import androidx.work.workDataOf
import app.worker.WakeDeviceTask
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
import androidx.navigation.NavDeepLinkBuilder
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.delay
import notifications.buildNotification
import notifications.createChannel
import notifications.createNotification

class WakeWorker(
    internal val appContext: Context,
    workerParams: WorkerParameters,
    internal val deviceRepository: DeviceRepository,
    internal val spRepository: SettingsStore
) : CoroutineWorker(appContext, workerParams) {
    
    /**
     * This is true while refreshWidgets sits between its two redraws. A second call on the same
     * worker during that time returns at once without drawing.
     */
    internal var updatingWidgets = false
    
    override suspend fun doWork(): Result {
        return coroutineScope {
            WakeDeviceTask(this@WakeWorker).run()
        }
    }
    
    /**
     * Foreground notification id 164 differs from the ids used by the scheduler and SSH workers.
     */
    override suspend fun getForegroundInfo(): ForegroundInfo {
        val notification = createNotification(appContext, appContext.getString(R.string.wake_worker_running))
        return ForegroundInfo(164, notification)
    }
    
    companion object {
        /**
         * The one way to start a wake: unique work [uniqueName] (a repeat replaces a pending one),
         * device id and whether the device's widget is redrawn.
         */
        @JvmStatic
        fun enqueue(context: Context, deviceId: Long, uniqueName: String, updateWidget: Boolean) {
            val request = OneTimeWorkRequest.Builder(WakeWorker::class.java)
                .setExpedited(OutOfQuotaPolicy.RUN_AS_NON_EXPEDITED_WORK_REQUEST)
                .setInputData(workDataOf("KEY_WORKER_DEVICE_ID" to deviceId, "KEY_WORKER_UPDATE_WIDGET" to updateWidget))
                .build()
            // REPLACE cancels any pending or running work with the same name before enqueuing this
            // request, so repeated wakes under one name do not pile up.
            WorkManager.getInstance(context).enqueueUniqueWork(uniqueName, ExistingWorkPolicy.REPLACE, request)
        }

        /**
         * Example: a call at t=0 draws the widgets in live mode, suspends 2000 ms without blocking
         * the thread, then draws the snapshot and clears the flag at about t=2 s.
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
        internal fun showDonationNotification(wakeWorker: WakeWorker) {
            val lastDonationTime = wakeWorker.spRepository.getDonationNotification()
            // Zero means no reminder has been shown yet, so the window counts from install time
            // instead.
            val safetyTime = if (lastDonationTime == 0L) {
                TimeFormats.getInstallTime(wakeWorker.appContext)
            } else {
                lastDonationTime
            }
            
            val showNotifications = wakeWorker.spRepository.getNotifications()
            
            // Both the notifications setting and the donated flag must allow the reminder.
            // Otherwise nothing is posted and the stored time stays unchanged.
            if (showNotifications && !wakeWorker.spRepository.isDonated()) {
                val installGracePeriod = 20 * 24 * 60 * 60 * 1000L // 20 days in milliseconds
                // The window is 1,728,000,000 ms. Example: with install on day 0 and no earlier
                // reminder, on day 19 now minus 20 days falls before the install time, so nothing
                // shows. On day 21 the reminder shows and day 21 is stored, so the next one can
                // come on day 41.
                if (System.currentTimeMillis() - installGracePeriod >= safetyTime) {
                    val nm = wakeWorker.appContext.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
                    createChannel(wakeWorker.appContext, nm, NotificationCategory.GENERAL)

                    val deepLinkBuilder = NavDeepLinkBuilder(wakeWorker.appContext)
                    deepLinkBuilder.setGraph(R.navigation.nav_graph)
                    deepLinkBuilder.setDestination(R.id.donationFragment)
                    // The donation destination receives isFromNotification set to true in its
                    // arguments.
                    deepLinkBuilder.setArguments(bundleOf("isFromNotification" to true))
                    
                    val pending = deepLinkBuilder.createPendingIntent()

                    val title = wakeWorker.appContext.getString(R.string.title_notification_menu)
                    val body = wakeWorker.appContext.getString(R.string.notification_donate_body)
                    val notif = wakeWorker.appContext.buildNotification(NotificationData(title, body, pending, NotificationCategory.GENERAL))
                    // Because the id is fixed at 10, a new reminder replaces one that is still
                    // showing.
                    nm.notify(10, notif.build())
                    
                    // Update the preference for the next countdown
                    wakeWorker.spRepository.setDonationNotification(System.currentTimeMillis())
                }
            }
        }
        
    }
}
