package com.bellebex.quavovia.receiver;

import V3.z_2;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.BaseBundle;

import util.RecurrenceConverter;

import worker.TriggerSource;

/** BroadcastReceiver to handle SSH command requests from the widget. */
public final class SshOnWidgetReceiver extends BroadcastReceiver {
    public static final int a;

    static {
        a = 0;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        if (!z_2.a(intent.getAction(), "com.bellebex.quavovia.RUN_SSH")) {
            return;
        }
        BaseBundle extras = intent.getExtras();
        // Without extras nothing runs. A missing KEY_SSH_ID reads as 0.
        if (extras != null) {
            // Marks the run as started from the widget.
            RecurrenceConverter.runSsh(context, extras.getLong("KEY_SSH_ID"), TriggerSource.WIDGET);
        }
    }
}
