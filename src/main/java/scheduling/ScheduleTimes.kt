package scheduling

import com.bellebex.quavovia.data.model.RecurrenceType
import com.bellebex.quavovia.data.model.Schedule
import java.time.Instant
import java.time.YearMonth
import java.time.ZonedDateTime
import java.time.temporal.ChronoUnit

/**
 * Time math of the scheduled wakes, all in the schedule's own time zone. Week days are
 * DayOfWeek values (1 = Monday .. 7 = Sunday); an empty set means every day.
 */
object ScheduleTimes {

    /** Now, in the schedule's time zone. */
    fun getTimeNow(schedule: Schedule): ZonedDateTime = ZonedDateTime.now(schedule.timeZone)

    /**
     * When the schedule is due: its stored next run once set, else its first occurrence after it
     * was created. A one-off schedule that already ran is never due again (a time far ahead).
     */
    fun scheduledTime(schedule: Schedule): ZonedDateTime {
        if (schedule.recurrence == RecurrenceType.ONCE && schedule.lastRun != null) return never(schedule)
        schedule.nextRun?.let { return it.atZone(schedule.timeZone) }
        return occurrenceAfter(schedule, Instant.ofEpochMilli(schedule.createdAt).atZone(schedule.timeZone))
    }

    /** The run after the one that just happened: the first occurrence after now. */
    fun nextRunTime(schedule: Schedule): ZonedDateTime {
        if (schedule.recurrence == RecurrenceType.ONCE) return never(schedule)
        return occurrenceAfter(schedule, getTimeNow(schedule))
    }

    private fun never(schedule: Schedule): ZonedDateTime = getTimeNow(schedule).plusYears(10)

    /** First time strictly after [after] that matches the schedule's recurrence. */
    private fun occurrenceAfter(schedule: Schedule, after: ZonedDateTime): ZonedDateTime {
        val atTime = after.withHour(schedule.hour).withMinute(schedule.minute).truncatedTo(ChronoUnit.MINUTES)
        return when (schedule.recurrence) {
            RecurrenceType.ONCE -> {
                val year = schedule.year
                val month = schedule.month
                val day = schedule.monthDay
                if (year != null && month != null && day != null) {
                    ZonedDateTime.of(year, month, day, schedule.hour, schedule.minute, 0, 0, schedule.timeZone)
                } else if (atTime.isAfter(after)) atTime else atTime.plusDays(1)
            }
            RecurrenceType.EACH_MINUTE -> after.truncatedTo(ChronoUnit.MINUTES).plusMinutes(1)
            RecurrenceType.HOURLY -> {
                val t = after.withMinute(schedule.minute).truncatedTo(ChronoUnit.MINUTES)
                if (t.isAfter(after)) t else t.plusHours(1)
            }
            RecurrenceType.DAILY -> if (atTime.isAfter(after)) atTime else atTime.plusDays(1)
            RecurrenceType.WEEKLY -> {
                var result = atTime.plusDays(7)
                for (i in 0..7) {
                    val t = atTime.plusDays(i.toLong())
                    val dayOk = !schedule.weekDays.hasAnySelected() || schedule.weekDays.isActiveForDay(t.dayOfWeek.value)
                    if (dayOk && t.isAfter(after)) {
                        result = t
                        break
                    }
                }
                result
            }
            RecurrenceType.MONTHLY -> {
                val wanted = schedule.monthDay ?: after.dayOfMonth
                var result = atTime.plusMonths(1)
                for (i in 0..12) {
                    val ym = YearMonth.from(after).plusMonths(i.toLong())
                    val t = atTime.withDayOfMonth(1).plusMonths(i.toLong()).withDayOfMonth(minOf(wanted, ym.lengthOfMonth()))
                    if (t.isAfter(after)) {
                        result = t
                        break
                    }
                }
                result
            }
        }
    }
}
