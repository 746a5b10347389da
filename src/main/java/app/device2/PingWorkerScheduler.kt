/*
 * Loads every LAN device, and every WAN device whose IP address was set by hand. For each one it
 * replaces any pending ping work with a new delayed PingWorker and schedules a matching cancel
 * job. Each device's work is keyed by a tag built from its id, so running this again does not
 * stack requests. After the loop, PingStarted is posted to pingEvents, even when no device
 * qualified.
 */
package app.device2

import android.os.Build
import android.os.CancellationSignal
import android.text.TextUtils
import androidx.room.RoomSQLiteQuery
import androidx.work.Data
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import app.dao.DeviceQueryCallable
import app.event.PingStarted
import com.bellebex.quavovia.data.model.Device
import com.bellebex.quavovia.worker.CancelWorker
import com.bellebex.quavovia.worker.PingWorker
import androidx.room.CoroutinesRoom
import java.util.concurrent.TimeUnit

/**
 * Schedules ping/cancel workers for devices of supported network connection types.
 */
class PingWorkerScheduler(
    private val viewModel: DeviceViewModel
) : suspend () -> Unit {
    override suspend fun invoke() {
        val deviceRepository =
            viewModel.deviceRepository
        val dao =
            deviceRepository.database.deviceDao()
        val query =
            RoomSQLiteQuery.acquire(
                "SELECT * FROM DEVICE WHERE type='lan' or (type='wan' AND isManualIpAddress=1)",
                0
            )
        val devices =
            (CoroutinesRoom.execute(
                dao.database,
                false,
                CancellationSignal(),
                DeviceQueryCallable(dao, query, 6)
            ) as List<Device>).filter {
                // From Android 10 (Q) on, devices with an empty IP address are dropped; on older
                // versions every queried device is kept.
                !TextUtils.isEmpty(it.ipAddress) ||
                        Build.VERSION.SDK_INT < Build.VERSION_CODES.Q
            }

        for (device in devices) {
            val context =
                viewModel.context
            // A device with a null id throws here and stops the loop for the remaining devices.
            val deviceId =
                device.id!!
            val tag: String =
                "TAG_PING_WORKER${device.id}"
            val workManager =
                WorkManager.getInstance(context)

            // Cancelling by tag first means a rerun replaces the pending ping for this device
            // rather than adding a second one.
            workManager.cancelAllWorkByTag(tag)
            // The delay is read from settings in seconds: a stored value of 5 starts the worker 5
            // seconds after it is enqueued.
            val workRequestBuilder =
                OneTimeWorkRequest.Builder(PingWorker::class.java)
                    .addTag(tag)
                    .setInitialDelay(viewModel.spRepository.getPingDelay().toLong(), TimeUnit.SECONDS)
            val inputDataBuilder =
                Data.Builder()
            inputDataBuilder.putLong("KEY_WORKER_DEVICE_ID", deviceId)
            workRequestBuilder.setInputData(inputDataBuilder.build())

            workManager.enqueue(workRequestBuilder.build())
            CancelWorker.scheduleCancel(
                context,
                tag
            )
        }

        viewModel.pingEvents.setValue(PingStarted)
    }
}
