/*
 * Implements the DeviceMonitor table access for Room coroutines. Both reads acquire a fixed query
 * and pass it with kind 1 to MonitoredDeviceQuery, which CoroutinesRoom.execute runs inside a
 * transaction. Insert and update pass the array to DeviceMonitorBatchCallable with kind 0 or 1,
 * and delete runs the delete writer in its own explicit transaction. loadDevicesByIds fills a
 * LongSparseArray keyed by device id with Device rows. When the map is larger than the bind limit,
 * it hands the map to RelationUtil, which comes back through DeviceRelationFetcher in chunks.
 */
package app.dao;

import androidx.room.RoomSQLiteQuery;
import androidx.room.RoomDatabase;

import androidx.room.util.DBUtil;
import androidx.room.util.CursorUtil;
import androidx.room.util.StringUtil;
import androidx.collection.LongSparseArray;
import androidx.room.util.RelationUtil;
import storage.ScheduleInsertAdapter;

import android.database.Cursor;

import com.bellebex.quavovia.data.db.AppDatabase;
import com.bellebex.quavovia.data.model.Device;
import com.bellebex.quavovia.data.model.DeviceMonitor;
import com.bellebex.quavovia.data.model.MonitoredDevice;

import androidx.room.CoroutinesRoom;

import java.util.List;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

/**
 * Holds one adapter per write operation. All of them share the same database.
 */
public final class DeviceMonitorDao_Impl extends DeviceMonitorDao {
    /**
     * The one database that every query and write in this class runs against; the write paths open
     * their transactions on it.
     */
    public final RoomDatabase database;
    public final ScheduleInsertAdapter insertAdapter;
    public final DeviceMonitorWriter monitorDeleteAdapter;
    public final DeviceMonitorWriter monitorUpdateAdapter;

    public DeviceMonitorDao_Impl(AppDatabase appDatabase) {
        this.database = appDatabase;
        this.insertAdapter = new ScheduleInsertAdapter(this, appDatabase, 8);
        // Both writers are the same class: kind 0 builds the delete statement and kind 1 builds
        // the update.
        this.monitorDeleteAdapter = new DeviceMonitorWriter(appDatabase, 0);
        this.monitorUpdateAdapter = new DeviceMonitorWriter(appDatabase, 1);
    }

    /**
     * Fills the values of a map keyed by device id. Ids that have no Device row keep their
     * existing value, usually null.
     */
    public final void loadDevicesByIds(LongSparseArray longSparseMap) {
        // An empty map issues no query.
        if (longSparseMap.size() == 0) {
            return;
        }
        // Larger sets are split into chunks so that no IN list goes past SQLite's default cap of
        // bound parameters.
        if (longSparseMap.size() > RoomDatabase.MAX_BIND_PARAMETER_CNT) {
            // DeviceRelationFetcher kind 0 calls this method again for each chunk, and each chunk
            // is small enough to reach the single query below. With Room's limit of 999, a map of
            // 1500 keys becomes chunks of 999 and 501.
            RelationUtil.recursiveFetchLongSparseArray(longSparseMap, false, new DeviceRelationFetcher(this, 0));
            return;
        }
        StringBuilder builder = new StringBuilder("SELECT `id`,`hostname`,`mac`,`type`,`remoteHost`,`port`,`broadcast`,`ipAddress`,`ipLastUpdatedAt`,`isManualIpAddress`,`color`,`listPosition`,`wifiSsid`,`wakeOnWifi`,`isVpnAccessible`,`secureOn`,`widgetId`,`triggerCount`,`isSelected`,`isAlive`,`isWaking`,`latency`,`createdAt` FROM `Device` WHERE `id` IN (");
        int size = longSparseMap.size();
        // Adds one placeholder per key; for example, 3 keys produce "?,?,?".
        StringUtil.appendPlaceholders(builder, size);
        builder.append(")");
        // The statement is sized for exactly size arguments, which matches the placeholders
        // appended above.
        RoomSQLiteQuery statement = RoomSQLiteQuery.acquire(builder.toString(), size);
        // SQL arguments start at 1, not 0.
        int argIndex = 1;
        // LongSparseArray keeps its keys sorted, so they are bound in ascending order: with keys 4
        // and 7, argument 1 gets 4 and argument 2 gets 7.
        for (int i = 0; i < longSparseMap.size(); i++) {
            statement.bindLong(argIndex, longSparseMap.keyAt(i));
            argIndex++;
        }
        // The finally block below closes this cursor on every exit, including the early return
        // when the id column is missing.
        Cursor query = DBUtil.query(this.database, statement, false);
        try {
            int index = CursorUtil.getColumnIndex(query, "id");
            // Without an id column no row can be matched, so the map is left unchanged.
            if (index == -1) {
                return;
            }
            while (query.moveToNext()) {
                // A NULL id stays null and the row is skipped, because a LongSparseArray key must
                // be a plain long.
                Long id = null;
                if (!query.isNull(index)) {
                    id = Long.valueOf(query.getLong(index));
                }
                if (id != null) {
                    long longValue = id.longValue();
                    // Rows whose id was not requested are skipped.
                    if (longSparseMap.containsKey(longValue)) {
                        // Columns 0 to 22 follow the order of the SELECT list. Reordering that
                        // list means changing these indexes.
                        Long deviceId = query.isNull(0) ? null : Long.valueOf(query.getLong(0));
                        String hostname = query.getString(1);
                        String mac = query.getString(2);
                        String type = query.getString(3);
                        String remoteHost = query.isNull(4) ? null : query.getString(4);
                        String port = query.getString(5);
                        String broadcast = query.isNull(6) ? null : query.getString(6);
                        String ipAddress = query.isNull(7) ? null : query.getString(7);
                        long ipLastUpdatedAt = query.getLong(8);
                        // Boolean columns are stored as integers: 0 reads as false and any other
                        // value reads as true, so 1 gives true.
                        boolean isManualIpAddress = query.getInt(9) != 0;
                        // A NULL color stays null instead of becoming 0, because it is boxed as
                        // Integer.
                        Integer color = query.isNull(10) ? null : Integer.valueOf(query.getInt(10));
                        long listPosition = query.getLong(11);
                        String wifiSsid = query.isNull(12) ? null : query.getString(12);
                        boolean wakeOnWifi = query.getInt(13) != 0;
                        boolean isVpnAccessible = query.getInt(14) != 0;
                        String secureOn = query.isNull(15) ? null : query.getString(15);
                        int widgetId = query.getInt(16);
                        long triggerCount = query.getLong(17);
                        boolean isSelected = query.getInt(18) != 0;
                        boolean isAlive = query.getInt(19) != 0;
                        boolean isWaking = query.getInt(20) != 0;
                        long latency = query.getLong(21);
                        // Replaces the placeholder value for this id with the loaded Device.
                        longSparseMap.put(id, new Device(deviceId, hostname, mac, type, remoteHost, port, broadcast, ipAddress, ipLastUpdatedAt, isManualIpAddress, color, listPosition, wifiSsid, wakeOnWifi, isVpnAccessible, secureOn, widgetId, triggerCount, isSelected, isAlive, isWaking, latency, query.getLong(22)));
                    }
                }
            }
        } finally {
            query.close();
        }
    }

