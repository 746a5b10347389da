/*
 * Supplies Room's EntityDeletionOrUpdateAdapter with the SQL and bindings for writing Schedule
 * rows, either deleting by id or rewriting the whole row. createQuery picks the statement from
 * mode, and bind, called for each entity, casts it and fills the placeholders through
 * bindSchedule. The dao's converters turn WeekDays and Instant fields into column values, so their
 * formats must match what the read side expects.
 */
package app.dao;

import com.bellebex.quavovia.data.db.AppDatabase;
import com.bellebex.quavovia.data.model.RecurrenceType;
import com.bellebex.quavovia.data.model.Schedule;
import com.bellebex.quavovia.data.model.WeekDays;

import java.time.ZoneId;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.sqlite.db.SupportSQLiteStatement;

public final class ScheduleWriteAdapter extends EntityDeletionOrUpdateAdapter {
  // 0: deletes by id, otherwise updates the whole row
  public final int mode;

  public final ScheduleDao_Impl dao;

  public ScheduleWriteAdapter(final ScheduleDao_Impl dao, final AppDatabase db, final int mode) {
    super(db);
    this.mode = mode;
    this.dao = dao;
  }

  @Override
  public final String createQuery() {
    switch (mode) {
      case 0:
        return "DELETE FROM `Schedule` WHERE `id` = ?";
      default:
        // OR IGNORE skips a row whose update would break a constraint instead of failing the
        // statement. Seventeen placeholders: sixteen columns, then the id in the WHERE clause.
        return "UPDATE OR IGNORE `Schedule` SET `id` = ?,`deviceId` = ?,`recurrence` = ?,`hour` = ?,`minute` = ?,`weekDays` = ?,`monthDay` = ?,`month` = ?,`year` = ?,`timeZone` = ?,`isActive` = ?,`runUntil` = ?,`nextRun` = ?,`lastRun` = ?,`notificationOnTrigger` = ?,`createdAt` = ? WHERE `id` = ?";
    }
  }

  @Override
  public final void bind(final SupportSQLiteStatement statement, final Object entity) {
    // Any entity that is not a Schedule fails here with ClassCastException.
    bindSchedule(statement, (Schedule) entity);
  }

  /**
   * Bind indexes start at 1 and must follow the placeholder order of the SQL returned by createQuery().
   */
  public final void bindSchedule(final SupportSQLiteStatement statement, final Schedule entity) {
    // The delete statement has one placeholder, so only the id is bound before returning.
    if (mode == 0) {
      if (entity.getId() == null) {
        statement.bindNull(1);
      } else {
        statement.bindLong(1, entity.getId());
      }
      return;
    }
    if (entity.getId() == null) {
      statement.bindNull(1);
    } else {
      statement.bindLong(1, entity.getId());
    }
    statement.bindLong(2, entity.getDeviceId());
    final RecurrenceType _tmpRecurrence = entity.getRecurrence();
    // Recurrence is stored by enum constant name, so renaming a constant changes what existing
    // rows must contain.
    statement.bindString(3, _tmpRecurrence.name());
    statement.bindLong(4, entity.getHour());
    statement.bindLong(5, entity.getMinute());
    final WeekDays _tmpWeekDays = entity.getWeekDays();
    statement.bindString(6, dao.weekDayConverter.fromWeekDays(_tmpWeekDays));
    if (entity.getMonthDay() == null) {
      statement.bindNull(7);
    } else {
      statement.bindLong(7, entity.getMonthDay().intValue());
    }
    if (entity.getMonth() == null) {
      statement.bindNull(8);
    } else {
      statement.bindLong(8, entity.getMonth().intValue());
    }
    if (entity.getYear() == null) {
      statement.bindNull(9);
    } else {
      statement.bindLong(9, entity.getYear().intValue());
    }
    final ZoneId _tmpTimeZone = entity.getTimeZone();
    // The zone is written as its id string, which the read side parses back with ZoneId.of.
    statement.bindString(10, _tmpTimeZone.getId());
    // Booleans are written as 1 or 0, matching the nonzero test used when reading.
    statement.bindLong(11, (entity.isActive() ? 1 : 0));
    final Long _tmpRunUntil = dao.instantConverter.fromInstant(entity.getRunUntil());
    if (_tmpRunUntil == null) {
      statement.bindNull(12);
    } else {
      statement.bindLong(12, _tmpRunUntil);
    }
    final Long _tmpNextRun = dao.instantConverter.fromInstant(entity.getNextRun());
    if (_tmpNextRun == null) {
      statement.bindNull(13);
    } else {
      statement.bindLong(13, _tmpNextRun);
    }
    final Long _tmpLastRun = dao.instantConverter.fromInstant(entity.getLastRun());
    if (_tmpLastRun == null) {
      statement.bindNull(14);
    } else {
      statement.bindLong(14, _tmpLastRun);
    }
    statement.bindLong(15, (entity.getNotificationOnTrigger() ? 1 : 0));
    statement.bindLong(16, entity.getCreatedAt());
    // The id is bound a second time for the WHERE clause; schedule 5 gets 5 at both index 1 and
    // index 17. A null id binds NULL, and `id = NULL` matches no row, so nothing is updated.
    if (entity.getId() == null) {
      statement.bindNull(17);
    } else {
      statement.bindLong(17, entity.getId());
    }
  }
}
