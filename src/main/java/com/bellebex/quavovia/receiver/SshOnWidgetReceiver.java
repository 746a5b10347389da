/*
 * Turns a widget's RUN_SSH broadcast into an SshWorker job for the command id in its extras,
 * tagged with the WIDGET origin.
 */
package com.bellebex.quavovia.receiver;

import kotlin.jvm.internal.Intrinsics;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import app.worker.RunOrigin;

import com.bellebex.quavovia.worker.SshWorker;

/** BroadcastReceiver to handle SSH command requests from the widget. */
public final class SshOnWidgetReceiver extends BroadcastReceiver {
    @Override
    public final void onReceive(Context context, Intent intent) {
        if (!Intrinsics.areEqual(intent.getAction(), "com.bellebex.quavovia.RUN_SSH")) {
            return;
        }
        Bundle extras = intent.getExtras();
        // Without extras nothing is enqueued.
        if (extras != null) {
            // getLong returns 0 when KEY_SSH_ID is absent, so such an intent enqueues id 0.
            SshWorker.enqueue(context, extras.getLong("KEY_SSH_ID"), RunOrigin.WIDGET);
        }
    }
}
