package com.bellebex.quavovia.worker;

import util.DeviceUtils;

import android.content.Context;

import androidx.work.Data;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import java.util.concurrent.TimeUnit;

public final class CancelWorker extends Worker {
    /**
     * Watchdog: after a delay, cancels all work tagged {@code tag} (tagged itself
     * "TAG_CANCEL_WORKER" + tag, so the watched work can cancel the watchdog when it ends first).
     */
    public static void scheduleCancel(Context context, String tag) {
        WorkManager.getInstance(context).enqueue(new OneTimeWorkRequest.Builder(CancelWorker.class)
                .addTag("TAG_CANCEL_WORKER" + tag).setInitialDelay(3, TimeUnit.MINUTES)
                .setInputData(new Data.Builder().putString("KEY_CANCELABLE_WORKER_TAG", tag).build()).build());
    }

    public CancelWorker(Context context, WorkerParameters workerParameters) {
        super(context, workerParameters);
        DeviceUtils.checkNotNullParameter("appContext", context);
        DeviceUtils.checkNotNullParameter("workerParams", workerParameters);
    }

    @Override
    public final Result doWork() {
        // Cancels all work tagged with the tag passed in the input data
        String tag = getInputData().getString("KEY_CANCELABLE_WORKER_TAG");
        if (tag != null) {
            WorkManager.getInstance(getApplicationContext()).cancelAllWorkByTag(tag);
        }
        return Result.success();
    }
}
