/*
 * Wakes one stored device from inside a WorkManager worker, using a device id and a widget-refresh
 * flag read from the worker's input data. The device is loaded, DeviceWakeBlock runs on the IO
 * dispatcher, then the notification, widget refresh, saved counter and analytics follow in order.
 * Every exit path returns success.
 */
package app.worker

import android.os.Build
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import androidx.work.ListenableWorker
import android.widget.Toast
import app.support.AnalyticsLogger
import com.bellebex.quavovia.R
import app.device.AnalyticsEvent
import app.device.DeviceWakeBlock
import logging.Logger
import app.notification.WakeNotifier
import com.bellebex.quavovia.data.model.Device
import com.bellebex.quavovia.worker.WakeWorker
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.util.concurrent.CancellationException

class WakeDeviceTask(private val worker: WakeWorker) {

    suspend fun run(): ListenableWorker.Result {
        // A missing key gives -1, which is looked up like any other id; a null result takes the
        // toast branch.
        val deviceId = worker.inputData.getLong("KEY_WORKER_DEVICE_ID", -1L)
        val updateWidgets = worker.inputData.getBoolean("KEY_WORKER_UPDATE_WIDGET", false)
        val device: Device = worker.deviceRepository.getDeviceById(deviceId) ?: run {
            // No device with this id; hand off to the main thread.
            Handler(Looper.getMainLooper()).post(
                { Toast.makeText(worker.appContext, R.string.widget_orphan, Toast.LENGTH_SHORT).show() }
            )
            return ListenableWorker.Result.success()
        }
        try {
            withContext(Dispatchers.IO, DeviceWakeBlock(device))
            // True when an IP address is set or the OS is older than Android 10; for example, an
            // empty address on API 30 gives false and skips the notification.
            val autoLearn = !TextUtils.isEmpty(device.ipAddress) || Build.VERSION.SDK_INT < Build.VERSION_CODES.Q
            if (autoLearn) {
                // A null device id throws here, and the generic catch below turns that into
                // success, skipping every later step.
                WakeNotifier.notifyWake(
                    worker.appContext,
                    device.id!!,
                    worker.spRepository.getPingDelay(),
                    device.id.toString()
                )
            }
            if (updateWidgets) WakeWorker.refreshWidgets(
                worker, device
            )
            // Update device information.
            device.triggerCount++
            worker.deviceRepository.updateDeviceIpState(device)
            WakeWorker.showDonationNotification(worker)
            // One event records lan versus any other type, the second whether secureOn is empty.
            AnalyticsLogger.logEvent(
                worker.appContext,
                if (device.type == "lan") AnalyticsEvent.WAKE_LAN_WIDGET else AnalyticsEvent.WAKE_WAN_WIDGET
            )
            AnalyticsLogger.logEvent(
                worker.appContext,
                if (TextUtils.isEmpty(device.secureOn)) AnalyticsEvent.WAKE_SECURE_OFF else AnalyticsEvent.WAKE_SECURE_ON
            )
        } catch (e: CancellationException) {
            // Cancellation still finishes the work as a success.
            return ListenableWorker.Result.success()
        } catch (e: Exception) {
            if (Logger.level() > 0) {
                e.message
                Logger.log()
            }
            return ListenableWorker.Result.success()
        } finally {
            // Runs after the early returns in both catch blocks too, so the flag is cleared on
            // failure as well.
            worker.updatingWidgets = false
        }
        return ListenableWorker.Result.success()
    }
}
