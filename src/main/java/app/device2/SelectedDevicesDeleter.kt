package app.device2

import app.dao.ClearTableCallable
import androidx.room.CoroutinesRoom

/**
 * Deletes the selected devices (the DAO's clear call, variant 2) inside a transaction.
 */
class SelectedDevicesDeleter(
    private val viewModel: DeviceViewModel
) : suspend () -> Unit {
    override suspend fun invoke() {
        val dao =
            viewModel.deviceRepository.database.deviceDao()
        // Variant 2 selects which clear the callable runs; the other clearers pass 0 and 1.
        CoroutinesRoom.execute(
            dao.database,
            true,
            ClearTableCallable(dao, 2)
        )
    }
}
