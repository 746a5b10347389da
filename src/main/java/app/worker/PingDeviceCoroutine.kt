/*
 * Pings the device named in the worker input and turns the outcome into a PingWorker result. It
 * cancels the ping workers and succeeds when the device is missing, lacks a needed address, or
 * answers. Otherwise it returns retry.
 */
package app.worker

import android.appwidget.AppWidgetManager
import android.os.Build
import android.text.TextUtils
import androidx.work.ListenableWorker.Result
import logging.Logger
import app.util.Pinger
import com.bellebex.quavovia.ui.widget.WolWidgetProvider
import com.bellebex.quavovia.worker.PingWorker

internal suspend fun PingWorker.pingDevice(): Result {
  // A missing or non-Long id becomes -1, which is looked up like any other id.
  val deviceId = inputData.keyValueMap["KEY_WORKER_DEVICE_ID"] as? Long ?: -1L
  val device = deviceRepository.getDeviceById(deviceId)
  if (device == null) {
    PingWorker.cancelPingWorkers(this)
    return Result.success()
  }
  // An empty address is accepted only below Android Q and only for non-wan devices.
  if (TextUtils.isEmpty(device.ipAddress) && (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q || device.type == "wan")) {
    PingWorker.cancelPingWorkers(this)
    return Result.success()
  }
  try {
    val pingedDevice = Pinger.ping(device)
    // A latency of 99999 or more counts as no answer.
    pingedDevice.isAlive = pingedDevice.latency < 99999L
    deviceRepository.updateDeviceIpState(listOf(pingedDevice))
    val appWidgetManager = AppWidgetManager.getInstance(appContext)
    WolWidgetProvider.updateWidget(appContext, appWidgetManager, device, false)
    if (pingedDevice.isAlive) {
      PingWorker.cancelPingWorkers(this)
      return Result.success()
    }
    return Result.retry()
  } catch (e: Exception) {
    // A failed ping is logged only when the logger holds entries, then falls through to retry.
    if (Logger.count() > 0) {
      e.message
      Logger.log()
    }
  }
  return Result.retry()
}
