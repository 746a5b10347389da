/*
 * Binds an SshCommand to one of two statements chosen by type: type 0 deletes by id, and any other
 * type rewrites every column of the row. The placeholder positions filled in bind() must match the
 * order of the ? marks in createQuery(), so the two methods have to change together. The update
 * uses OR IGNORE, so a constraint conflict skips the row instead of raising an error.
 */
package app.dao;

import com.bellebex.quavovia.data.db.AppDatabase;
import com.bellebex.quavovia.data.model.SshCommand;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.sqlite.db.SupportSQLiteStatement;

public final class SshCommandUpdateAdapter extends EntityDeletionOrUpdateAdapter<SshCommand> {
   /**
    * 0 means delete by id; every other value means a full update.
    */
   public final int type;

   public SshCommandUpdateAdapter(AppDatabase database, int type) {
      super(database);
      this.type = type;
   }

   @Override
   public final void bind(SupportSQLiteStatement statement, SshCommand command) {
      switch(this.type) {
      case 0:
         // A null id is bound as SQL NULL. Since `id` = NULL is never true, such a command matches
         // no row and nothing is deleted.
         if (command.getId() == null) {
            statement.bindNull(1);
         } else {
            statement.bindLong(1, command.getId());
         }
         break;
      default:
         if (command.getId() == null) {
            statement.bindNull(1);
         } else {
            statement.bindLong(1, command.getId());
         }

         // Positions 2 to 13 follow the SET list in createQuery(), from commandTitle through
         // createdAt.
         statement.bindString(2, command.getCommandTitle());
         statement.bindString(3, command.getRemoteHost());
         statement.bindLong(4, command.getPort());
         statement.bindString(5, command.getUsername());
         statement.bindString(6, command.getPassword());
         statement.bindString(7, command.getCommand());
         statement.bindLong(8, command.getWidgetId());
         statement.bindLong(9, command.getTriggerCount());
         // Booleans are written as 1 or 0, which the reading side turns back into true or false
         // with a non-zero test.
         long flag;
         if (command.isRunning()) {
            flag = 1L;
         } else {
            flag = 0L;
         }

         statement.bindLong(10, flag);
         if (command.isSelected()) {
            flag = 1L;
         } else {
            flag = 0L;
         }

         statement.bindLong(11, flag);
         statement.bindLong(12, command.getListPosition());
         statement.bindLong(13, command.getCreatedAt());
         // Position 14 is the WHERE key and takes the same id as position 1, so the row keeps its
         // id and is located by it.
         if (command.getId() == null) {
            statement.bindNull(14);
         } else {
            statement.bindLong(14, command.getId());
         }
      }
   }

   @Override
   public final String createQuery() {
      switch(this.type) {
      case 0:
         return "DELETE FROM `SshCommand` WHERE `id` = ?";
      default:
         // If the new values break a constraint, OR IGNORE leaves that row unchanged and reports
         // no error.
         return "UPDATE OR IGNORE `SshCommand` SET `id` = ?,`commandTitle` = ?,`remoteHost` = ?,`port` = ?,`username` = ?,`password` = ?,`command` = ?,`widgetId` = ?,`triggerCount` = ?,`isRunning` = ?,`isSelected` = ?,`listPosition` = ?,`createdAt` = ? WHERE `id` = ?";
      }
   }
}
