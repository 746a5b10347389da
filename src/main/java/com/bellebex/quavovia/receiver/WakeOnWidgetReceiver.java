package com.bellebex.quavovia.receiver;

import kotlin.jvm.internal.Intrinsics;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.BaseBundle;

import com.bellebex.quavovia.worker.WakeWorker;

/** BroadcastReceiver to handle device wake-up requests from the widget. */
public final class WakeOnWidgetReceiver extends BroadcastReceiver {
    public static final int a;

    static {
        a = 0;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        if (!Intrinsics.areEqual(intent.getAction(), "com.bellebex.quavovia.WAKE_DEVICE")) {
            return;
        }
        // Without extras no wake is attempted. A missing KEY_DEVICE_ID reads as 0.
        BaseBundle extras = intent.getExtras();
        if (extras != null) {
            long deviceId = extras.getLong("KEY_DEVICE_ID");
            // The id goes in both as a long and as its decimal text, e.g. 42 and "42".
            WakeWorker.enqueue(context, deviceId, String.valueOf(deviceId), true);
        }
    }
}
