/*
 * Static helpers for exact alarms, for checking the Tasker bundle and for small view and settings
 * tasks. The two alarm methods each build a broadcast PendingIntent aimed at AlarmReceiver, with
 * its own action and request code, and hand it to scheduleExactAlarm. scheduleExactAlarm first
 * cancels that intent's alarm and then sets it again only if the platform allows exact alarms.
 * verifyBundleSafely turns BundleVerifier's AssertionError into a boolean.
 */
package app.device;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;

import app.bundle.BundleVerifier;
import app.device.ui.DonationFragmentLambda;
import app.ui.DebouncedClickListener;

import com.bellebex.quavovia.receiver.AlarmReceiver;

import java.util.NoSuchElementException;

import util.DeviceUtils;

/**
 * The app's alarms, the Tasker bundle check and small view and settings helpers.
 */
public final class ParcelAndAlarmUtils {
    private ParcelAndAlarmUtils() {
    }

    public static final boolean canScheduleAlarms(Context context) {
        Object systemService = context.getSystemService(Context.ALARM_SERVICE);
        AlarmManager alarmManager = systemService instanceof AlarmManager ? (AlarmManager) systemService : null;
        // Below API 31 this returns true without asking the system. From API 31 on, the answer
        // comes from canScheduleExactAlarms, and it is false when no AlarmManager is found.
        return Build.VERSION.SDK_INT < 23 || Build.VERSION.SDK_INT < 31 || (alarmManager != null && alarmManager.canScheduleExactAlarms());
    }

    public static final boolean verifyBundleSafely(Bundle bundle) {
        // The checks run in this order and the first one that fails gives false. checkHeader runs
        // first, so a null bundle is caught before checkBody reads from it.
        try {
            BundleVerifier.checkHeader(bundle);
            BundleVerifier.checkBody(bundle);
            BundleVerifier.checkFooter(bundle);
            return true;
        } catch (AssertionError unused) {
            return false;
        }
    }

    public static final void hideView(View view) {
        view.setVisibility(View.GONE);
    }

    public static final void openAppSettings(Context context) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        intent.setData(Uri.fromParts("package", "com.bellebex.quavovia", null));
        context.startActivity(intent);
    }

    public static void setDebouncedClickListener(View view, DonationFragmentLambda donationFragmentLambda) {
        view.setOnClickListener(new DebouncedClickListener(600L, donationFragmentLambda));
    }

    public static final void scheduleExactAlarm(Context context, long j, PendingIntent pendingIntent) {
        Object systemService = context.getSystemService(Context.ALARM_SERVICE);
        AlarmManager alarmManager = systemService instanceof AlarmManager ? (AlarmManager) systemService : null;
        if (alarmManager != null) {
            // The cancel runs before the permission check. On API 31 and up, without exact-alarm
            // permission, the old alarm is therefore removed and no new one is set.
            alarmManager.cancel(pendingIntent);
        }
        // RTC_WAKEUP reads j as wall-clock milliseconds since the epoch, and the alarm wakes the
        // device.
        if (Build.VERSION.SDK_INT < 23) {
            if (alarmManager != null) {
                alarmManager.setExact(AlarmManager.RTC_WAKEUP, j, pendingIntent);
                return;
            }
            return;
        }
        if (Build.VERSION.SDK_INT >= 31 && alarmManager != null && !alarmManager.canScheduleExactAlarms()) {
            return;
        }
        if (alarmManager != null) {
            PlatformHelper.scheduleExactIdleAlarm(alarmManager, j, pendingIntent);
        }
    }

    public static final void scheduleKioAlarm(Context context, long j) {
        DeviceUtils.checkParameterIsNotNull("context", context);
        Intent intent = new Intent(context.getApplicationContext(), (Class<?>) AlarmReceiver.class);
        intent.setAction("com.bellebex.quavovia.KIO_ALARM");
        // Request code 1 and the KIO action keep this PendingIntent apart from the scheduler's.
        // FLAG_CANCEL_CURRENT replaces any earlier one, and FLAG_IMMUTABLE is added from API 31,
        // where a mutability flag is required.
        PendingIntent broadcast = PendingIntent.getBroadcast(context, 1, intent, Build.VERSION.SDK_INT >= 31 ? PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE : PendingIntent.FLAG_CANCEL_CURRENT);
        DeviceUtils.checkNotNullExpressionValue("getKioPendingIntent(...)", broadcast);
        scheduleExactAlarm(context, j, broadcast);
    }

    public static final void scheduleSchedulerAlarm(Context context, long j) {
        DeviceUtils.checkParameterIsNotNull("context", context);
        Intent intent = new Intent(context.getApplicationContext(), (Class<?>) AlarmReceiver.class);
        intent.setAction("com.bellebex.quavovia.SCHEDULER_ALARM");
        // Request code 2 and its own action keep this alarm from cancelling or replacing the KIO
        // alarm.
        PendingIntent broadcast = PendingIntent.getBroadcast(context, 2, intent, Build.VERSION.SDK_INT >= 31 ? PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE : PendingIntent.FLAG_CANCEL_CURRENT);
        DeviceUtils.checkNotNullExpressionValue("getSchedulerPendingIntent(...)", broadcast);
        scheduleExactAlarm(context, j, broadcast);
    }

    public static final ActionKind parseActionType(Bundle bundle) {
        DeviceUtils.checkParameterIsNotNull("bundle", bundle);
        // A missing key reads as 0, which maps to WOL. A bundle with 1 gives SSH, and any other
        // code throws NoSuchElementException.
        int i = bundle.getInt("com.bellebex.quavovia.extra.ACTION_TYPE", 0);
        for (ActionKind actionKind : ActionKind.values()) {
            if (actionKind.code == i) {
                return actionKind;
            }
        }
        throw new NoSuchElementException("Array contains no element matching the predicate.");
    }
}
