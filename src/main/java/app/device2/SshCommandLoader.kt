/*
 * Hands the widget ids to the repository's deleteCommandsExcept first, then reads every command
 * with widgetId 0, sorted by list position and then by id, and posts that list to widgetCommands.
 * The query runs only after the repository call returns.
 */
package app.device2

import android.os.CancellationSignal
import app.dao.SshCommandQuery
import androidx.room.CoroutinesRoom
import androidx.room.RoomSQLiteQuery

/**
 * Passes the widget ids to the repository, then loads the commands that are
 * not bound to a widget.
 */
class SshCommandLoader(
    private val viewModel: SshSetupViewModel,
    private val widgetIds: IntArray
) : suspend () -> Unit {
    override suspend fun invoke() {
        val repository =
            viewModel.sshRepository
        repository.deleteCommandsExcept(
            widgetIds
        )

        val sshCommands =
            viewModel.widgetCommands
        val dao =
            viewModel.sshRepository.database.sshCommandDao()
        val query =
            RoomSQLiteQuery.acquire(
                "SELECT * FROM SshCommand WHERE widgetId == 0 ORDER BY listPosition, id ASC",
                0
            )
        // This is a plain read, not a transaction (false), with a new CancellationSignal; the SQL
        // has no placeholders, so acquire takes 0.
        val commands =
            CoroutinesRoom.execute(
                dao.database,
                false,
                CancellationSignal(),
                SshCommandQuery(dao, query, 1)
            )

        // postValue can be called from a background thread; observers get the list later on the
        // main thread.
        sshCommands.postValue(
            commands
        )
    }
}
