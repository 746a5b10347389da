package com.bellebex.quavovia.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import app.device.ParcelAndAlarmUtils;

import kotlin.text.StringsKt;

/**
 * Receives the boot-completed broadcast.
 *
 * <p>This receiver reschedules the KIO and SCHEDULER alarms shortly after the device restarts.
 */
public final class QuavoviaBootReceiver extends BroadcastReceiver {
    @Override
    public final void onReceive(Context context, Intent intent) {
        if (StringsKt.equals(intent.getAction(), Intent.ACTION_BOOT_COMPLETED, false)) {
            long currentTimeMillis = System.currentTimeMillis();
            // Both alarms are set 6000 ms (6 s) after the broadcast arrives.
            long delay = 6000;
            ParcelAndAlarmUtils.scheduleKioAlarm(context, currentTimeMillis + delay);
            // The clock is read again, so this alarm can land a few milliseconds after the KIO
            // one.
            ParcelAndAlarmUtils.scheduleSchedulerAlarm(context, System.currentTimeMillis() + delay);
        }
    }
}
