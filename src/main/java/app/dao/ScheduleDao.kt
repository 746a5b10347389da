package app.dao

import com.bellebex.quavovia.data.model.Schedule
import com.bellebex.quavovia.data.model.ScheduleDevice

/** Schedule table access; implemented by ScheduleDao_Impl. */
abstract class ScheduleDao {
    /** The active schedules with their devices. */
    abstract suspend fun getActiveSchedules(): List<ScheduleDevice>

    /** At most one active schedule: empty when nothing is scheduled. */
    abstract suspend fun hasActiveSchedule(): List<ScheduleDevice>

    abstract suspend fun insert(vararg schedules: Schedule): List<Long>

    abstract suspend fun update(vararg schedules: Schedule): Int

    abstract suspend fun delete(schedule: Schedule)
}
