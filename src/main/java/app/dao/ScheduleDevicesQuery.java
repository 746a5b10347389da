/*
 * Runs a schedule query and pairs each returned schedule row with its Device, giving a list of
 * ScheduleDevice. loadScheduleDevices walks the cursor twice: the first pass gathers every
 * deviceId as a key in a LongSparseArray and hands it to dao.loadDevices, and the second pass
 * rebuilds each Schedule through the dao's converters and looks its device up in that array. call
 * delegates to loadScheduleDevices so the read can be submitted as a Callable, and mode decides
 * whether a transaction wraps the read and when the query is released.
 */
package app.dao;

import com.bellebex.quavovia.data.model.Device;
import com.bellebex.quavovia.data.model.RecurrenceType;
import com.bellebex.quavovia.data.model.Schedule;
import com.bellebex.quavovia.data.model.ScheduleDevice;
import com.bellebex.quavovia.data.model.WeekDays;

import java.time.Instant;
import java.time.ZoneId;

import androidx.collection.LongSparseArray;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import java.util.ArrayList;
import java.util.concurrent.Callable;

public final class ScheduleDevicesQuery implements Callable {
  // 0: runs in a transaction, query is released on finalize;
  // 1: runs without a transaction, query is released after use;
  // otherwise: runs in a transaction, query is released after use.
  public final int mode;

  public final ScheduleDao_Impl dao;

  public final RoomSQLiteQuery query;

  public ScheduleDevicesQuery(final ScheduleDao_Impl dao, final RoomSQLiteQuery query, final int mode) {
    this.mode = mode;
    this.dao = dao;
    this.query = query;
  }

