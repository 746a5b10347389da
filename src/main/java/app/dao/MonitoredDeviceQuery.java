/*
 * Loads monitors together with their devices inside one transaction. The query rows are scanned
 * once to collect device ids, the DAO looks up those devices, and the rows are scanned again to
 * build MonitoredDevice pairs. Monitors whose device is not found are left out. kind decides when
 * the prepared query is released: kind 0 releases it only in finalize(), and any other kind
 * releases it right after the first load.
 */
package app.dao;

import androidx.room.RoomSQLiteQuery;
import androidx.room.RoomDatabase;

import androidx.room.util.DBUtil;
import androidx.room.util.CursorUtil;
import androidx.collection.LongSparseArray;

import android.database.Cursor;

import com.bellebex.quavovia.data.model.Device;
import com.bellebex.quavovia.data.model.DeviceMonitor;
import com.bellebex.quavovia.data.model.MonitoredDevice;

import java.util.ArrayList;
import java.util.concurrent.Callable;

public final class MonitoredDeviceQuery implements Callable {
    public final DeviceMonitorDao_Impl dao;
    public final RoomSQLiteQuery statement;
    public final int kind;

    public MonitoredDeviceQuery(DeviceMonitorDao_Impl dao, RoomSQLiteQuery statement, int kind) {
        this.kind = kind;
        this.dao = dao;
        this.statement = statement;
    }

    @Override
    public final Object call() {
        return loadMonitoredDevices();
    }

    @Override
    public final void finalize() throws Throwable {
        if (this.kind != 0) {
            super.finalize();
        } else {
            this.statement.release();
        }
    }

    public final ArrayList loadMonitoredDevices() {
        RoomDatabase database = this.dao.database;
        database.beginTransaction();
        try {
            Cursor cursor = DBUtil.query(database, this.statement, true);
            try {
                // Each column index is looked up by name once, before the loops. A missing column
                // throws IllegalArgumentException.
                int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "id");
                int deviceIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "deviceId");
                int isActiveIndex = CursorUtil.getColumnIndexOrThrow(cursor, "isActive");
                int checkIntervalIndex = CursorUtil.getColumnIndexOrThrow(cursor, "checkInterval");
                int lastCheckIndex = CursorUtil.getColumnIndexOrThrow(cursor, "lastCheckTimestamp");
                int unreachableCountIndex = CursorUtil.getColumnIndexOrThrow(cursor, "unreachableChecksCount");
                int unreachableThresholdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "unreachableChecksThreshold");
                int notificationIndex = CursorUtil.getColumnIndexOrThrow(cursor, "notificationWhenDown");
                int wolIndex = CursorUtil.getColumnIndexOrThrow(cursor, "wolWhenDown");
                int createdAtIndex = CursorUtil.getColumnIndexOrThrow(cursor, "createdAt");
                // Keys are device ids, with null values as placeholders. Duplicate ids collapse,
                // so three monitors on device 5 request that device only once.
                LongSparseArray devices = new LongSparseArray();
                while (cursor.moveToNext()) {
                    devices.put(cursor.getLong(deviceIdIndex), null);
                }
                // Rewinds to before the first row so the second loop starts again at row 0.
                cursor.moveToPosition(-1);
                // Looks up Devices for the collected ids into the same map. Any id whose value is
                // still null afterwards is skipped in the loop below.
                this.dao.loadDevicesByIds(devices);
                // Sized to the row count, which is an upper bound because rows without a device
                // are skipped.
                ArrayList<MonitoredDevice> list = new ArrayList<>(cursor.getCount());
                while (cursor.moveToNext()) {
                    // A NULL id becomes a null Long. The other columns are read as primitives, and
                    // the integer flag columns become true when non-zero.
                    Long id = cursor.isNull(idIndex) ? null : Long.valueOf(cursor.getLong(idIndex));
                    long deviceId = cursor.getLong(deviceIdIndex);
                    boolean isActive = cursor.getInt(isActiveIndex) != 0;
                    long checkInterval = cursor.getLong(checkIntervalIndex);
                    long lastCheckTimestamp = cursor.getLong(lastCheckIndex);
                    int unreachableChecksCount = cursor.getInt(unreachableCountIndex);
                    int unreachableChecksThreshold = cursor.getInt(unreachableThresholdIndex);
                    boolean notificationWhenDown = cursor.getInt(notificationIndex) != 0;
                    boolean wolWhenDown = cursor.getInt(wolIndex) != 0;
                    long createdAt = cursor.getLong(createdAtIndex);
                    DeviceMonitor monitor = new DeviceMonitor(id, deviceId, isActive, checkInterval, lastCheckTimestamp,
                            unreachableChecksCount, unreachableChecksThreshold, notificationWhenDown, wolWhenDown, createdAt);
                    // A monitor whose Device row is gone is left out (MonitoredDevice needs a device).
                    Device device = (Device) devices.get(cursor.getLong(deviceIdIndex), null);
                    if (device != null) list.add(new MonitoredDevice(monitor, device));
                }
                // Marks the transaction successful before returning. The finally blocks still
                // close the cursor and end the transaction whether or not an exception is thrown.
                database.setTransactionSuccessful();
                return list;
            } finally {
                cursor.close();
                // kind 0 keeps its statement until finalize()
                if (this.kind != 0) {
                    this.statement.release();
                }
            }
        } finally {
            database.endTransaction();
        }
    }
}
