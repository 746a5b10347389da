/*
 * Fills Room's INSERT statements for DeviceMonitor or Schedule objects, chosen by kind. Room takes
 * the SQL from createQuery and calls bind for each entity, so both methods must agree on table and
 * column order. Any kind other than 8 takes the Schedule path, so the dao must then be a
 * ScheduleDao_Impl and the entity a Schedule, or the casts throw ClassCastException. Nullable
 * numbers go through the private bindLong helper.
 */
package storage;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.dao.ScheduleDao_Impl;

import com.bellebex.quavovia.data.model.DeviceMonitor;
import com.bellebex.quavovia.data.model.Schedule;

/**
 * Insert adapter for two tables: kind 8 inserts DeviceMonitor rows (dao = DeviceMonitorDao_Impl),
 * kind 9 inserts Schedule rows (dao = ScheduleDao_Impl, whose converters write the Schedule
 * columns).
 */
public final class ScheduleInsertAdapter extends EntityInsertionAdapter<Object> {
    public final Object dao;
    public final int kind;

    public ScheduleInsertAdapter(Object dao, RoomDatabase db, int kind) {
        super(db);
        this.dao = dao;
        this.kind = kind;
    }

    @Override
    public String createQuery() {
        // INSERT OR ABORT makes a constraint conflict fail the statement and undo its change
        // instead of replacing the row.
        if (kind == 8) {
            return "INSERT OR ABORT INTO `DeviceMonitor` (`id`,`deviceId`,`isActive`,`checkInterval`,`lastCheckTimestamp`,`unreachableChecksCount`,`unreachableChecksThreshold`,`notificationWhenDown`,`wolWhenDown`,`createdAt`) VALUES (?,?,?,?,?,?,?,?,?,?)";
        }
        return "INSERT OR ABORT INTO `Schedule` (`id`,`deviceId`,`recurrence`,`hour`,`minute`,`weekDays`,`monthDay`,`month`,`year`,`timeZone`,`isActive`,`runUntil`,`nextRun`,`lastRun`,`notificationOnTrigger`,`createdAt`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
    }

    @Override
    protected void bind(SupportSQLiteStatement statement, Object entity) {
        if (kind == 8) {
            DeviceMonitor monitor = (DeviceMonitor) entity;
            // A null id is bound as SQL NULL; a non-null id is written as given.
            bindLong(statement, 1, monitor.getId());
            statement.bindLong(2, monitor.getDeviceId());
            statement.bindLong(3, monitor.isActive() ? 1 : 0);
            statement.bindLong(4, monitor.getCheckInterval());
            statement.bindLong(5, monitor.getLastCheckTimestamp());
            statement.bindLong(6, monitor.getUnreachableChecksCount());
            statement.bindLong(7, monitor.getUnreachableChecksThreshold());
            statement.bindLong(8, monitor.getNotificationWhenDown() ? 1 : 0);
            statement.bindLong(9, monitor.getWolWhenDown() ? 1 : 0);
            statement.bindLong(10, monitor.getCreatedAt());
            return;
        }
        ScheduleDao_Impl scheduleDao = (ScheduleDao_Impl) dao;
        Schedule schedule = (Schedule) entity;
        bindLong(statement, 1, schedule.getId());
        statement.bindLong(2, schedule.getDeviceId());
        // The enum constant's name is stored and RecurrenceConverter reads it back with valueOf,
        // so renaming a constant makes stored rows unreadable.
        statement.bindString(3, schedule.getRecurrence().name());
        statement.bindLong(4, schedule.getHour());
        statement.bindLong(5, schedule.getMinute());
        // Week days become a comma-separated day list, for example days 1 and 3 give "1,3" and no
        // days give "".
        statement.bindString(6, scheduleDao.weekDayConverter.fromWeekDays(schedule.getWeekDays()));
        bindLong(statement, 7, schedule.getMonthDay());
        bindLong(statement, 8, schedule.getMonth());
        bindLong(statement, 9, schedule.getYear());
        // The zone is stored by its id, such as "Europe/Paris".
        statement.bindString(10, schedule.getTimeZone().getId());
        statement.bindLong(11, schedule.isActive() ? 1 : 0);
        // Instants are stored as epoch milliseconds; a null instant becomes null and bindLong
        // writes SQL NULL.
        bindLong(statement, 12, scheduleDao.instantConverter.fromInstant(schedule.getRunUntil()));
        bindLong(statement, 13, scheduleDao.instantConverter.fromInstant(schedule.getNextRun()));
        bindLong(statement, 14, scheduleDao.instantConverter.fromInstant(schedule.getLastRun()));
        statement.bindLong(15, schedule.getNotificationOnTrigger() ? 1 : 0);
        statement.bindLong(16, schedule.getCreatedAt());
    }

    /**
     * Takes Number so Integer and Long getters share it: a null monthDay binds NULL, while 15
     * binds 15L.
     */
    private static void bindLong(SupportSQLiteStatement statement, int index, Number value) {
        if (value == null) {
            statement.bindNull(index);
        } else {
            statement.bindLong(index, value.longValue());
        }
    }
}
