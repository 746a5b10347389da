package app.device2

import android.os.CancellationSignal
import app.dao.DeviceQueryCallable
import com.bellebex.quavovia.data.model.Device
import db.RoomCoroutines
import invalidation.RoomSqlQuery

/**
 * Stores a device, positioned from the existing devices of its type, and
 * reports that saving finished.
 */
class DeviceAppender(
    private val viewModel: AddDeviceViewModel,
    private val device: Device
) : suspend () -> Unit {
    override suspend fun invoke() {
        val repository =
            viewModel.deviceRepository
        val type =
            device.type
        val dao =
            repository.database.deviceDao()
        val query =
            RoomSqlQuery.acquire(
                1,
                "SELECT * FROM Device WHERE type = ? order by listPosition, id ASC"
            )
        // Binds the device type to the query's single placeholder.
        query.bindString(1, type)
        val devices =
            RoomCoroutines.execute(
                dao.database,
                false,
                CancellationSignal(),
                DeviceQueryCallable(dao, query, 2)
            )

        // First row's position plus one, or 0 when no device of this type exists; e.g. a first row
        // at position 4 gives 5.
        device.listPosition =
            (devices.firstOrNull()?.listPosition ?: -1L) + 1L
        repository.insertDevice(device)
        viewModel.saveDone.send(true)
    }
}
