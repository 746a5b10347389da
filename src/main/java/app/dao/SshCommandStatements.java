/*
 * Supplies the SQL text for six reusable write statements, with type choosing which one. Callers
 * bind the ? placeholders in the order they appear, left to right.
 */
package app.dao;

import com.bellebex.quavovia.data.db.AppDatabase;

import androidx.room.SharedSQLiteStatement;

public final class SshCommandStatements extends SharedSQLiteStatement {
   public final int type;

   public SshCommandStatements(AppDatabase database, int type) {
      super(database);
      this.type = type;
   }

   @Override
   public final String createQuery() {
      switch(this.type) {
      case 0:
         // Placeholder 1 is the new flag value and placeholder 2 is the row id.
         return "UPDATE SshCommand SET isSelected = ? WHERE id = ?";
      case 1:
         return "UPDATE SshCommand SET isSelected = 0";
      case 2:
         return "DELETE FROM SshCommand WHERE isSelected = 1";
      case 3:
         return "DELETE FROM SshCommand";
      case 4:
         return "UPDATE SshCommand SET isRunning = ? WHERE id = ?";
      default:
         // Type 5 and any other unmatched value land here. The statement detaches every command
         // tied to the given widget id by setting its widgetId to 0.
         return "UPDATE SshCommand SET widgetId = 0 WHERE widgetId = ?";
      }
   }
}
