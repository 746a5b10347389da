package com.bellebex.quavovia.receiver;

import S0.v_2;

import T0.G_2;

import V3.z_2;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.bellebex.quavovia.worker.KioWorker;
import com.bellebex.quavovia.worker.SchedulerWorker;

/**
 * Receives alarms and triggers the appropriate worker.
 *
 * <p>This receiver handles two types of actions:
 *
 * <ul>
 *   <li>`com.bellebex.quavovia.KIO_ALARM`: Triggers the `KioWorker`.
 *   <li>`com.bellebex.quavovia.SCHEDULER_ALARM`: Triggers the `SchedulerWorker`.
 * </ul>
 */
public final class AlarmReceiver extends BroadcastReceiver {
    public static final int a;

    static {
        a = 0;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        // Any other action does nothing.
        if (z_2.a(action, "com.bellebex.quavovia.KIO_ALARM")) {
            G_2 workManager = G_2.H(context);
            workManager.F("TAG_KIO_WORKER");
            // Each branch uses the same tag for F and for the new request, so the two strings must
            // stay in step.
            workManager.k(new v_2(KioWorker.class).a("TAG_KIO_WORKER").d().b());
        } else if (z_2.a(action, "com.bellebex.quavovia.SCHEDULER_ALARM")) {
            G_2 workManager = G_2.H(context);
            workManager.F("TAG_SCHEDULER_WORKER");
            workManager.k(new v_2(SchedulerWorker.class).a("TAG_SCHEDULER_WORKER").d().b());
        }
    }
}
