package app.dao

import androidx.room.RoomDatabase
import com.bellebex.quavovia.data.model.SshCommand

/** SshCommand table access; implemented by SshCommandDao_Impl. */
abstract class SshCommandDao(@JvmField val database: RoomDatabase) {
    abstract suspend fun getSelectedCommand(): List<SshCommand>

    abstract suspend fun getAllCommands(): List<SshCommand>

    abstract suspend fun getCommandWithWidgets(): List<SshCommand>

    abstract suspend fun loadCommand(id: Long): SshCommand?

    /** Unbinds the commands of a removed widget (widgetId = 0); the commands stay. */
    abstract suspend fun deleteByWidgetId(widgetId: Int)

    abstract suspend fun insert(vararg commands: SshCommand): List<Long>

    abstract suspend fun update(vararg commands: SshCommand): Int

    abstract suspend fun delete(command: SshCommand)
}
