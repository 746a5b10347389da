/*
 * Posts the older services' notifications. Each public method builds a PendingIntent, then calls
 * notify, which sets up the GENERAL channel and posts under the given id. A later post with the
 * same id replaces the earlier notification.
 */
package com.bellebex.quavovia.util;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.bellebex.quavovia.R;
import com.bellebex.quavovia.receiver.RateFromNotificationReceiver;
import com.bellebex.quavovia.ui.activity.DonationActivity;
import com.bellebex.quavovia.ui.activity.MainActivity;

import app.device.NotificationCategory;
import app.device.NotificationData;
import notifications.NotificationsKt;

/** The older services' notifications, on the current GENERAL channel. */
public final class NotificationHelper {

    /** The id the current WakeWorker gives its donation notice, so the two replace each other. */
    private static final int DONATE_REMINDER_ID = 10;
    /**
     * Kept distinct from DONATE_REMINDER_ID so that a rate notice and a donation notice can be
     * shown together.
     */
    private static final int RATE_REMINDER_ID = 11;

    private NotificationHelper() {
    }

    /** Tapping it goes through RateFromNotificationReceiver, which opens the app with the rate prompt due. */
    public static void showRateReminder(Context context) {
        // The notification id is also the PendingIntent request code. Each notice then keeps its
        // own intent, where FLAG_UPDATE_CURRENT would otherwise overwrite a matching one.
        PendingIntent intent = PendingIntent.getBroadcast(context, RATE_REMINDER_ID,
                RateFromNotificationReceiver.newIntent(context), flags());
        notify(context, RATE_REMINDER_ID, context.getString(R.string.title_notification_menu),
                context.getString(R.string.rate_text), intent);
    }

    /** Tapping it opens the donation screen. */
    public static void showDonateReminder(Context context) {
        // FLAG_ACTIVITY_NEW_TASK is needed because the activity may start from a context outside
        // any task.
        PendingIntent intent = PendingIntent.getActivity(context, DONATE_REMINDER_ID,
                DonationActivity.newIntent(context, true).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK), flags());
        notify(context, DONATE_REMINDER_ID, context.getString(R.string.title_notification_menu),
                context.getString(R.string.notification_donate_body), intent);
    }

    /** Tapping it opens the app. */
    public static void showNotification(Context context, int id, String title, String message) {
        // Calls with the same id share the request code, so the later call replaces both the
        // notice and its intent's extras.
        PendingIntent intent = PendingIntent.getActivity(context, id,
                new Intent(context, MainActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK), flags());
        notify(context, id, title, message, intent);
    }

    private static void notify(Context context, int id, String title, String message, PendingIntent intent) {
        NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // The channel call comes before every post, so no caller has to set up the channel first.
        NotificationsKt.createChannel(context, nm, NotificationCategory.GENERAL);
        NotificationData data = new NotificationData(title, message, intent, NotificationCategory.GENERAL);
        nm.notify(id, NotificationsKt.buildNotification(context, data).build());
    }

    private static int flags() {
        // FLAG_IMMUTABLE exists from API 23 (M); on newer releases a PendingIntent must state its
        // mutability.
        return PendingIntent.FLAG_UPDATE_CURRENT | (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M ? PendingIntent.FLAG_IMMUTABLE : 0);
    }
}
