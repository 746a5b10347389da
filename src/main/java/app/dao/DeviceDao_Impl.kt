/*
 * Implements DeviceDao on Room with hand-written statements that are built once per DAO and
 * reused. Reads go through DeviceQueryCallable with a numeric kind, and each write method here
 * runs in CoroutinesRoom.execute with inTransaction true. bindDevice serves both insertion
 * adapters and the update adapter, so DEVICE_COLUMNS, the placeholder lists and the bind indexes
 * must stay in step. executeIn acquires, binds, runs and releases a shared statement, and
 * ClearTableCallable uses it on clearStatements. getDevicesByType turns InvalidationTracker
 * callbacks into a Flowable that re-runs one held query.
 */
package app.dao

import androidx.room.CoroutinesRoom
import androidx.room.EntityDeletionOrUpdateAdapter
import androidx.room.EntityInsertionAdapter
import androidx.room.InvalidationTracker
import androidx.room.RoomDatabase
import androidx.room.RoomSQLiteQuery
import androidx.room.SharedSQLiteStatement
import androidx.room.util.createCancellationSignal
import androidx.sqlite.db.SupportSQLiteStatement
import com.bellebex.quavovia.data.model.Device
import io.reactivex.rxjava3.core.BackpressureStrategy
import io.reactivex.rxjava3.core.Flowable

/**
 * The order of these 23 names matches bindDevice's indexes 1..23 and the 23 placeholders of the
 * INSERT. Adding a column means changing all three, and the UPDATE text as well.
 */
private const val DEVICE_COLUMNS =
    "`id`,`hostname`,`mac`,`type`,`remoteHost`,`port`,`broadcast`,`ipAddress`,`ipLastUpdatedAt`,`isManualIpAddress`,`color`,`listPosition`,`wifiSsid`,`wakeOnWifi`,`isVpnAccessible`,`secureOn`,`widgetId`,`triggerCount`,`isSelected`,`isAlive`,`isWaking`,`latency`,`createdAt`"

/** Binds the 23 Device columns in table order to the placeholders 1..23. */
private fun bindDevice(statement: SupportSQLiteStatement, device: Device) {
    val id = device.id
    // A null id is bound as NULL, not 0.
    if (id == null) statement.bindNull(1) else statement.bindLong(1, id)
    statement.bindString(2, device.hostname)
    statement.bindString(3, device.mac)
    statement.bindString(4, device.type)
    bindNullableString(statement, 5, device.remoteHost)
    statement.bindString(6, device.port)
    bindNullableString(statement, 7, device.broadcast)
    bindNullableString(statement, 8, device.ipAddress)
    statement.bindLong(9, device.ipLastUpdatedAt)
    // Booleans are stored as 1 or 0, the same encoding that updateSelectedStatus and
    // updateIpAddress bind.
    statement.bindLong(10, if (device.isManualIpAddress) 1L else 0L)
    val color = device.color
    // color may be null; otherwise it is widened to a long, because the statement binds only long
    // integers.
    if (color == null) statement.bindNull(11) else statement.bindLong(11, color.toLong())
    statement.bindLong(12, device.listPosition)
    bindNullableString(statement, 13, device.wifiSsid)
    statement.bindLong(14, if (device.wakeOnWifi) 1L else 0L)
    statement.bindLong(15, if (device.isVpnAccessible) 1L else 0L)
    bindNullableString(statement, 16, device.secureOn)
    statement.bindLong(17, device.widgetId.toLong())
    statement.bindLong(18, device.triggerCount)
    statement.bindLong(19, if (device.isSelected) 1L else 0L)
    statement.bindLong(20, if (device.isAlive) 1L else 0L)
    statement.bindLong(21, if (device.isWaking) 1L else 0L)
    statement.bindLong(22, device.latency)
    statement.bindLong(23, device.createdAt)
}

/**
 * Nullable text columns go through here so that null becomes bindNull instead of being passed to
 * bindString.
 */
private fun bindNullableString(statement: SupportSQLiteStatement, index: Int, value: String?) {
    if (value == null) statement.bindNull(index) else statement.bindString(index, value)
}

/** `conflict` is "IGNORE" (insertDevices) or "REPLACE" (insert). */
class DeviceInsertionAdapter(db: RoomDatabase, private val conflict: String) : EntityInsertionAdapter<Device>(db) {
    /**
     * conflict is pasted into the SQL text, so only the constructor argument picks the clause;
     * DeviceDao_Impl passes IGNORE and REPLACE.
     */
    override fun createQuery(): String =
        "INSERT OR $conflict INTO `Device` ($DEVICE_COLUMNS) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)"

