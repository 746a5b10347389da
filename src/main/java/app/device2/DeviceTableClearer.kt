package app.device2

import app.dao.ClearTableCallable
import androidx.room.CoroutinesRoom

/**
 * Deletes every device (the DAO's clear call, variant 0) inside a transaction.
 */
class DeviceTableClearer(
    private val viewModel: DeviceViewModel
) : suspend () -> Unit {
    override suspend fun invoke() {
        val dao =
            viewModel.deviceRepository.database.deviceDao()
        // Variant 0 selects which clear the callable runs; the other clearers pass 1 and 2.
        CoroutinesRoom.execute(
            dao.database,
            true,
            ClearTableCallable(dao, 0)
        )
    }
}
