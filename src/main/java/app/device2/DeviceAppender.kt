package app.device2

import android.os.CancellationSignal
import app.dao.DeviceQueryCallable
import com.bellebex.quavovia.data.model.Device
import androidx.room.CoroutinesRoom
import androidx.room.RoomSQLiteQuery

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
            RoomSQLiteQuery.acquire(
                "SELECT * FROM Device WHERE type = ? order by listPosition, id ASC",
                1
            )
        // Binds the device type to the query's single placeholder.
        query.bindString(1, type)
        val devices =
            CoroutinesRoom.execute(
                dao.database,
                false,
                CancellationSignal(),
                DeviceQueryCallable(dao, query, 2)
            ) as List<Device>

        // Last (highest) row's position plus one, or 0 when no device of this type exists; e.g. a last
        // row at position 4 gives 5.
        device.listPosition =
            (devices.lastOrNull()?.listPosition ?: -1L) + 1L
        repository.insertDevice(device)
        viewModel.pendingMessages.onNext(true)
    }
}
