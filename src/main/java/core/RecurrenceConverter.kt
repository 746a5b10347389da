package core

import com.bellebex.quavovia.data.model.RecurrenceType

/** Reads Schedule.recurrence back from the name that ScheduleWriteAdapter stores. */
class RecurrenceConverter {
    fun fromString(value: String): RecurrenceType = RecurrenceType.valueOf(value)
}
