package app.billing

import com.bellebex.quavovia.data.db.AppDatabase
import com.bellebex.quavovia.data.model.Device
import com.bellebex.quavovia.utils.exception.DuplicateDeviceOnException

class DeviceRepository(private val database: AppDatabase) {

    suspend fun getDeviceById(id: Long) = database.getDeviceDao().getDeviceById(id)

    suspend fun takeSelectedDevice(): Device? {
        val selectedDevices = database.getDeviceDao().getSelectedDevices()
        // The selected flag is cleared in memory only; the stored row keeps it.
        return selectedDevices.firstOrNull()?.apply {
            isSelected = false
        }
    }

    suspend fun insertDevice(device: Device) {
        val id = database.getDeviceDao().insertDevices(device)
        // An empty id list or a non-positive row id is reported as a duplicate device.
        if (id.isEmpty() || id[0] <= 0) {
            throw DuplicateDeviceOnException()
        }

    }

    /**
     * Devices whose widgetId is missing from existingWidgetIds are deleted one at a time.
     */
    suspend fun deleteDevicesExcept(existingWidgetIds: IntArray) {
        val devices = database.getDeviceDao().getDevicesWithWidgets()
        devices.forEach {
            if (!existingWidgetIds.contains(it.widgetId))
                database.getDeviceDao().deleteByWidgetId(it.widgetId)
        }
    }

    suspend fun setDeviceSelected(device: Device, isSelected: Boolean) {
        // device.id must be non-null, otherwise this throws before reaching the DAO.
        database.getDeviceDao().updateSelectedStatus(device.id!!, isSelected)
    }

    suspend fun updateDevice(device: Device) {
        val updateRows = database.getDeviceDao().updateDevices(device)
        // Zero updated rows is reported as a duplicate, matching the insert check.
        if (updateRows == 0) {
            throw DuplicateDeviceOnException()
        }
    }

    suspend fun updateDeviceIpState(device: Device) {
        database.getDeviceDao()
            .updateIpAddress(device.id!!, device.ipAddress, device.ipLastUpdatedAt, device.triggerCount, device.isAlive, device.latency)
    }

}