    override fun bind(statement: SupportSQLiteStatement, entity: Device) = bindDevice(statement, entity)
}

class DeviceUpdateAdapter(db: RoomDatabase) : EntityDeletionOrUpdateAdapter<Device>(db) {
    override fun createQuery(): String =
        "UPDATE OR IGNORE `Device` SET `id` = ?,`hostname` = ?,`mac` = ?,`type` = ?,`remoteHost` = ?,`port` = ?,`broadcast` = ?,`ipAddress` = ?,`ipLastUpdatedAt` = ?,`isManualIpAddress` = ?,`color` = ?,`listPosition` = ?,`wifiSsid` = ?,`wakeOnWifi` = ?,`isVpnAccessible` = ?,`secureOn` = ?,`widgetId` = ?,`triggerCount` = ?,`isSelected` = ?,`isAlive` = ?,`isWaking` = ?,`latency` = ?,`createdAt` = ? WHERE `id` = ?"

    override fun bind(statement: SupportSQLiteStatement, entity: Device) {
        bindDevice(statement, entity)
        val id = entity.id
        // Placeholder 24 is the WHERE id, so the entity's id is bound twice and the row keeps its
        // key. With a null id, WHERE id = NULL matches no row and the update changes 0 rows.
        if (id == null) statement.bindNull(24) else statement.bindLong(24, id)
    }
}

/** A write statement without entity, e.g. "UPDATE Device SET isSelected = 0". */
class WriteStatement(db: RoomDatabase, private val sql: String) : SharedSQLiteStatement(db) {
    override fun createQuery(): String = sql
}

/** Binds, runs and releases a shared statement in one transaction; returns the changed row count. */
fun SharedSQLiteStatement.executeIn(db: RoomDatabase, binder: (SupportSQLiteStatement) -> Unit = {}): Int {
    // Binding happens before the transaction opens, so a binder that throws never starts one. The
    // outer finally releases the statement on every path. If executeUpdateDelete throws,
    // endTransaction runs without setTransactionSuccessful and the change rolls back. Example:
    // isSelected = 0 over 3 rows returns 3.
    val statement = acquire()
    try {
        binder(statement)
        db.beginTransaction()
        try {
            val count = statement.executeUpdateDelete()
            db.setTransactionSuccessful()
            return count
        } finally {
            db.endTransaction()
        }
    } finally {
        release(statement)
    }
}

class DeviceDao_Impl(db: RoomDatabase) : DeviceDao(db) {
    @JvmField val insertIgnoreAdapter = DeviceInsertionAdapter(db, "IGNORE")
    @JvmField val insertReplaceAdapter = DeviceInsertionAdapter(db, "REPLACE")
    @JvmField val updateAdapter = DeviceUpdateAdapter(db)

    /** ClearTableCallable kinds 0, 1, 2 (the SshCommand statements follow the same numbering). */
    @JvmField val clearStatements = arrayOf(
        WriteStatement(db, "DELETE FROM Device"),
        WriteStatement(db, "UPDATE Device SET isSelected = 0"),
        WriteStatement(db, "DELETE FROM Device WHERE isSelected = 1")
    )
    /**
     * Resets widgetId to 0, the value that getDevicesWithWidgets treats as having no widget.
     */
    @JvmField val widgetStatement = WriteStatement(db, "UPDATE Device SET widgetId = 0 WHERE widgetId = ?")
    /**
     * Placeholder 1 is the flag and 2 is the id, the order updateSelectedStatus binds.
     */
    @JvmField val selectedStatement = WriteStatement(db, "UPDATE Device SET isSelected = ? WHERE id = ?")
    /**
     * Six placeholders, bound in this order by updateIpAddress, with id last for the WHERE clause.
     */
    @JvmField val ipStatement = WriteStatement(
        db,
        "UPDATE Device SET ipAddress = ?, ipLastUpdatedAt = ?, triggerCount = ?, isAlive = ?, latency = ? WHERE id = ?"
    )

    /**
     * The slot count comes from counting '?' in the SQL; getDeviceById's text has one, so the
     * query gets 1 slot. Reads run outside a transaction (false), with a cancellation signal tied
     * to the coroutine. kind goes unchanged to DeviceQueryCallable together with this SQL.
     */
    private suspend fun read(sql: String, kind: Int, bind: (RoomSQLiteQuery) -> Unit = {}): Any? {
        val query = RoomSQLiteQuery.acquire(sql, sql.count { it == '?' })
        bind(query)
        return CoroutinesRoom.execute(database, false, createCancellationSignal(), DeviceQueryCallable(this, query, kind))
    }

