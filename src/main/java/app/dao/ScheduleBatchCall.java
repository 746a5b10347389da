package app.dao;

import com.bellebex.quavovia.data.model.Schedule;

import java.util.concurrent.Callable;

/**
 * Writes a whole array of schedules inside one c()/p()/k() bracket. Mode 0 inserts and other modes
 * update.
 */
public final class ScheduleBatchCall implements Callable {
  public final Schedule[] schedules;

  public final ScheduleDao2 dao;

  // 0: inserts the schedules, otherwise updates them
  public final int mode;

  public ScheduleBatchCall(final ScheduleDao2 dao, final Schedule[] schedules, final int mode) {
    this.mode = mode;
    this.dao = dao;
    this.schedules = schedules;
  }

  @Override
  public final Object call() {
    switch (mode) {
      case 0: {
        // k() in finally runs even when the write throws. p() is reached only after the write
        // returns.
        dao.database.c();
        try {
          final W5.b_2 _result = dao.insertAdapter.E(schedules);
          dao.database.p();
          return _result;
        } finally {
          dao.database.k();
        }
      }
      default: {
        dao.database.c();
        try {
          final int _count = dao.updateAdapter.C(schedules);
          dao.database.p();
          return _count;
        } finally {
          dao.database.k();
        }
      }
    }
  }
}
