/*
 * Handles a tap on the rate notification by recording the click in the usage store, built over the
 * app preferences, and then opening the main screen.
 */
package com.bellebex.quavovia.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.bellebex.quavovia.data.AppPreferences;
import com.bellebex.quavovia.data.local.AppUsageStore;
import com.bellebex.quavovia.ui.activity.MainActivity;

public class RateFromNotificationReceiver extends BroadcastReceiver {

    public static Intent newIntent(Context context) {
        return new Intent(context.getApplicationContext(), RateFromNotificationReceiver.class);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        AppUsageStore usageStore = new AppUsageStore(new AppPreferences(context));
        usageStore.onRateNotificationClicked();
        // FLAG_ACTIVITY_NEW_TASK is required because a receiver's context is not an activity, and
        // starting an activity from a non-activity context needs a new task.
        context.startActivity(new Intent(context, MainActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }
}
