package app.notification

import android.content.Context
import androidx.work.BackoffPolicy
import androidx.work.Data
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import com.bellebex.quavovia.worker.CancelWorker
import com.bellebex.quavovia.worker.PingWorker
import java.util.concurrent.TimeUnit

object WakeNotifier {
    /**
     * Follow-up of a wake: pings the device (PingWorker, tag "TAG_PING_WORKER" + [tag]) after
     * [pingDelaySeconds] and again at that pace until it answers, and starts the CancelWorker
     * watchdog that ends the pings if it never does.
     */
    @JvmStatic
    fun notifyWake(context: Context, deviceId: Long, pingDelaySeconds: Int, tag: String) {
        val pingTag = "TAG_PING_WORKER$tag"
        val workManager = WorkManager.getInstance(context)
        workManager.cancelAllWorkByTag(pingTag)
        val request = OneTimeWorkRequest.Builder(PingWorker::class.java)
            .addTag(pingTag)
            .setInitialDelay(pingDelaySeconds.toLong(), TimeUnit.SECONDS)
            .setBackoffCriteria(BackoffPolicy.LINEAR, pingDelaySeconds.toLong(), TimeUnit.SECONDS)
            .setInputData(Data.Builder().putLong("KEY_WORKER_DEVICE_ID", deviceId).build())
            .build()
        workManager.enqueue(request)
        CancelWorker.cancel(context, pingTag)
    }
}
