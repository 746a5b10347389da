package app.dao;

import com.bellebex.quavovia.data.model.Schedule;

import java.util.concurrent.Callable;

/**
 * Writes a whole array of schedules inside one transaction. Mode 0 inserts and other modes
 * update.
 */
public final class ScheduleBatchCall implements Callable {
  public final Schedule[] schedules;

  public final ScheduleDao_Impl dao;

  // 0: inserts the schedules, otherwise updates them
  public final int mode;

  public ScheduleBatchCall(final ScheduleDao_Impl dao, final Schedule[] schedules, final int mode) {
    this.mode = mode;
    this.dao = dao;
    this.schedules = schedules;
  }

  @Override
  public final Object call() {
    switch (mode) {
      case 0: {
        // endTransaction in finally runs even when the write throws. setTransactionSuccessful is
        // reached only after the write returns.
        dao.database.beginTransaction();
        try {
          final java.util.List<Long> _result = dao.insertAdapter.insertAndReturnIdsList(schedules);
          dao.database.setTransactionSuccessful();
          return _result;
        } finally {
          dao.database.endTransaction();
        }
      }
      default: {
        dao.database.beginTransaction();
        try {
          final int _count = dao.updateAdapter.handleMultiple(schedules);
          dao.database.setTransactionSuccessful();
          return _count;
        } finally {
          dao.database.endTransaction();
        }
      }
    }
  }
}
