package com.bellebex.quavovia.worker;

import work.Result;
import work.ResultFactory;

import support.WorkManagerHelper;

import checks.DeviceUtils;

import android.content.Context;

import androidx.work.Worker;
import androidx.work.WorkerParameters;

import common.Converters;

public final class CancelWorker extends Worker {
    public static final Converters Companion = new Converters(12, 0);

    public CancelWorker(Context context, WorkerParameters workerParameters) {
        super(context, workerParameters);
        DeviceUtils.checkNotNullParameter("appContext", context);
        DeviceUtils.checkNotNullParameter("workerParams", workerParameters);
    }

    @Override
    public final Result doWork() {
        // Cancels all work tagged with the tag passed in the input data
        String string = this.mWorkerParams.mInputData.getString("KEY_CANCELABLE_WORKER_TAG");
        if (string != null) {
            WorkManagerHelper.getInstance(this.mAppContext).cancelAllWorkByTag(string);
        }
        return ResultFactory.success();
    }
}
