/*
 * A WorkManager coroutine worker that runs pingDevice and maps any throwable to Result.failure().
 * Its companion cancels related work: it takes the first tag starting with TAG_PING_WORKER and
 * cancels all work tagged TAG_CANCEL_WORKER followed by that tag.
 */
package com.bellebex.quavovia.worker

import androidx.work.WorkManager
import app.worker.pingDevice
import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import kotlinx.coroutines.coroutineScope
import app.billing.DeviceRepository
import java.util.regex.Pattern

class PingWorker(
    internal val appContext: Context,
    private val workerParams: WorkerParameters,
    internal val deviceRepository: DeviceRepository
) : CoroutineWorker(appContext, workerParams) {

    companion object {

        fun cancelPingWorkers(worker: PingWorker) {
            // Example: a worker tagged TAG_PING_WORKER_7 cancels work tagged
            // TAG_CANCEL_WORKERTAG_PING_WORKER_7. Only the first match, in the tag set's iteration
            // order, is used.
            val pingWorkerTag = worker.workerParams.tags.filter { Pattern.compile("^TAG_PING_WORKER.*\$").matcher(it).find() }
            // If no tag matches, nothing is cancelled.
            if (pingWorkerTag.isNotEmpty()){
                WorkManager.getInstance(worker.appContext)
                    .cancelAllWorkByTag("TAG_CANCEL_WORKER"+pingWorkerTag[0])
            }
        }
    }

    override suspend fun doWork(): Result = coroutineScope {
        try {
            // Any throwable from the ping or the cancel step fails this run.
            pingDevice()
        } catch (throwable: Throwable) {
            Result.failure()
        }
    }

}
