/*
 * Writes a batch of DeviceMonitor rows in one transaction. Kind 0 inserts the array and returns
 * the list of new row ids. Any other kind updates the rows through the update adapter and returns
 * the number of rows changed.
 */
package app.dao;

import androidx.room.RoomDatabase;

import java.util.List;

import com.bellebex.quavovia.data.model.DeviceMonitor;

import java.util.concurrent.Callable;

public final class DeviceMonitorBatchCallable implements Callable {

    public final int kind;
    public final DeviceMonitor[] monitors;
    public final DeviceMonitorDao_Impl dao;

    public DeviceMonitorBatchCallable(DeviceMonitorDao_Impl dao, DeviceMonitor[] deviceMonitorArr, int kind) {
        this.kind = kind;
        this.dao = dao;
        this.monitors = deviceMonitorArr;
    }

    @Override
    public final Object call() {
        RoomDatabase database = this.dao.database;
        switch (this.kind) {
            case 0: {
                database.beginTransaction();
                List<Long> result;
                try {
                    result = this.dao.insertAdapter.insertAndReturnIdsList(this.monitors);
                    // Commit is flagged only after the adapter call returns, so a failure partway
                    // through leaves the whole batch uncommitted when endTransaction runs.
                    database.setTransactionSuccessful();
                } finally {
                    database.endTransaction();
                }
                return result;
            }
            default: {
                database.beginTransaction();
                try {
                    int count = this.dao.monitorUpdateAdapter.handleMultiple(this.monitors);
                    database.setTransactionSuccessful();
                    // The return inside try still passes through finally, so endTransaction runs
                    // after the commit flag is set.
                    return count;
                } finally {
                    database.endTransaction();
                }
            }
        }
    }
}
