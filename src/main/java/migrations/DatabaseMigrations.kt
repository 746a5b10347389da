package migrations

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase
import com.bellebex.quavovia.data.db.AppDatabase_Impl

/**
 * The steps 2->3 ... 9->10 to schema version 10 (ContextMigration is 1->2). What the old schemas
 * held is not known, so every step rebuilds the tables empty at version 10 (the same result as the
 * builder's destructive fallback); later steps then find them already in place.
 */
object DatabaseMigrations {
    private class Step(startVersion: Int) : Migration(startVersion, startVersion + 1) {
        override fun migrate(db: SupportSQLiteDatabase) = AppDatabase_Impl.recreateTables(db)
    }

    @JvmField val MIGRATION_2_3: Migration = Step(2)
    @JvmField val MIGRATION_3_4: Migration = Step(3)
    @JvmField val MIGRATION_4_5: Migration = Step(4)
    @JvmField val MIGRATION_5_6: Migration = Step(5)
    @JvmField val MIGRATION_6_7: Migration = Step(6)
    @JvmField val MIGRATION_7_8: Migration = Step(7)
    @JvmField val MIGRATION_8_9: Migration = Step(8)
    @JvmField val MIGRATION_9_10: Migration = Step(9)
}
