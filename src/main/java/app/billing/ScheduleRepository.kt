/*
 * Reports whether the schedule DAO's active-schedule query returns any rows.
 */
package app.billing

import com.bellebex.quavovia.data.db.AppDatabase

class ScheduleRepository(val database: AppDatabase) {

    suspend fun hasActiveSchedule(): Boolean {
        return database.scheduleDao().hasActiveSchedule().isNotEmpty()
    }
}