    /**
     * The nullable cast lets a null result pass instead of throwing.
     */
    override suspend fun getDeviceById(id: Long): Device? =
        read("SELECT * FROM Device WHERE id = ?", 4) { it.bindLong(1, id) } as Device?

    @Suppress("UNCHECKED_CAST")
    override suspend fun getSelectedDevices(): List<Device> =
        read("SELECT * FROM Device WHERE isSelected = 1 ORDER BY listPosition, id ASC", 0) as List<Device>

    @Suppress("UNCHECKED_CAST")
    override suspend fun insertDevices(vararg devices: Device): List<Long> =
        CoroutinesRoom.execute(database, true, DeviceInsertCallable(this, arrayOf(*devices), 0)) as List<Long>

    /**
     * The callable's result is discarded; only completion matters.
     */
    override suspend fun insert(device: Device) {
        CoroutinesRoom.execute(database, true, DeviceInsertCallable(this, arrayOf(device), 2))
    }

    @Suppress("UNCHECKED_CAST")
    override suspend fun getDevicesWithWidgets(): List<Device> =
        read("SELECT * FROM Device WHERE widgetId != 0", 5) as List<Device>

    override suspend fun deleteByWidgetId(widgetId: Int) {
        CoroutinesRoom.execute(database, true, WidgetUnbindCallable(this, widgetId, 0))
    }

    override suspend fun updateSelectedStatus(id: Long, isSelected: Boolean) {
        CoroutinesRoom.execute(database, true) {
            // executeIn opens its own transaction inside the one CoroutinesRoom.execute already
            // opened, so the outer transaction decides the final commit.
            selectedStatement.executeIn(database) {
                it.bindLong(1, if (isSelected) 1L else 0L)
                it.bindLong(2, id)
            }
        }
    }

    override suspend fun updateDevices(vararg devices: Device): Int =
        CoroutinesRoom.execute(database, true, DeviceInsertCallable(this, arrayOf(*devices), 1)) as Int

    override suspend fun updateIpAddress(
        id: Long,
        ipAddress: String?,
        ipLastUpdatedAt: Long,
        triggerCount: Long,
        isAlive: Boolean,
        latency: Long
    ) {
        CoroutinesRoom.execute(database, true) {
            ipStatement.executeIn(database) {
                if (ipAddress == null) it.bindNull(1) else it.bindString(1, ipAddress)
                it.bindLong(2, ipLastUpdatedAt)
                it.bindLong(3, triggerCount)
                it.bindLong(4, if (isAlive) 1L else 0L)
                it.bindLong(5, latency)
                it.bindLong(6, id)
            }
        }
    }

    @Suppress("UNCHECKED_CAST")
    override suspend fun readAllDevices(): List<Device> =
        read("SELECT * FROM Device ORDER BY listPosition, id ASC", 10) as List<Device>

    /**
     * COUNT(id) returns 0 on an empty table, so the non-null Int cast holds.
     */
    override suspend fun countDevices(): Int = read("SELECT COUNT(id) FROM Device", 3) as Int

    /**
     * SUM over no rows gives SQL NULL, hence Long? rather than 0.
     */
    override suspend fun queryTotalTriggerCount(): Long? = read("SELECT SUM(triggerCount) FROM Device", 7) as Long?

    /**
     * Kind 1 keeps its query for the life of the callable, so every emission re-runs it. The
     * InvalidationTracker observer on "Device" triggers a re-run after each committed change.
     */
    @Suppress("UNCHECKED_CAST")
    override fun getDevicesByType(type: String): Flowable<List<Device>> {
        // The query is acquired and bound once, before any subscription, and every emission
        // re-runs that same query.
        val query = RoomSQLiteQuery.acquire("SELECT * FROM Device WHERE type = ? ORDER BY listPosition, id ASC", 1)
        query.bindString(1, type)
        val callable = DeviceQueryCallable(this, query, 1)
        // Each subscription registers its own observer. LATEST keeps only the newest pending
        // trigger, so a burst of changes while map is busy leads to one re-query, not one per
        // change.
        return Flowable.create<Unit>({ emitter ->
            val observer = object : InvalidationTracker.Observer(arrayOf("Device")) {
                override fun onInvalidated(tables: Set<String>) {
                    // The Unit is only a trigger; the list itself is produced by the map step.
                    emitter.onNext(Unit)
                }
            }
            database.invalidationTracker.addObserver(observer)
            emitter.setCancellable { database.invalidationTracker.removeObserver(observer) }
            // One emission at subscribe time delivers the current list without waiting for a
            // change.
            emitter.onNext(Unit)
        }, BackpressureStrategy.LATEST).map { callable.call() as List<Device> }
    }
}
