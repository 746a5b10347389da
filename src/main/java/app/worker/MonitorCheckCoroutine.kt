/*
 * Runs one monitoring pass for KioWorker. When no device is monitored and no schedule is active,
 * it disables the boot receiver and finishes. Otherwise it checks every device that is due, logs
 * an analytics event for each, and sets the next alarm after the shortest check interval, at most
 * six hours.
 */
package app.worker

import android.content.ComponentName
import android.content.pm.PackageManager
import androidx.work.ListenableWorker.Result
import app.support.AnalyticsLogger
import app.device.AnalyticsEvent as AppEvent
import app.device.ParcelAndAlarmUtils.scheduleKioAlarm
import com.bellebex.quavovia.data.model.MonitoredDevice
import com.bellebex.quavovia.receiver.QuavoviaBootReceiver
import com.bellebex.quavovia.worker.KioWorker

internal suspend fun KioWorker.monitorCheck(): Result {
  val devices = scheduleRepository.database.deviceMonitorDao().getMonitoredDevices()
  if(devices.isEmpty() && !scheduleRepository.hasActiveSchedule()) {
    // disable boot receiver
    val receiver = ComponentName(appContext, QuavoviaBootReceiver::class.java)
    // DONT_KILL_APP changes the component state without stopping the running app process.
    appContext.packageManager.setComponentEnabledSetting(
        receiver,
        PackageManager.COMPONENT_ENABLED_STATE_DISABLED,
        PackageManager.DONT_KILL_APP
    )
    return Result.success()
  }
  // 6 hours
  var alarmInterval: Long = 21600000L
  val checkList = mutableListOf<MonitoredDevice>()
  for (device in devices) {
    // A device interval of 1800000 replaces the six-hour default, so the next alarm comes after 30
    // minutes.
    if (device.deviceMonitor.checkInterval < alarmInterval) {
      alarmInterval = device.deviceMonitor.checkInterval
    }
    // A device checked at 1000 with interval 500 becomes due once the clock reaches 1500.
    if (device.deviceMonitor.lastCheckTimestamp + device.deviceMonitor.checkInterval <= System.currentTimeMillis()) {
      checkList.add(device)
    }
  }
  for (device in checkList) {
    KioWorker.checkDevice(this, device)
    AnalyticsLogger.logEvent(appContext, AppEvent.MONITORED_PING_TRIGGER_EVENT)
  }
  scheduleKioAlarm(appContext, System.currentTimeMillis() + alarmInterval)
  return Result.success()
}
