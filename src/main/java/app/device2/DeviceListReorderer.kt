/*
 * Gives each device its index in the given list as its list position, then stores them all through
 * the DAO's insert callable inside a Room transaction (the true flag).
 */
package app.device2

import app.dao.DeviceInsertCallable
import com.bellebex.quavovia.data.model.Device
import androidx.room.CoroutinesRoom

/**
 * Renumbers the list positions in the given order and stores the devices.
 */
class DeviceListReorderer(
    private val devices: List<Device>,
    private val viewModel: DeviceViewModel
) : suspend () -> Unit {
    override suspend fun invoke() {
        // Positions start at 0 and follow list order, so three devices get 0, 1 and 2, whatever
        // they held before.
        devices.forEachIndexed { index, device ->
            device.listPosition = index.toLong()
        }
        val dao =
            viewModel.deviceRepository.database.deviceDao()
        val deviceArray =
            devices.toTypedArray()
        CoroutinesRoom.execute(
            dao.database,
            true,
            DeviceInsertCallable(dao, deviceArray.copyOf(), 1)
        )
    }
}
