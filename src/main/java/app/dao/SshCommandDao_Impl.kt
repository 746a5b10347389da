/*
 * Backs the SshCommand table for Room. An insertion adapter binds every column of one command, and
 * the dao sends reads through a shared helper and writes through callables. Reads size their own
 * query from the placeholders, bind their arguments and run SshCommandQuery with a kind number
 * outside a transaction; each caller casts the untyped result. Every write runs with the
 * transaction flag set, and delete also opens an explicit transaction around deleteAdapter.
 */
package app.dao

import androidx.room.CoroutinesRoom
import androidx.room.EntityInsertionAdapter
import androidx.room.RoomDatabase
import androidx.room.RoomSQLiteQuery
import androidx.room.util.createCancellationSignal
import androidx.sqlite.db.SupportSQLiteStatement
import com.bellebex.quavovia.data.db.AppDatabase
import com.bellebex.quavovia.data.model.SshCommand

class SshCommandInsertionAdapter(db: RoomDatabase) : EntityInsertionAdapter<SshCommand>(db) {
    /**
     * OR ABORT makes a conflicting row fail the statement with an exception instead of being
     * skipped or replaced.
     */
    override fun createQuery(): String =
        "INSERT OR ABORT INTO `SshCommand` (`id`,`commandTitle`,`remoteHost`,`port`,`username`,`password`,`command`,`widgetId`,`triggerCount`,`isRunning`,`isSelected`,`listPosition`,`createdAt`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?)"

    override fun bind(statement: SupportSQLiteStatement, entity: SshCommand) {
        val id = entity.id
        // Placeholders are numbered 1 to 13 in column order. A null id binds NULL.
        if (id == null) statement.bindNull(1) else statement.bindLong(1, id)
        statement.bindString(2, entity.commandTitle)
        statement.bindString(3, entity.remoteHost)
        statement.bindLong(4, entity.port.toLong())
        statement.bindString(5, entity.username)
        statement.bindString(6, entity.password)
        statement.bindString(7, entity.command)
        statement.bindLong(8, entity.widgetId.toLong())
        statement.bindLong(9, entity.triggerCount)
        // Booleans are stored as 1 or 0.
        statement.bindLong(10, if (entity.isRunning) 1L else 0L)
        statement.bindLong(11, if (entity.isSelected) 1L else 0L)
        statement.bindLong(12, entity.listPosition)
        statement.bindLong(13, entity.createdAt)
    }
}

class SshCommandDao_Impl(db: AppDatabase) : SshCommandDao(db) {
    @JvmField val insertAdapter = SshCommandInsertionAdapter(db)
    @JvmField val deleteAdapter = SshCommandUpdateAdapter(db, 0)
    @JvmField val updateAdapter = SshCommandUpdateAdapter(db, 1)
    @JvmField val widgetStatement = SshCommandStatements(db, 5)

    private suspend fun read(sql: String, kind: Int, bind: (RoomSQLiteQuery) -> Unit = {}): Any? {
        // The argument count is the number of '?' characters in the SQL, so the id lookup is sized
        // for 1 argument and the other reads for 0.
        val query = RoomSQLiteQuery.acquire(sql, sql.count { it == '?' })
        bind(query)
        // The false flag runs the read without a transaction, unlike the reads in the other daos.
        return CoroutinesRoom.execute(database, false, createCancellationSignal(), SshCommandQuery(this, query, kind))
    }

    /**
     * The cast is unchecked because read returns Any?.
     */
    @Suppress("UNCHECKED_CAST")
    override suspend fun getSelectedCommand(): List<SshCommand> =
        read("SELECT * FROM SshCommand WHERE isSelected = 1 ORDER BY listPosition, id ASC", 4) as List<SshCommand>

    @Suppress("UNCHECKED_CAST")
    override suspend fun getAllCommands(): List<SshCommand> =
        read("SELECT * FROM SshCommand ORDER BY listPosition, id ASC", 0) as List<SshCommand>

    @Suppress("UNCHECKED_CAST")
    override suspend fun getCommandWithWidgets(): List<SshCommand> =
        read("SELECT * FROM SshCommand WHERE widgetId != 0", 5) as List<SshCommand>

    /**
     * The bind block puts the id into argument 1.
     */
    override suspend fun loadCommand(id: Long): SshCommand? =
        read("SELECT * FROM SshCommand WHERE id = ?", 2) { it.bindLong(1, id) } as SshCommand?

    override suspend fun deleteByWidgetId(widgetId: Int) {
        // WidgetUnbindCallable kind 1 casts this dao back to SshCommandDao_Impl and runs
        // widgetStatement with the widget id bound to argument 1.
        CoroutinesRoom.execute(database, true, WidgetUnbindCallable(this, widgetId, 1))
    }

    @Suppress("UNCHECKED_CAST")
    override suspend fun insert(vararg commands: SshCommand): List<Long> =
        CoroutinesRoom.execute(database, true, SshCommandBatchCall(this, arrayOf(*commands), 0)) as List<Long>

    override suspend fun update(vararg commands: SshCommand): Int =
        CoroutinesRoom.execute(database, true, SshCommandBatchCall(this, arrayOf(*commands), 1)) as Int

    override suspend fun delete(command: SshCommand) {
        CoroutinesRoom.execute(database, true) {
            // If handle throws, endTransaction runs without the success mark, so the delete is
            // rolled back.
            database.beginTransaction()
            try {
                deleteAdapter.handle(command)
                database.setTransactionSuccessful()
            } finally {
                database.endTransaction()
            }
        }
    }
}
