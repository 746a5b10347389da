/*
 * Wraps one command in a one-element array so it can pass through the DAO's array-based batch
 * callable. Room runs that callable as a transaction, because of the true flag.
 */
package app.device2

import app.dao.SshCommandBatchCall
import com.bellebex.quavovia.data.model.SshCommand
import androidx.room.CoroutinesRoom

/**
 * Passes one SSH command to the DAO's batch call inside a transaction.
 */
class SshCommandUpdater(
    private val viewModel: SshSetupViewModel,
    private val command: SshCommand
) : suspend () -> Unit {
    override suspend fun invoke() {
        val repository =
            viewModel.sshRepository
        val dao =
            repository.database.sshCommandDao()
        val commands =
            arrayOf(command)
        CoroutinesRoom.execute(
            dao.database,
            true,
            SshCommandBatchCall(dao, commands, 1)
        )
    }
}
