package app.dao

import androidx.room.RoomDatabase
import com.bellebex.quavovia.data.model.Device
import io.reactivex.rxjava3.core.Flowable

/**
 * Device table access. `database` is public because the query callables and the device2 tasks run
 * their callables on it. Implemented by DeviceDao_Impl.
 */
abstract class DeviceDao(@JvmField val database: RoomDatabase) {
    abstract suspend fun getDeviceById(id: Long): Device?

    abstract suspend fun getSelectedDevices(): List<Device>

    /** INSERT OR IGNORE: a device that breaks the unique (mac, type) index gets the id -1. */
    abstract suspend fun insertDevices(vararg devices: Device): List<Long>

    /** INSERT OR REPLACE: stores a device again under its id (KioWorker after a ping). */
    abstract suspend fun insert(device: Device)

    abstract suspend fun getDevicesWithWidgets(): List<Device>

    /** Unbinds the device from a removed widget (widgetId = 0); the device itself stays. */
    abstract suspend fun deleteByWidgetId(widgetId: Int)

    abstract suspend fun updateSelectedStatus(id: Long, isSelected: Boolean)

    /** UPDATE OR IGNORE: returns 0 when the change would duplicate another device's (mac, type). */
    abstract suspend fun updateDevices(vararg devices: Device): Int

    abstract suspend fun updateIpAddress(
        id: Long,
        ipAddress: String?,
        ipLastUpdatedAt: Long,
        triggerCount: Long,
        isAlive: Boolean,
        latency: Long
    )

    abstract suspend fun readAllDevices(): List<Device>

    abstract suspend fun countDevices(): Int

    abstract suspend fun queryTotalTriggerCount(): Long?

    /** Devices of one type ordered by listPosition, id; emits again whenever the Device table changes. */
    abstract fun getDevicesByType(type: String): Flowable<List<Device>>
}
