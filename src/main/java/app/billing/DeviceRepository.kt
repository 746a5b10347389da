/*
 * Wraps the device DAO for lookups, inserts, updates and widget cleanup, and turns a rejected
 * insert or a zero-row update into DuplicateDeviceOnException. The list overload of
 * updateDeviceIpState runs the single-device write for each device inside one Room transaction.
 */
package app.billing

import com.bellebex.quavovia.data.db.AppDatabase
import com.bellebex.quavovia.data.model.Device
import com.bellebex.quavovia.utils.exception.DuplicateDeviceOnException
import androidx.room.withTransaction

class DeviceRepository(val database: AppDatabase) {

    suspend fun getDeviceById(id: Long) = database.deviceDao().getDeviceById(id)

    /**
     * Returns the first selected device with isSelected cleared only on the returned object; this
     * method writes nothing back, so the stored row stays selected until setDeviceSelected changes
     * it.
     */
    suspend fun takeSelectedDevice(): Device? {
        val selectedDevices = database.deviceDao().getSelectedDevices()
        return selectedDevices.firstOrNull()?.apply {
            isSelected = false
        }
    }

    suspend fun insertDevice(device: Device) {
        val id = database.deviceDao().insertDevices(device)
        // An empty id list, or a first id of 0 or below, is treated as a rejected insert.
        if (id.isEmpty() || id[0] <= 0) {
            throw DuplicateDeviceOnException()
        }

    }

    suspend fun deleteDevicesExcept(existingWidgetIds: IntArray) {
        val devices = database.deviceDao().getDevicesWithWidgets()
        devices.forEach {
            // Each widget-linked device whose widgetId is not in existingWidgetIds is deleted, so
            // an empty array deletes all of them.
            if (!existingWidgetIds.contains(it.widgetId))
                database.deviceDao().deleteByWidgetId(it.widgetId)
        }
    }

    suspend fun setDeviceSelected(device: Device, isSelected: Boolean) {
        // device.id must be non-null here, or the !! throws NullPointerException before the DAO is
        // called.
        database.deviceDao().updateSelectedStatus(device.id!!, isSelected)
    }

    suspend fun updateDevice(device: Device) {
        val updateRows = database.deviceDao().updateDevices(device)
        if (updateRows == 0) {
            throw DuplicateDeviceOnException()
        }
    }

    suspend fun updateDeviceIpState(device: Device) {
        database.deviceDao()
            .updateIpAddress(device.id!!, device.ipAddress, device.ipLastUpdatedAt, device.triggerCount, device.isAlive, device.latency)
    }


    /**
     * Stores the IP state of several devices in one transaction.
     */
    suspend fun updateDeviceIpState(devices: List<Device>) {
        // With one transaction, a failure partway through leaves none of the list's updates
        // stored.
        database.withTransaction {
            devices.forEach { updateDeviceIpState(it) }
        }
    }
}
