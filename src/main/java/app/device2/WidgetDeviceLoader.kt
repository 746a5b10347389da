/*
 * Hands the widget ids to the repository's deleteDevicesExcept first, then reads every device with
 * widgetId 0, sorted by list position and then by id, and posts that list to the devices LiveData.
 */
package app.device2

import android.os.CancellationSignal
import app.dao.DeviceQueryCallable
import androidx.room.CoroutinesRoom
import androidx.room.RoomSQLiteQuery

/**
 * Passes the widget ids to the repository, then loads the devices that are
 * not bound to a widget.
 */
class WidgetDeviceLoader(
    private val viewModel: DeviceListViewModel,
    private val widgetIds: IntArray
) : suspend () -> Unit {
    override suspend fun invoke() {
        val repository =
            viewModel.deviceRepository
        repository.deleteDevicesExcept(
            widgetIds
        )

        val devicesLiveData =
            viewModel.devices
        val dao =
            viewModel.deviceRepository.database.deviceDao()
        val query =
            RoomSQLiteQuery.acquire(
                "SELECT * FROM Device WHERE widgetId == 0 ORDER BY listPosition, id ASC",
                0
            )
        // This is a plain read, not a transaction (false), with a new CancellationSignal; the SQL
        // has no placeholders, so acquire takes 0.
        val devices =
            CoroutinesRoom.execute(
                dao.database,
                false,
                CancellationSignal(),
                DeviceQueryCallable(dao, query, 8)
            )

        // postValue can be called from a background thread; observers get the list later on the
        // main thread.
        devicesLiveData.postValue(
            devices
        )
    }
}
