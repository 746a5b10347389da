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
        dao.database.beginTransaction();
        try {
          // The adapters live on the implementation, SshCommandDao_Impl.
          final java.util.List<Long> _result = ((SshCommandDao_Impl) dao).insertAdapter.insertAndReturnIdsList(commands);
          dao.database.setTransactionSuccessful();
          return _result;
        } finally {
          dao.database.endTransaction();
        }
      }
      default: {
        dao.database.beginTransaction();
        try {
          // setTransactionSuccessful runs only after the update returns; endTransaction still runs in finally if it throws.
          final int _count = ((SshCommandDao_Impl) dao).updateAdapter.handleMultiple(commands);
          dao.database.setTransactionSuccessful();
          return _count;
        } finally {
          dao.database.endTransaction();
        }
      }
    }
  }
}
