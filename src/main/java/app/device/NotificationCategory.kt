/*
 * Gives each notification channel fixed settings. The background channel uses low importance, so
 * its notifications make no sound, unlike the general channel at default importance.
 */
package app.device

import android.app.NotificationManager

/** Notification channels: id, visible name and importance. */
enum class NotificationCategory(val channelId: String, val channelName: String, val importance: Int) {
    GENERAL("quavovia_general", "General", NotificationManager.IMPORTANCE_DEFAULT),
    OPERATIONAL("quavovia_operational", "Background work", NotificationManager.IMPORTANCE_LOW)
}
