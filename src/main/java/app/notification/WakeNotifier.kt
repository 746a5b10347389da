package app.notification

import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import app.billing.SettingsStore
import app.device.NotificationCategory
import app.device.NotificationData
import com.bellebex.quavovia.QuavoviaApp
import com.bellebex.quavovia.R
import notifications.buildNotification
import notifications.createChannel
import androidx.work.BackoffPolicy
import androidx.work.Data
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import com.bellebex.quavovia.worker.CancelWorker
import com.bellebex.quavovia.worker.PingWorker
import java.util.concurrent.TimeUnit

object WakeNotifier {
    /**
     * Follow-up of a wake: pings the device (PingWorker, tag "TAG_PING_WORKER" + [tag]) after
     * [pingDelaySeconds] and again at that pace until it answers, and starts the CancelWorker
     * watchdog that ends the pings if it never does. Posts the wake notification (tag "wake", id =
     * device id: apart from the schedule / device-down ones of that id) when notifications are on
     * in the settings; tapping it opens the app.
     */
    @JvmStatic
    fun notifyWake(context: Context, deviceId: Long, pingDelaySeconds: Int, tag: String) {
        val settings = (context.applicationContext as QuavoviaApp).component.settingsStoreProvider.get() as SettingsStore
        if (settings.getNotifications()) {
            val nm = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            createChannel(context, nm, NotificationCategory.GENERAL)
            val open = PendingIntent.getActivity(context, 0, context.packageManager.getLaunchIntentForPackage(context.packageName),
                PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)
            val data = NotificationData(context.getString(R.string.title_notification_menu),
                context.getString(R.string.wake_worker_running), open, NotificationCategory.GENERAL)
            nm.notify("wake", deviceId.toInt(), context.buildNotification(data).build())
        }
        val pingTag = "TAG_PING_WORKER$tag"
        val workManager = WorkManager.getInstance(context)
        workManager.cancelAllWorkByTag(pingTag)
        val request = OneTimeWorkRequest.Builder(PingWorker::class.java)
            .addTag(pingTag)
            .setInitialDelay(pingDelaySeconds.toLong(), TimeUnit.SECONDS)
            .setBackoffCriteria(BackoffPolicy.LINEAR, pingDelaySeconds.toLong(), TimeUnit.SECONDS)
            .setInputData(Data.Builder().putLong("KEY_WORKER_DEVICE_ID", deviceId).build())
            .build()
        workManager.enqueue(request)
        CancelWorker.scheduleCancel(context, pingTag)
    }
}
