package notifications

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build
import androidx.core.app.NotificationCompat
import app.device.NotificationCategory
import app.device.NotificationData
import com.bellebex.quavovia.R
import com.bellebex.quavovia.data.model.Device
import com.bellebex.quavovia.receiver.WakeOnWidgetReceiver

/** Creates the channel of [category] (API 26+; a no-op below). */
fun createChannel(context: Context, nm: NotificationManager, category: NotificationCategory) {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
        nm.createNotificationChannel(NotificationChannel(category.channelId, category.channelName, category.importance))
    }
}

/** A builder for [data] on its channel; tapping it opens [NotificationData.intent] and dismisses it. */
fun Context.buildNotification(data: NotificationData): NotificationCompat.Builder =
    NotificationCompat.Builder(this, data.category.channelId)
        .setSmallIcon(R.drawable.ic_owl_48)
        .setContentTitle(data.title)
        .setContentText(data.message)
        .setStyle(NotificationCompat.BigTextStyle().bigText(data.message))
        .setContentIntent(data.intent)
        .setAutoCancel(true)

/** The ongoing notification a worker shows while it runs in the foreground. */
fun createNotification(context: Context, text: String): Notification {
    val nm = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
    createChannel(context, nm, NotificationCategory.OPERATIONAL)
    return NotificationCompat.Builder(context, NotificationCategory.OPERATIONAL.channelId)
        .setSmallIcon(R.drawable.ic_owl_48)
        .setContentTitle(context.getString(R.string.title_notification_menu))
        .setContentText(text)
        .setOngoing(true)
        .build()
}

object NotificationHelper {
    @JvmStatic
    fun createForegroundNotification(context: Context, text: String): Notification = createNotification(context, text)

    /**
     * Tells that a monitored device stopped answering; when a wake was sent too, says so. Tapping
     * it sends another wake (same broadcast as the widget). One notification per device id.
     */
    @JvmStatic
    fun showDeviceDownNotification(context: Context, device: Device, wolWhenDown: Boolean) {
        val nm = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        createChannel(context, nm, NotificationCategory.GENERAL)
        val id = device.id ?: 0L
        val intent = Intent(context, WakeOnWidgetReceiver::class.java)
            .setAction("com.bellebex.quavovia.WAKE_DEVICE")
            .putExtra("KEY_DEVICE_ID", id)
        val pending = PendingIntent.getBroadcast(context, id.toInt(), intent,
            PendingIntent.FLAG_UPDATE_CURRENT or (if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) PendingIntent.FLAG_IMMUTABLE else 0))
        val body = context.getString(
            if (wolWhenDown) R.string.text_notification_device_down_wol else R.string.text_notification_device_down,
            device.hostname)
        val data = NotificationData(context.getString(R.string.title_notification_menu), body, pending, NotificationCategory.GENERAL)
        nm.notify(id.toInt(), context.buildNotification(data).build())
    }
}
