package com.bellebex.quavovia.receiver;

import androidx.work.OneTimeWorkRequest;
import androidx.work.OutOfQuotaPolicy;
import androidx.work.WorkManager;

import kotlin.jvm.internal.Intrinsics;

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
    @Override
    public final void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        // Any other action does nothing.
        if (Intrinsics.areEqual(action, "com.bellebex.quavovia.KIO_ALARM")) {
            WorkManager workManager = WorkManager.getInstance(context);
            workManager.cancelAllWorkByTag("TAG_KIO_WORKER");
            // Each branch uses the same tag for cancelAllWorkByTag and for the new request, so the
            // two strings must stay in step.
            workManager.enqueue(new OneTimeWorkRequest.Builder(KioWorker.class).addTag("TAG_KIO_WORKER").setExpedited(OutOfQuotaPolicy.RUN_AS_NON_EXPEDITED_WORK_REQUEST).build());
        } else if (Intrinsics.areEqual(action, "com.bellebex.quavovia.SCHEDULER_ALARM")) {
            WorkManager workManager = WorkManager.getInstance(context);
            workManager.cancelAllWorkByTag("TAG_SCHEDULER_WORKER");
            workManager.enqueue(new OneTimeWorkRequest.Builder(SchedulerWorker.class).addTag("TAG_SCHEDULER_WORKER").setExpedited(OutOfQuotaPolicy.RUN_AS_NON_EXPEDITED_WORK_REQUEST).build());
        }
    }
}
