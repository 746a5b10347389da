/*
 * Supplies the SQL and argument binding that Room's deletion-or-update adapter uses for one
 * DeviceMonitor row. Kind 0 gives a delete by id. Any other kind gives an UPDATE OR IGNORE that
 * sets every column, keyed by id. Room prepares the statement from createQuery and fills its
 * placeholders through bind, so the two must agree on placeholder count and order.
 */
package app.dao;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.bellebex.quavovia.data.db.AppDatabase;
import com.bellebex.quavovia.data.model.DeviceMonitor;

public final class DeviceMonitorWriter extends EntityDeletionOrUpdateAdapter {

    public final int kind;

    public DeviceMonitorWriter(AppDatabase appDatabase, int kind) {
        super(appDatabase);
        this.kind = kind;
    }

    @Override
    public final String createQuery() {
        if (this.kind != 0) {
            // With OR IGNORE, a constraint conflict skips the row instead of failing the
            // statement.
            return "UPDATE OR IGNORE `DeviceMonitor` SET `id` = ?,`deviceId` = ?,`isActive` = ?,`checkInterval` = ?,`lastCheckTimestamp` = ?,`unreachableChecksCount` = ?,`unreachableChecksThreshold` = ?,`notificationWhenDown` = ?,`wolWhenDown` = ?,`createdAt` = ? WHERE `id` = ?";
        }
        return "DELETE FROM `DeviceMonitor` WHERE `id` = ?";
    }

    @Override
    public final void bind(SupportSQLiteStatement supportStatement, Object entity) {
        bindMonitor(supportStatement, (DeviceMonitor) entity);
    }

    /**
     * Placeholders are 1-based. For the update, 1 to 10 are the SET values in column order and 11
     * is the WHERE id. For the delete, 1 is the id.
     */
    public final void bindMonitor(SupportSQLiteStatement supportStatement, DeviceMonitor deviceMonitor) {
        if (this.kind != 0) {
            // A null id binds SQL NULL. Because `id` = NULL matches no row, such a monitor is
            // never updated or deleted.
            if (deviceMonitor.getId() == null) {
                supportStatement.bindNull(1);
            } else {
                supportStatement.bindLong(1, deviceMonitor.getId().longValue());
            }
            supportStatement.bindLong(2, deviceMonitor.getDeviceId());
            // Booleans are stored as 1 for true and 0 for false, here and in slots 8 and 9.
            supportStatement.bindLong(3, deviceMonitor.isActive() ? 1 : 0);
            supportStatement.bindLong(4, deviceMonitor.getCheckInterval());
            supportStatement.bindLong(5, deviceMonitor.getLastCheckTimestamp());
            supportStatement.bindLong(6, deviceMonitor.getUnreachableChecksCount());
            supportStatement.bindLong(7, deviceMonitor.getUnreachableChecksThreshold());
            supportStatement.bindLong(8, deviceMonitor.getNotificationWhenDown() ? 1 : 0);
            supportStatement.bindLong(9, deviceMonitor.getWolWhenDown() ? 1 : 0);
            supportStatement.bindLong(10, deviceMonitor.getCreatedAt());
            if (deviceMonitor.getId() == null) {
                supportStatement.bindNull(11);
            } else {
                supportStatement.bindLong(11, deviceMonitor.getId().longValue());
            }
        } else if (deviceMonitor.getId() == null) {
            supportStatement.bindNull(1);
        } else {
            supportStatement.bindLong(1, deviceMonitor.getId().longValue());
        }
    }
}
