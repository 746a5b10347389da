package app.dao;

import com.bellebex.quavovia.data.db.AppDatabase;
import com.bellebex.quavovia.data.model.RecurrenceType;
import com.bellebex.quavovia.data.model.Schedule;
import com.bellebex.quavovia.data.model.WeekDays;

import j$.time.ZoneId;

/**
 * Mode 0 binds only the id for the DELETE. Any other mode binds all 17 placeholders of the UPDATE.
 */
public final class ScheduleWriteAdapter extends D0.j_2 {
  // 0: deletes by id, otherwise updates the whole row
  public final int mode;

  public final ScheduleDao2 dao;

  public ScheduleWriteAdapter(final ScheduleDao2 dao, final AppDatabase db, final int mode) {
    super(db, 0);
    this.mode = mode;
    this.dao = dao;
  }

  @Override
  public final String n() {
    switch (mode) {
      case 0:
        return "DELETE FROM `Schedule` WHERE `id` = ?";
      default:
        // The id is bound twice: placeholder 1 sets it and placeholder 17 selects the row. OR
        // IGNORE skips a row that hits a constraint conflict instead of failing.
        return "UPDATE OR IGNORE `Schedule` SET `id` = ?,`deviceId` = ?,`recurrence` = ?,`hour` = ?,`minute` = ?,`weekDays` = ?,`monthDay` = ?,`month` = ?,`year` = ?,`timeZone` = ?,`isActive` = ?,`runUntil` = ?,`nextRun` = ?,`lastRun` = ?,`notificationOnTrigger` = ?,`createdAt` = ? WHERE `id` = ?";
    }
  }

  @Override
  public final void B(final H0.h_2 statement, final Object entity) {
    bindSchedule(statement, (Schedule) entity);
  }

  /**
   * Bind indexes start at 1 and must follow the placeholder order of the SQL returned by n().
   */
  public final void bindSchedule(final H0.h_2 statement, final Schedule entity) {
    if (mode == 0) {
      if (entity.getId() == null) {
        statement.y(1);
      } else {
        statement.L(1, entity.getId());
      }
      return;
    }
    if (entity.getId() == null) {
      statement.y(1);
    } else {
      statement.L(1, entity.getId());
    }
    statement.L(2, entity.getDeviceId());
    final RecurrenceType _tmpRecurrence = entity.getRecurrence();
    // Stored by enum name(), so renaming a constant changes what is written.
    statement.l(3, _tmpRecurrence.name());
    statement.L(4, entity.getHour());
    statement.L(5, entity.getMinute());
    final WeekDays _tmpWeekDays = entity.getWeekDays();
    statement.l(6, dao.weekDayConverter.fromWeekDays(_tmpWeekDays));
    if (entity.getMonthDay() == null) {
      statement.y(7);
    } else {
      statement.L(7, entity.getMonthDay().intValue());
    }
    if (entity.getMonth() == null) {
      statement.y(8);
    } else {
      statement.L(8, entity.getMonth().intValue());
    }
    if (entity.getYear() == null) {
      statement.y(9);
    } else {
      statement.L(9, entity.getYear().intValue());
    }
    final ZoneId _tmpTimeZone = entity.getTimeZone();
    statement.l(10, _tmpTimeZone.getId());
    // true is written as 1 and false as 0.
    statement.L(11, (long) (entity.isActive() ? 1 : 0));
    final Long _tmpRunUntil = dao.instantConverter.fromInstant(entity.getRunUntil());
    if (_tmpRunUntil == null) {
      statement.y(12);
    } else {
      statement.L(12, _tmpRunUntil);
    }
    final Long _tmpNextRun = dao.instantConverter.fromInstant(entity.getNextRun());
    if (_tmpNextRun == null) {
      statement.y(13);
    } else {
      statement.L(13, _tmpNextRun);
    }
    final Long _tmpLastRun = dao.instantConverter.fromInstant(entity.getLastRun());
    if (_tmpLastRun == null) {
      statement.y(14);
    } else {
      statement.L(14, _tmpLastRun);
    }
    statement.L(15, (long) (entity.getNotificationOnTrigger() ? 1 : 0));
    statement.L(16, entity.getCreatedAt());
    // A null id binds NULL in the WHERE clause, and `id = NULL` matches no row.
    if (entity.getId() == null) {
      statement.y(17);
    } else {
      statement.L(17, entity.getId());
    }
  }
}
