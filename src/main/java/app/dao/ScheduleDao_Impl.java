/*
 * Implements the Schedule table access for Room coroutines, following the same pattern as the
 * device monitor dao. Both reads acquire a fixed query and run ScheduleDevicesQuery with kind 2
 * through CoroutinesRoom.execute inside a transaction. Insert and update pass the array to
 * ScheduleBatchCall with kind 0 or 1, and delete runs deleteAdapter in its own explicit
 * transaction. loadDevices turns a LongSparseArray of device ids into Device values and splits
 * maps that are too large through DeviceRelationFetcher kind 1. The constructor stores the
 * database and builds each adapter with this dao.
 */
package app.dao;

import core.RecurrenceConverter;
import storage.Converters;
import storage.ScheduleInsertAdapter;

import androidx.collection.LongSparseArray;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.RelationUtil;
import androidx.room.util.StringUtil;

import com.bellebex.quavovia.data.db.AppDatabase;
import com.bellebex.quavovia.data.model.Device;
import com.bellebex.quavovia.data.model.Schedule;
import com.bellebex.quavovia.data.model.ScheduleDevice;

import androidx.room.CoroutinesRoom;

import java.util.List;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

/**
 * Holds the database, the write adapters and the converters used by the query and adapter classes.
 */
public final class ScheduleDao_Impl extends ScheduleDao {
  /**
   * Every query and transaction below runs on this one database, and all three adapters are built
   * on it too.
   */
  public final RoomDatabase database;

  public final ScheduleInsertAdapter insertAdapter;

  /**
   * The two write adapters differ only in their last argument; delete below calls
   * deleteAdapter.handle.
   */
  public final ScheduleWriteAdapter deleteAdapter;

  public final ScheduleWriteAdapter updateAdapter;

  /**
   * Each converter is a separate instance owned by this dao and created with it.
   */
  public final RecurrenceConverter recurrenceConverter = new RecurrenceConverter();

  /**
   * weekDayConverter and instantConverter are two distinct Converters objects, even though they
   * share a class.
   */
  public final Converters weekDayConverter = new Converters();

  public final Converters instantConverter = new Converters();

  /**
   * Stores the AppDatabase as a plain RoomDatabase. Each adapter also receives this dao, so the
   * adapters are built only after the converter fields above are set.
   */
  public ScheduleDao_Impl(final AppDatabase database) {
    this.database = database;
    this.insertAdapter = new ScheduleInsertAdapter(this, database, 9);
    this.deleteAdapter = new ScheduleWriteAdapter(this, database, 0);
    this.updateAdapter = new ScheduleWriteAdapter(this, database, 1);
  }

