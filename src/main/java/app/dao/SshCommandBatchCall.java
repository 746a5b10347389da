package app.dao;

import com.bellebex.quavovia.data.model.SshCommand;

import java.util.concurrent.Callable;

/**
 * Same pattern as ScheduleBatchCall, for SshCommand arrays. Mode 0 inserts through insertAdapter,
 * and other modes update through updateAdapter.
 */
public final class SshCommandBatchCall implements Callable {
  public final SshCommand[] commands;

  public final SshCommandDao dao;

  // 0: inserts the commands, otherwise updates them
  public final int mode;

  public SshCommandBatchCall(final SshCommandDao dao, final SshCommand[] commands, final int mode) {
    this.mode = mode;
    this.dao = dao;
    this.commands = commands;
  }

  @Override
  public final Object call() {
    switch (mode) {
      case 0: {
        ((D0.D_2) dao.database).c();
        try {
          // The casts require dao.database to be a D0.D_2 and the adapters to be D0.j_2. Otherwise
          // call() throws ClassCastException.
          final W5.b_2 _result = ((D0.j_2) dao.insertAdapter).E(commands);
          ((D0.D_2) dao.database).p();
          return _result;
        } finally {
          ((D0.D_2) dao.database).k();
        }
      }
      default: {
        ((D0.D_2) dao.database).c();
        try {
          // p() runs only after C returns. k() still runs in finally if C throws.
          final int _count = ((D0.j_2) dao.updateAdapter).C(commands);
          ((D0.D_2) dao.database).p();
          return _count;
        } finally {
          ((D0.D_2) dao.database).k();
        }
      }
    }
  }
}
