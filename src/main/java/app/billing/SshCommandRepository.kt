package app.billing

import com.bellebex.quavovia.data.db.AppDatabase
import com.bellebex.quavovia.data.model.SshCommand

class SshCommandRepository(private val database: AppDatabase) {

    suspend fun takeSelectedCommand(): SshCommand? {
        val selectedCommands = database.getSshCommandDao().getSelectedCommand()
        // Only the first selected command is returned; clearing isSelected changes just this
        // object, nothing is written back.
        return selectedCommands.firstOrNull()?.apply {
            isSelected = false
        }
    }

    suspend fun getAllCommands(): List<SshCommand> {
        return database.getSshCommandDao().getAllCommands()
    }

    /**
     * Deletes every command whose widgetId is absent from existingWidgetIds; an empty array
     * deletes them all.
     */
    suspend fun deleteCommandsExcept(existingWidgetIds: IntArray) {
        val commands = database.getSshCommandDao().getCommandWithWidgets()
        commands.forEach {
            if (!existingWidgetIds.contains(it.widgetId)) {
                database.getSshCommandDao().deleteByWidgetId(it.widgetId)
            }
        }
    }
}