  /**
   * Fills the value of each key in map with the Device whose id equals that key. Keys with no
   * matching row keep their value. An empty map returns before any query is built.
   */
  public final void loadDevices(final LongSparseArray map) {
    if (map.size() == 0) {
      return;
    }
    // Over the default SQLite host parameter limit, the work goes to RelationUtil in chunks with a
    // DeviceRelationFetcher, so a single statement never binds more arguments than that.
    if (map.size() > RoomDatabase.MAX_BIND_PARAMETER_CNT) {
      // DeviceRelationFetcher kind 1 calls loadDevices again on each chunk, so every chunk passes
      // the size check and runs the single query below. With Room's limit of 999, a map of 2000
      // keys becomes chunks of 999, 999 and 2.
      RelationUtil.recursiveFetchLongSparseArray(map, false, new DeviceRelationFetcher(this, 1));
      return;
    }
    // Column order in this SELECT list fixes the indexes used below. Reordering it requires
    // renumbering them.
    final StringBuilder _stringBuilder = new StringBuilder("SELECT `id`,`hostname`,`mac`,`type`,`remoteHost`,`port`,`broadcast`,`ipAddress`,`ipLastUpdatedAt`,`isManualIpAddress`,`color`,`listPosition`,`wifiSsid`,`wakeOnWifi`,`isVpnAccessible`,`secureOn`,`widgetId`,`triggerCount`,`isSelected`,`isAlive`,`isWaking`,`latency`,`createdAt` FROM `Device` WHERE `id` IN (");
    // The size is read once and used for both the placeholders and the argument count, so the two
    // always agree.
    final int _inputSize = map.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    // One bound argument per key, so the text appended above must hold exactly _inputSize
    // placeholders. For example, 3 keys give 3 arguments.
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    // SQL arguments are numbered from 1.
    int _argIndex = 1;
    // _limit equals _inputSize. Keys come out in ascending order because LongSparseArray keeps
    // them sorted, so with keys 5 and 9, argument 1 gets 5 and argument 2 gets 9.
    final int _limit = map.size();
    for (int _i = 0; _i < _limit; _i++) {
      final long _item = map.keyAt(_i);
      _statement.bindLong(_argIndex, _item);
      _argIndex++;
    }
    // The finally block closes this cursor on every path, including the early return when the id
    // column is missing.
    final var _cursor = DBUtil.query(database, _statement, false);
    try {
      // If the result has no id column, the method returns and leaves every value unchanged.
      final int _itemKeyIndex = CursorUtil.getColumnIndex(_cursor, "id");
      if (_itemKeyIndex == -1) {
        return;
      }
      // Fixed positions 0 to 22 follow the SELECT list above. They are not looked up by name.
      final int _cursorIndexOfId = 0;
      final int _cursorIndexOfHostname = 1;
      final int _cursorIndexOfMac = 2;
      final int _cursorIndexOfType = 3;
      final int _cursorIndexOfRemoteHost = 4;
      final int _cursorIndexOfPort = 5;
      final int _cursorIndexOfBroadcast = 6;
      final int _cursorIndexOfIpAddress = 7;
      final int _cursorIndexOfIpLastUpdatedAt = 8;
      final int _cursorIndexOfIsManualIpAddress = 9;
      final int _cursorIndexOfColor = 10;
      final int _cursorIndexOfListPosition = 11;
      final int _cursorIndexOfWifiSsid = 12;
      final int _cursorIndexOfWakeOnWifi = 13;
      final int _cursorIndexOfIsVpnAccessible = 14;
      final int _cursorIndexOfSecureOn = 15;
      final int _cursorIndexOfWidgetId = 16;
      final int _cursorIndexOfTriggerCount = 17;
      final int _cursorIndexOfIsSelected = 18;
      final int _cursorIndexOfIsAlive = 19;
      final int _cursorIndexOfIsWaking = 20;
      final int _cursorIndexOfLatency = 21;
      final int _cursorIndexOfCreatedAt = 22;
      // Each row is matched by its own id, so the order in which the database returns rows does
      // not change the result.
      while (_cursor.moveToNext()) {
        final Long _key;
        // A NULL id gives a null key, and the check below then skips that row.
        if (_cursor.isNull(_itemKeyIndex)) {
          _key = null;
        } else {
          _key = _cursor.getLong(_itemKeyIndex);
        }
        // A row with a NULL id is skipped.
        if (_key != null) {
          // only rows whose id was requested are filled in
          if (map.containsKey(_key)) {
            final Device _item_1;
            final Long _tmpId;
            // This reads the same column as _key but keeps it as a nullable Long for the Device
            // constructor.
            if (_cursor.isNull(_cursorIndexOfId)) {
              _tmpId = null;
            } else {
              _tmpId = _cursor.getLong(_cursorIndexOfId);
            }
            final String _tmpHostname;
            // Nullable columns are tested with isNull first; hostname, mac, type and port are read
            // directly with getString.
            _tmpHostname = _cursor.getString(_cursorIndexOfHostname);
            final String _tmpMac;
            _tmpMac = _cursor.getString(_cursorIndexOfMac);
            final String _tmpType;
            _tmpType = _cursor.getString(_cursorIndexOfType);
            final String _tmpRemoteHost;
            // A NULL remoteHost stays null rather than becoming an empty string.
            if (_cursor.isNull(_cursorIndexOfRemoteHost)) {
              _tmpRemoteHost = null;
            } else {
              _tmpRemoteHost = _cursor.getString(_cursorIndexOfRemoteHost);
            }
            final String _tmpPort;
            _tmpPort = _cursor.getString(_cursorIndexOfPort);
            final String _tmpBroadcast;
            if (_cursor.isNull(_cursorIndexOfBroadcast)) {
              _tmpBroadcast = null;
            } else {
              _tmpBroadcast = _cursor.getString(_cursorIndexOfBroadcast);
            }
            final String _tmpIpAddress;
            if (_cursor.isNull(_cursorIndexOfIpAddress)) {
              _tmpIpAddress = null;
            } else {
              _tmpIpAddress = _cursor.getString(_cursorIndexOfIpAddress);
            }
            final long _tmpIpLastUpdatedAt;
            // Timestamps and counters are read as long, so values beyond the int range keep their
            // full width.
            _tmpIpLastUpdatedAt = _cursor.getLong(_cursorIndexOfIpLastUpdatedAt);
            final boolean _tmpIsManualIpAddress;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfIsManualIpAddress);
            // Stored as an integer, 0 means false and anything else means true; for example, 1
            // gives true.
            _tmpIsManualIpAddress = _tmp != 0;
            final Integer _tmpColor;
            // Boxed as Integer, so a NULL color stays null instead of reading as 0.
            if (_cursor.isNull(_cursorIndexOfColor)) {
              _tmpColor = null;
            } else {
              _tmpColor = _cursor.getInt(_cursorIndexOfColor);
            }
            final long _tmpListPosition;
            _tmpListPosition = _cursor.getLong(_cursorIndexOfListPosition);
            final String _tmpWifiSsid;
            if (_cursor.isNull(_cursorIndexOfWifiSsid)) {
              _tmpWifiSsid = null;
            } else {
              _tmpWifiSsid = _cursor.getString(_cursorIndexOfWifiSsid);
            }
            final boolean _tmpWakeOnWifi;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfWakeOnWifi);
            _tmpWakeOnWifi = _tmp_1 != 0;
            final boolean _tmpIsVpnAccessible;
            final int _tmp_2;
            _tmp_2 = _cursor.getInt(_cursorIndexOfIsVpnAccessible);
            _tmpIsVpnAccessible = _tmp_2 != 0;
            final String _tmpSecureOn;
            if (_cursor.isNull(_cursorIndexOfSecureOn)) {
              _tmpSecureOn = null;
            } else {
              _tmpSecureOn = _cursor.getString(_cursorIndexOfSecureOn);
            }
            final int _tmpWidgetId;
            // widgetId is read as a plain int, so a NULL in that column would come back as 0.
            _tmpWidgetId = _cursor.getInt(_cursorIndexOfWidgetId);
            final long _tmpTriggerCount;
            _tmpTriggerCount = _cursor.getLong(_cursorIndexOfTriggerCount);
            final boolean _tmpIsSelected;
            final int _tmp_3;
            _tmp_3 = _cursor.getInt(_cursorIndexOfIsSelected);
            _tmpIsSelected = _tmp_3 != 0;
            final boolean _tmpIsAlive;
            final int _tmp_4;
            _tmp_4 = _cursor.getInt(_cursorIndexOfIsAlive);
            _tmpIsAlive = _tmp_4 != 0;
            final boolean _tmpIsWaking;
            final int _tmp_5;
            _tmp_5 = _cursor.getInt(_cursorIndexOfIsWaking);
            _tmpIsWaking = _tmp_5 != 0;
            final long _tmpLatency;
            _tmpLatency = _cursor.getLong(_cursorIndexOfLatency);
            final long _tmpCreatedAt;
            _tmpCreatedAt = _cursor.getLong(_cursorIndexOfCreatedAt);
            // The constructor takes the 23 values in the same order as the SELECT list and the
            // indexes 0 to 22.
            _item_1 = new Device(_tmpId,_tmpHostname,_tmpMac,_tmpType,_tmpRemoteHost,_tmpPort,_tmpBroadcast,_tmpIpAddress,_tmpIpLastUpdatedAt,_tmpIsManualIpAddress,_tmpColor,_tmpListPosition,_tmpWifiSsid,_tmpWakeOnWifi,_tmpIsVpnAccessible,_tmpSecureOn,_tmpWidgetId,_tmpTriggerCount,_tmpIsSelected,_tmpIsAlive,_tmpIsWaking,_tmpLatency,_tmpCreatedAt);
            // put overwrites the value already stored for this key, so a second row with the same
            // id would replace the first one.
            map.put(_key, _item_1);
          }
        }
      }
    } finally {
      _cursor.close();
    }
  }

  @Override
  public Object getActiveSchedules(final Continuation<? super List<ScheduleDevice>> continuation) {
    final RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM Schedule WHERE isActive = 1", 0);
    // The true flag runs the read inside a transaction, so everything ScheduleDevicesQuery reads
    // for this call sees one state. The cancellation signal stops the query when the coroutine is
    // cancelled.
    return CoroutinesRoom.execute(database, true, DBUtil.createCancellationSignal(), new ScheduleDevicesQuery(this, query, 2), continuation);
  }

  @Override
  public Object hasActiveSchedule(final Continuation<? super List<ScheduleDevice>> continuation) {
    final RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM Schedule WHERE isActive = 1 LIMIT 1", 0);
    // The same kind 2 mapping as getActiveSchedules; LIMIT 1 keeps the list to zero or one
    // element.
    return CoroutinesRoom.execute(database, true, DBUtil.createCancellationSignal(), new ScheduleDevicesQuery(this, query, 2), continuation);
  }

  @Override
  public Object insert(final Schedule[] schedules, final Continuation<? super List<Long>> continuation) {
    // Resumes with the List<Long> that ScheduleBatchCall kind 0 returns; writes pass no
    // cancellation signal.
    return CoroutinesRoom.execute(database, true, new ScheduleBatchCall(this, schedules, 0), continuation);
  }

  @Override
  public Object update(final Schedule[] schedules, final Continuation<? super Integer> continuation) {
    // Kind 1 selects the update path, whose changed row count is the Integer result.
    return CoroutinesRoom.execute(database, true, new ScheduleBatchCall(this, schedules, 1), continuation);
  }

  @Override
  public Object delete(final Schedule schedule, final Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(database, true, () -> {
      // The explicit transaction pairs with setTransactionSuccessful: if handle throws,
      // endTransaction rolls the delete back.
      database.beginTransaction();
      try {
        deleteAdapter.handle(schedule);
        database.setTransactionSuccessful();
        return Unit.INSTANCE;
      } finally {
        database.endTransaction();
      }
    }, continuation);
  }
}