  public final ArrayList<ScheduleDevice> loadScheduleDevices() {
    // Mode 1 runs without a transaction. Every other mode brackets the whole read with one.
    final boolean inTransaction = mode != 1;
    if (inTransaction) {
      dao.database.beginTransaction();
    }
    try {
      final var _cursor = DBUtil.query(dao.database, query, true);
      try {
        // Columns are found by name and each lookup throws if the query's result lacks that
        // column, so the SQL must select all sixteen Schedule columns.
        final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
        final int _cursorIndexOfDeviceId = CursorUtil.getColumnIndexOrThrow(_cursor, "deviceId");
        final int _cursorIndexOfRecurrence = CursorUtil.getColumnIndexOrThrow(_cursor, "recurrence");
        final int _cursorIndexOfHour = CursorUtil.getColumnIndexOrThrow(_cursor, "hour");
        final int _cursorIndexOfMinute = CursorUtil.getColumnIndexOrThrow(_cursor, "minute");
        final int _cursorIndexOfWeekDays = CursorUtil.getColumnIndexOrThrow(_cursor, "weekDays");
        final int _cursorIndexOfMonthDay = CursorUtil.getColumnIndexOrThrow(_cursor, "monthDay");
        final int _cursorIndexOfMonth = CursorUtil.getColumnIndexOrThrow(_cursor, "month");
        final int _cursorIndexOfYear = CursorUtil.getColumnIndexOrThrow(_cursor, "year");
        final int _cursorIndexOfTimeZone = CursorUtil.getColumnIndexOrThrow(_cursor, "timeZone");
        final int _cursorIndexOfIsActive = CursorUtil.getColumnIndexOrThrow(_cursor, "isActive");
        final int _cursorIndexOfRunUntil = CursorUtil.getColumnIndexOrThrow(_cursor, "runUntil");
        final int _cursorIndexOfNextRun = CursorUtil.getColumnIndexOrThrow(_cursor, "nextRun");
        final int _cursorIndexOfLastRun = CursorUtil.getColumnIndexOrThrow(_cursor, "lastRun");
        final int _cursorIndexOfNotificationOnTrigger = CursorUtil.getColumnIndexOrThrow(_cursor, "notificationOnTrigger");
        final int _cursorIndexOfCreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "createdAt");
        // Keyed by deviceId, so schedules sharing a device collapse to one key; three rows with
        // deviceIds 4, 4 and 9 give two keys.
        final LongSparseArray _collectionDevice = new LongSparseArray();
        while (_cursor.moveToNext()) {
          final long _tmpKey;
          _tmpKey = _cursor.getLong(_cursorIndexOfDeviceId);
          _collectionDevice.put(_tmpKey, null);
        }
        // Rewinds to before the first row; without it the second loop's moveToNext would return
        // false at once and the result would be empty.
        _cursor.moveToPosition(-1);
        // Only the keys are passed in; the loop below reads Device values back from the same
        // array, so this call must come before it.
        dao.loadDevices(_collectionDevice);
        // Sized to the row count as an upper bound; rows without a device are skipped, so the list
        // can end up shorter.
        final ArrayList<ScheduleDevice> _result = new ArrayList<ScheduleDevice>(_cursor.getCount());
        while (_cursor.moveToNext()) {
          final ScheduleDevice _item;
          final Schedule _tmpSchedule;
          final Long _tmpId;
          // id is nullable, so a NULL column becomes a null Long rather than 0.
          if (_cursor.isNull(_cursorIndexOfId)) {
            _tmpId = null;
          } else {
            _tmpId = _cursor.getLong(_cursorIndexOfId);
          }
          final long _tmpDeviceId;
          _tmpDeviceId = _cursor.getLong(_cursorIndexOfDeviceId);
          final RecurrenceType _tmpRecurrence;
          final String _tmp;
          _tmp = _cursor.getString(_cursorIndexOfRecurrence);
          // The recurrence column holds text that the dao's converter turns back into a
          // RecurrenceType.
          _tmpRecurrence = dao.recurrenceConverter.fromString(_tmp);
          final int _tmpHour;
          _tmpHour = _cursor.getInt(_cursorIndexOfHour);
          final int _tmpMinute;
          _tmpMinute = _cursor.getInt(_cursorIndexOfMinute);
          final WeekDays _tmpWeekDays;
          final String _tmp_1;
          _tmp_1 = _cursor.getString(_cursorIndexOfWeekDays);
          _tmpWeekDays = dao.weekDayConverter.toWeekDays(_tmp_1);
          final Integer _tmpMonthDay;
          if (_cursor.isNull(_cursorIndexOfMonthDay)) {
            _tmpMonthDay = null;
          } else {
            _tmpMonthDay = _cursor.getInt(_cursorIndexOfMonthDay);
          }
          final Integer _tmpMonth;
          if (_cursor.isNull(_cursorIndexOfMonth)) {
            _tmpMonth = null;
          } else {
            _tmpMonth = _cursor.getInt(_cursorIndexOfMonth);
          }
          final Integer _tmpYear;
          if (_cursor.isNull(_cursorIndexOfYear)) {
            _tmpYear = null;
          } else {
            _tmpYear = _cursor.getInt(_cursorIndexOfYear);
          }
          final ZoneId _tmpTimeZone;
          final String _tmp_2;
          _tmp_2 = _cursor.getString(_cursorIndexOfTimeZone);
          // ZoneId.of throws on a malformed or unknown zone id, which aborts the whole load rather
          // than skipping the row.
          _tmpTimeZone = ZoneId.of(_tmp_2);
          final boolean _tmpIsActive;
          final int _tmp_3;
          _tmp_3 = _cursor.getInt(_cursorIndexOfIsActive);
          // Booleans are stored as integers; any nonzero value reads as true.
          _tmpIsActive = _tmp_3 != 0;
          final Instant _tmpRunUntil;
          final Long _tmp_4;
          // A NULL timestamp reaches toInstant as null, so runUntil, nextRun and lastRun can each
          // be absent.
          if (_cursor.isNull(_cursorIndexOfRunUntil)) {
            _tmp_4 = null;
          } else {
            _tmp_4 = _cursor.getLong(_cursorIndexOfRunUntil);
          }
          _tmpRunUntil = dao.instantConverter.toInstant(_tmp_4);
          final Instant _tmpNextRun;
          final Long _tmp_5;
          if (_cursor.isNull(_cursorIndexOfNextRun)) {
            _tmp_5 = null;
          } else {
            _tmp_5 = _cursor.getLong(_cursorIndexOfNextRun);
          }
          _tmpNextRun = dao.instantConverter.toInstant(_tmp_5);
          final Instant _tmpLastRun;
          final Long _tmp_6;
          if (_cursor.isNull(_cursorIndexOfLastRun)) {
            _tmp_6 = null;
          } else {
            _tmp_6 = _cursor.getLong(_cursorIndexOfLastRun);
          }
          _tmpLastRun = dao.instantConverter.toInstant(_tmp_6);
          final boolean _tmpNotificationOnTrigger;
          final int _tmp_7;
          _tmp_7 = _cursor.getInt(_cursorIndexOfNotificationOnTrigger);
          _tmpNotificationOnTrigger = _tmp_7 != 0;
          final long _tmpCreatedAt;
          _tmpCreatedAt = _cursor.getLong(_cursorIndexOfCreatedAt);
          // Arguments are positional and must follow the Schedule constructor's parameter order.
          _tmpSchedule = new Schedule(_tmpId,_tmpDeviceId,_tmpRecurrence,_tmpHour,_tmpMinute,_tmpWeekDays,_tmpMonthDay,_tmpMonth,_tmpYear,_tmpTimeZone,_tmpIsActive,_tmpRunUntil,_tmpNextRun,_tmpLastRun,_tmpNotificationOnTrigger,_tmpCreatedAt);
          final Device _tmpDevice;
          final long _tmpKey_1;
          _tmpKey_1 = _cursor.getLong(_cursorIndexOfDeviceId);
          // Returns null when dao.loadDevices left no Device for this key.
          _tmpDevice = (Device) _collectionDevice.get(_tmpKey_1, null);
          // A schedule whose Device row is gone is left out (ScheduleDevice needs a device).
          if (_tmpDevice == null) continue;
          _item = new ScheduleDevice(_tmpSchedule,_tmpDevice);
          _result.add(_item);
        }
        // setTransactionSuccessful is reached only after every row has been built. An exception above skips it, but endTransaction
        // still runs in the outer finally.
        if (inTransaction) {
          dao.database.setTransactionSuccessful();
        }
        return _result;
      } finally {
        // The cursor is closed before the query is released, and on both success and failure.
        _cursor.close();
        // In mode 0, query.release() is not called here but in finalize, so repeated calls run the same
        // query object.
        if (mode != 0) {
          query.release();
        }
      }
    } finally {
      if (inTransaction) {
        dao.database.endTransaction();
      }
    }
  }

  @Override
  public final void finalize() throws Throwable {
    // Mode 0 calls release() and returns without super.finalize(). The other modes have already called
    // release() after each load.
    if (mode == 0) {
      query.release();
      return;
    }
    super.finalize();
  }

  @Override
  public final Object call() {
    // Returns the list as a raw Object, which callers of the Callable have to cast.
    return loadScheduleDevices();
  }
}
