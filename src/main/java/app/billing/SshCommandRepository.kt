/*
 * Reads and updates stored SSH commands through the DAO and runs one command on a remote host.
 * execute opens a password session on the IO dispatcher, reads all output, then passes the text
 * and whether the exit status was 0 to the two callbacks.
 */
package app.billing

import com.bellebex.quavovia.data.db.AppDatabase
import com.bellebex.quavovia.data.model.SshCommand
import com.jcraft.jsch.ChannelExec
import com.jcraft.jsch.JSch
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class SshCommandRepository(val database: AppDatabase) {

    suspend fun takeSelectedCommand(): SshCommand? {
        val selectedCommands = database.sshCommandDao().getSelectedCommand()
        // isSelected is cleared only on the returned object; nothing is written back here.
        return selectedCommands.firstOrNull()?.apply {
            isSelected = false
        }
    }

    suspend fun getAllCommands(): List<SshCommand> {
        return database.sshCommandDao().getAllCommands()
    }

    suspend fun deleteCommandsExcept(existingWidgetIds: IntArray) {
        val commands = database.sshCommandDao().getCommandWithWidgets()
        commands.forEach {
            if (!existingWidgetIds.contains(it.widgetId)) {
                database.sshCommandDao().deleteByWidgetId(it.widgetId)
            }
        }
    }

    /**
     * Stores whether the command is running, so it is not started twice and its widget shows it.
     */
    suspend fun updateLastRun(command: SshCommand, isRunning: Boolean) {
        command.isRunning = isRunning
        database.sshCommandDao().update(command)
    }

    /**
     * Runs command on remote over SSH with password login. The output goes to inputStreamListener;
     * errorReceiver is told whether the command ended with exit status 0.
     */
    suspend fun execute(
        port: Int,
        username: String,
        remote: String,
        password: String,
        command: String,
        inputStreamListener: ((String) -> Unit)?,
        errorReceiver: (Boolean) -> Unit
    ) = withContext(Dispatchers.IO) {
        val session = JSch().getSession(username, remote, port)
        session.setPassword(password)
        session.setConfig("StrictHostKeyChecking", "no")
        // Both connect calls wait up to 30,000 ms. If this one fails, it throws out of execute
        // before the try block starts.
        session.connect(30_000)
        try {
            val channel = session.openChannel("exec") as ChannelExec
            channel.setCommand(command)
            val output = channel.inputStream
            channel.connect(30_000)
            // readText blocks until the remote side closes the output, so the whole output is held
            // in one string.
            val text = output.bufferedReader().readText()
            // JSch sets exitStatus only once the channel is closed, so this polls every 20 ms
            // before reading it.
            while (!channel.isClosed) Thread.sleep(20)
            channel.disconnect()
            inputStreamListener?.invoke(text)
            // Both callbacks run on the IO dispatcher thread, after the command has finished.
            errorReceiver(channel.exitStatus == 0)
        } finally {
            session.disconnect()
        }
    }
}
