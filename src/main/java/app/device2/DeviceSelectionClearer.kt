package app.device2

import app.dao.ClearTableCallable
import androidx.room.CoroutinesRoom

/**
 * Unselects every device (the DAO's clear call, variant 1) inside a transaction.
 */
class DeviceSelectionClearer(
    private val viewModel: DeviceViewModel
) : suspend () -> Unit {
    override suspend fun invoke() {
        val dao =
            viewModel.deviceRepository.database.deviceDao()
        // Variant 1 selects which clear the callable runs; the other clearers pass 0 and 2.
        CoroutinesRoom.execute(
            dao.database,
            true,
            ClearTableCallable(dao, 1)
        )
    }
}
