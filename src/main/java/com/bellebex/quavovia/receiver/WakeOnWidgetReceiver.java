package com.bellebex.quavovia.receiver;

import kotlin.jvm.internal.Intrinsics;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.bellebex.quavovia.executor.service.WakeOnWidgetService;
import com.bellebex.quavovia.worker.WakeWorker;

/** BroadcastReceiver to handle device wake-up requests from the widget. */
public final class WakeOnWidgetReceiver extends BroadcastReceiver {
    @Override
    public final void onReceive(Context context, Intent intent) {
        if (!Intrinsics.areEqual(intent.getAction(), "com.bellebex.quavovia.WAKE_DEVICE")) {
            return;
        }
        // Without extras no wake is attempted. A missing KEY_DEVICE_ID reads as 0.
        Bundle extras = intent.getExtras();
        // The older widget names a machine of the older store: its own service wakes it.
        if (extras != null && extras.containsKey("KEY_MACHINE_ID")) {
            context.startService(WakeOnWidgetService.createIntent(context, extras.getLong("KEY_MACHINE_ID")));
        } else if (extras != null) {
            long deviceId = extras.getLong("KEY_DEVICE_ID");
            // The id goes in both as a long and as its decimal text, e.g. 42 and "42".
            WakeWorker.enqueue(context, deviceId, String.valueOf(deviceId), true);
        }
    }

    /**
     * The tap intent of the older widget, for one machine of the older store.
     */
    public static Intent createIntent(Context context, long machineId) {
        Intent intent = new Intent(context, WakeOnWidgetReceiver.class);
        intent.setAction("com.bellebex.quavovia.WAKE_DEVICE");
        intent.putExtra("KEY_MACHINE_ID", machineId);
        return intent;
    }
}
