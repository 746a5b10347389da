package app.dao

import com.bellebex.quavovia.data.model.DeviceMonitor
import com.bellebex.quavovia.data.model.MonitoredDevice

/** DeviceMonitor table access; implemented by DeviceMonitorDao_Impl. */
abstract class DeviceMonitorDao {
    /** The active monitors with their devices. */
    abstract suspend fun getMonitoredDevices(): List<MonitoredDevice>

    /** At most one active monitor: empty when nothing is monitored. */
    abstract suspend fun hasActiveMonitor(): List<MonitoredDevice>

    abstract suspend fun insert(vararg monitors: DeviceMonitor): List<Long>

    abstract suspend fun update(vararg monitors: DeviceMonitor): Int

    abstract suspend fun delete(monitor: DeviceMonitor)
}
