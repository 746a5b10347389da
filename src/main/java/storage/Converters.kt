package storage

import com.bellebex.quavovia.data.model.WeekDays
import java.time.Instant

/**
 * Column converters for Schedule: WeekDays as a comma-separated list of day numbers ("" = none),
 * Instant as epoch milliseconds.
 */
class Converters {
    fun fromWeekDays(weekDays: WeekDays): String = weekDays.activeDays.joinToString(",")

    fun toWeekDays(value: String?): WeekDays =
        WeekDays(value.orEmpty().split(',').filter { it.isNotBlank() }.map { it.trim().toInt() })

    fun fromInstant(instant: Instant?): Long? = instant?.toEpochMilli()

    fun toInstant(value: Long?): Instant? = value?.let { Instant.ofEpochMilli(it) }
}
