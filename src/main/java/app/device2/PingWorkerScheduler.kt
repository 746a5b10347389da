package app.device2

import android.os.Build
import android.os.CancellationSignal
import android.text.TextUtils
import app.dao.DeviceQueryCallable
import app.event.PingStarted
import com.bellebex.quavovia.worker.CancelWorker
import com.bellebex.quavovia.worker.PingWorker
import db.RoomCoroutines
import invalidation.RoomSqlQuery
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
        // Only LAN devices, and WAN devices with a manually entered IP address, are selected.
        val query =
            RoomSqlQuery.acquire(
                0,
                "SELECT * FROM DEVICE WHERE type='lan' or (type='wan' AND isManualIpAddress=1)"
            )
        val devices =
            RoomCoroutines.execute(
                dao.database,
                false,
                CancellationSignal(),
                DeviceQueryCallable(dao, query, 6)
            ).filter {
                // Below Android 10 devices pass even without an IP address; from Android 10 on an
                // address is required.
                !TextUtils.isEmpty(it.ipAddress) ||
                        Build.VERSION.SDK_INT < Build.VERSION_CODES.Q
            }

        for (device in devices) {
            val context =
                viewModel.context
            // A device with a null id throws here.
            val deviceId =
                device.id!!
            // The tag includes the device id, so each device gets its own tag.
            val tag: String =
                "TAG_PING_WORKER${device.id}"
            val workManager =
                T0.G_2.H(context)

            workManager.F(tag)
            val workRequestBuilder =
                S0.v_2(PingWorker::class.java)
                    .a(tag)
                    .c(TimeUnit.SECONDS)
            val inputDataBuilder =
                D0.C_2(1)
            inputDataBuilder.e("KEY_WORKER_DEVICE_ID", deviceId)
            workRequestBuilder.c.e = inputDataBuilder.b()

            workManager.k(workRequestBuilder.b())
            CancelWorker.cancel(
                context,
                tag
            )
        }

        // Sent once after the loop, even when no device matched.
        viewModel.pingEvents.k(PingStarted)
    }
}