    @Override
    public Object getMonitoredDevices(Continuation<? super List<MonitoredDevice>> continuation) {
        // The query binds no arguments, hence the count 0.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM DeviceMonitor WHERE isActive = 1", 0);
        // The true flag runs the whole read inside a transaction, so everything
        // MonitoredDeviceQuery reads for this call sees one state. The cancellation signal lets a
        // cancelled coroutine stop the query.
        return CoroutinesRoom.execute(this.database, true, DBUtil.createCancellationSignal(), new MonitoredDeviceQuery(this, query, 1), continuation);
    }

    @Override
    public Object hasActiveMonitor(Continuation<? super List<MonitoredDevice>> continuation) {
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM DeviceMonitor WHERE isActive = 1 LIMIT 1", 0);
        // Same mapping as getMonitoredDevices with kind 1; LIMIT 1 makes the resulting list hold
        // zero or one element.
        return CoroutinesRoom.execute(this.database, true, DBUtil.createCancellationSignal(), new MonitoredDeviceQuery(this, query, 1), continuation);
    }

    @Override
    public Object insert(DeviceMonitor[] monitors, Continuation<? super List<Long>> continuation) {
        // Resumes with whatever DeviceMonitorBatchCallable kind 0 returns. Writes pass no
        // cancellation signal.
        return CoroutinesRoom.execute(this.database, true, new DeviceMonitorBatchCallable(this, monitors, 0), continuation);
    }

    @Override
    public Object update(DeviceMonitor[] monitors, Continuation<? super Integer> continuation) {
        // Kind 1 selects the update path of the same callable, and the changed row count comes
        // back as the Integer result.
        return CoroutinesRoom.execute(this.database, true, new DeviceMonitorBatchCallable(this, monitors, 1), continuation);
    }

    @Override
    public Object delete(DeviceMonitor monitor, Continuation<? super Unit> continuation) {
        return CoroutinesRoom.execute(this.database, true, () -> {
            // If handle throws, endTransaction runs without the success mark, so the delete is
            // rolled back.
            this.database.beginTransaction();
            try {
                this.monitorDeleteAdapter.handle(monitor);
                this.database.setTransactionSuccessful();
                // The suspend delete resumes with Unit.INSTANCE.
                return Unit.INSTANCE;
            } finally {
                this.database.endTransaction();
            }
        }, continuation);
    }
}
