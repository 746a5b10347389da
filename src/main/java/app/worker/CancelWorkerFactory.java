/*
 * WorkerCreator that checks its context and parameters are non-null and builds a new CancelWorker
 * from them on every call.
 */
package app.worker;

import util.DeviceUtils;

import android.content.Context;

import androidx.work.WorkerParameters;

import com.bellebex.quavovia.worker.CancelWorker;

import androidx.work.ListenableWorker;

public final class CancelWorkerFactory implements WorkerCreator {
    public CancelWorkerFactory() {
    }

    @Override
    public final ListenableWorker createWorker(final Context appContext, final WorkerParameters params) {
        DeviceUtils.checkParameterNotNull("appContext", appContext);
        DeviceUtils.checkParameterNotNull("params", params);
        return new CancelWorker(appContext, params);
    }
}
