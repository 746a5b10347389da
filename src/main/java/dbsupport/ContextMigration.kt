package dbsupport

import android.content.Context
import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase
import com.bellebex.quavovia.data.db.AppDatabase_Impl

/**
 * The step from version endVersion - 1 to endVersion (ServiceProvider passes 2). It takes a
 * Context, presumably to read data of the older app version; that data's format is not known, so
 * like the other steps it rebuilds the tables empty at version 10.
 */
class ContextMigration(private val context: Context, endVersion: Int) : Migration(endVersion - 1, endVersion) {
    override fun migrate(db: SupportSQLiteDatabase) = AppDatabase_Impl.recreateTables(db)
}
