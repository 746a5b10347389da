package app.worker;

import android.content.Context;

import androidx.work.WorkerParameters;

import androidx.work.ListenableWorker;

/** Builds one kind of worker for the app's worker factory. */
public interface WorkerCreator {

    /**
     * Each implementation shown here builds a new worker on every call.
     */
    ListenableWorker createWorker(final Context appContext, final WorkerParameters params);
}
