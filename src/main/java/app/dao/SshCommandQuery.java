/*
 * Runs a Room query against the dao's database and turns the cursor's rows into SshCommand
 * objects. The kind value picks whether call() returns only the first row or a list of all rows.
 * Column positions are looked up by name before any row is read, so the column order in the SELECT
 * does not matter. Integer flags become true when they are non-zero, and a NULL id stays null. The
 * query is released once it has been read, except for kind 3, which leaves release to finalize()
 * so the query stays usable until then.
 */
package app.dao;

import androidx.room.RoomSQLiteQuery;

import android.database.Cursor;

import com.bellebex.quavovia.data.model.SshCommand;

import java.util.ArrayList;
import java.util.concurrent.Callable;

import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

public final class SshCommandQuery implements Callable<Object> {
   /**
    * Selects the behaviour in call(). Kind 2 and any value outside 0–5 load one row, while 0, 1,
    * 3, 4 and 5 load a list. Kind 3 also changes when the query is released.
    */
   public final int kind;
   public final SshCommandDao dao;
   /**
    * Owned by this object and released after a read, or in finalize() for kind 3. Once released,
    * it must not be run again.
    */
   public final RoomSQLiteQuery query;

   public SshCommandQuery(SshCommandDao dao, RoomSQLiteQuery query, int kind) {
      this.kind = kind;
      this.dao = dao;
      this.query = query;
   }

   // Returns the first matching row, or null when the query finds nothing.
   public final SshCommand loadCommand() {
      SshCommand command = null;
      Cursor cursor = DBUtil.query(this.dao.database, this.query, false);
      try {
         // Each index is resolved by name against this cursor, so a query that selects the columns
         // in any order maps correctly.
         int idIndex = CursorUtil.getColumnIndex(cursor, "id");
         int titleIndex = CursorUtil.getColumnIndex(cursor, "commandTitle");
         int hostIndex = CursorUtil.getColumnIndex(cursor, "remoteHost");
         int portIndex = CursorUtil.getColumnIndex(cursor, "port");
         int usernameIndex = CursorUtil.getColumnIndex(cursor, "username");
         int passwordIndex = CursorUtil.getColumnIndex(cursor, "password");
         int commandIndex = CursorUtil.getColumnIndex(cursor, "command");
         int widgetIdIndex = CursorUtil.getColumnIndex(cursor, "widgetId");
         int triggerCountIndex = CursorUtil.getColumnIndex(cursor, "triggerCount");
         int runningIndex = CursorUtil.getColumnIndex(cursor, "isRunning");
         int selectedIndex = CursorUtil.getColumnIndex(cursor, "isSelected");
         int positionIndex = CursorUtil.getColumnIndex(cursor, "listPosition");
         int createdAtIndex = CursorUtil.getColumnIndex(cursor, "createdAt");
         // Only the first row is mapped and any further rows are ignored. On an empty result the
         // method returns null rather than throwing.
         if (cursor.moveToFirst()) {
            // Only id is checked for NULL, because it is the one nullable field. Every other
            // column is read straight into a primitive.
            Long rowId = !cursor.isNull(idIndex) ? Long.valueOf(cursor.getLong(idIndex)) : null;
            String title = cursor.getString(titleIndex);
            String host = cursor.getString(hostIndex);
            int port = cursor.getInt(portIndex);
            String username = cursor.getString(usernameIndex);
            String password = cursor.getString(passwordIndex);
            String commandText = cursor.getString(commandIndex);
            int widgetId = cursor.getInt(widgetIdIndex);
            long triggerCount = cursor.getLong(triggerCountIndex);
            // Flags are stored as integers. Any non-zero value, not only 1, reads as true; for
            // example 2 gives true and 0 gives false.
            boolean running = cursor.getInt(runningIndex) != 0;
            boolean selected = cursor.getInt(selectedIndex) != 0;
            long position = cursor.getLong(positionIndex);
            long createdAt = cursor.getLong(createdAtIndex);
            command = new SshCommand(rowId, title, host, port, username, password, commandText, widgetId,
                  triggerCount, running, selected, position, createdAt);
         }
      } finally {
         // The cursor is closed and the query released even if mapping throws partway through a
         // row.
         cursor.close();
         this.query.release();
      }
      return command;
   }

   public final ArrayList loadCommands() {
      Cursor cursor = DBUtil.query(this.dao.database, this.query, false);
      ArrayList list;
      try {
         int idIndex = CursorUtil.getColumnIndex(cursor, "id");
         int titleIndex = CursorUtil.getColumnIndex(cursor, "commandTitle");
         int hostIndex = CursorUtil.getColumnIndex(cursor, "remoteHost");
         int portIndex = CursorUtil.getColumnIndex(cursor, "port");
         int usernameIndex = CursorUtil.getColumnIndex(cursor, "username");
         int passwordIndex = CursorUtil.getColumnIndex(cursor, "password");
         int commandIndex = CursorUtil.getColumnIndex(cursor, "command");
         int widgetIdIndex = CursorUtil.getColumnIndex(cursor, "widgetId");
         int triggerCountIndex = CursorUtil.getColumnIndex(cursor, "triggerCount");
         int runningIndex = CursorUtil.getColumnIndex(cursor, "isRunning");
         int selectedIndex = CursorUtil.getColumnIndex(cursor, "isSelected");
         int positionIndex = CursorUtil.getColumnIndex(cursor, "listPosition");
         int createdAtIndex = CursorUtil.getColumnIndex(cursor, "createdAt");
         // The capacity is preset to the row count, so a result of 50 rows never makes the list
         // regrow.
         list = new ArrayList<>(cursor.getCount());
         // The cursor starts before the first row, so this loop visits every row. An empty result
         // yields an empty list, never null.
         while (cursor.moveToNext()) {
            Long id = cursor.isNull(idIndex) ? null : Long.valueOf(cursor.getLong(idIndex));
            String title = cursor.getString(titleIndex);
            String host = cursor.getString(hostIndex);
            int port = cursor.getInt(portIndex);
            String username = cursor.getString(usernameIndex);
            String password = cursor.getString(passwordIndex);
            String commandText = cursor.getString(commandIndex);
            int widgetId = cursor.getInt(widgetIdIndex);
            long triggerCount = cursor.getLong(triggerCountIndex);
            boolean running = cursor.getInt(runningIndex) != 0;
            boolean selected = cursor.getInt(selectedIndex) != 0;
            long position = cursor.getLong(positionIndex);
            long createdAt = cursor.getLong(createdAtIndex);
            list.add(new SshCommand(id, title, host, port, username, password, commandText, widgetId,
                  triggerCount, running, selected, position, createdAt));
         }
      } finally {
         cursor.close();
         // kind 3 releases its query in finalize() instead
         if (this.kind != 3) {
            this.query.release();
         }
      }
      return list;
   }

   @Override
   public final Object call() {
      // Kinds 0, 1, 3, 4 and 5 share the list path and differ only in release timing. Kind 2 and
      // the default share the single-row path.
      switch(this.kind) {
      case 0:
         return this.loadCommands();
      case 1:
         return this.loadCommands();
      case 2:
         return this.loadCommand();
      case 3:
         return this.loadCommands();
      case 4:
         return this.loadCommands();
      case 5:
         return this.loadCommands();
      default:
         return this.loadCommand();
      }
   }

   @Override
   public final void finalize() throws Throwable {
      // The other kinds have already released their query in the finally block, so only kind 3
      // releases it here.
      switch(this.kind) {
      case 3:
         this.query.release();
         return;
      default:
         super.finalize();
      }
   }
}
