/*
 * Holds when a schedule fires for one device (recurrence, time of day, optional day, month and
 * year, time zone, active flag and run timestamps) and moves it across Android Parcels.
 * writeToParcel writes the fields in a fixed order, and Creator.createFromParcel reads them back
 * in exactly that order, so the two must change together. isSameAs compares identity and timing
 * fields only. of builds a new Schedule that still shares the same WeekDays object as its source.
 */
package com.bellebex.quavovia.data.model

import android.os.Parcel
import android.os.Parcelable
import java.time.Instant
import java.time.ZoneId

data class Schedule(
    val id: Long? = null,
    var deviceId: Long,
    var recurrence: RecurrenceType,
    var hour: Int,
    var minute: Int,
    var weekDays: WeekDays = WeekDays(mutableListOf()),
    var monthDay: Int? = null,
    var month: Int? = null,
    var year: Int? = null,
    var timeZone: ZoneId,
    var isActive: Boolean = true,
    var runUntil: Instant? = null,
    var nextRun: Instant? = null,
    var lastRun: Instant? = null,
    var notificationOnTrigger: Boolean = false,
    val createdAt: Long = System.currentTimeMillis()
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Each nullable number is written as an int flag (0 for absent, 1 for present), followed
        // by the value only when the flag is 1. A null id therefore takes one int, while id 5
        // takes the int 1 and then the long 5.
        if (id == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeLong(id)
        }
        parcel.writeLong(deviceId)
        parcel.writeString(recurrence.name)
        parcel.writeInt(hour)
        parcel.writeInt(minute)
        // WeekDays writes its own data inline at this point, and the reader calls WeekDays.CREATOR
        // at the same position to consume it.
        weekDays.writeToParcel(parcel, flags)
        val monthDay = this.monthDay
        if (monthDay == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(monthDay)
        }
        val month = this.month
        if (month == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(month)
        }
        val year = this.year
        if (year == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(year)
        }
        // The zone and the three Instants go through Java serialization; a null runUntil, nextRun
        // or lastRun is read back as null.
        parcel.writeSerializable(timeZone)
        parcel.writeInt(if (isActive) 1 else 0)
        parcel.writeSerializable(runUntil)
        parcel.writeSerializable(nextRun)
        parcel.writeSerializable(lastRun)
        parcel.writeInt(if (notificationOnTrigger) 1 else 0)
        parcel.writeLong(createdAt)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Returns false for null. isActive, runUntil, nextRun, lastRun, notificationOnTrigger and
     * createdAt are ignored, so two schedules that differ only in run state still match.
     */
    fun isSameAs(s: Schedule?): Boolean {
        if (s == null) return false
        if (id != s.id) return false
        if (deviceId != s.deviceId) return false
        if (recurrence != s.recurrence) return false
        if (hour != s.hour) return false
        if (minute != s.minute) return false
        if (weekDays != s.weekDays) return false
        if (monthDay != s.monthDay) return false
        if (month != s.month) return false
        if (this.year != s.year) return false
        if (timeZone != s.timeZone) return false
        return true
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Schedule> = Creator()

        /**
         * Returns null for null input.
         */
        fun of(s: Schedule?): Schedule? {
            if (s == null) return null
            return Schedule(
                s.id,
                s.deviceId,
                s.recurrence,
                s.hour,
                s.minute,
                s.weekDays,
                s.monthDay,
                s.month,
                s.year,
                s.timeZone,
                s.isActive,
                s.runUntil,
                s.nextRun,
                s.lastRun,
                s.notificationOnTrigger,
                s.createdAt
            )
        }
    }

    class Creator : Parcelable.Creator<Schedule> {
        override fun createFromParcel(parcel: Parcel): Schedule {
            // Named arguments are evaluated top to bottom, which keeps each read in step with the
            // write order above.
            return Schedule(
                id = if (parcel.readInt() == 0) null else parcel.readLong(),
                deviceId = parcel.readLong(),
                recurrence = RecurrenceType.valueOf(parcel.readString()!!),
                hour = parcel.readInt(),
                minute = parcel.readInt(),
                weekDays = WeekDays.CREATOR.createFromParcel(parcel),
                monthDay = if (parcel.readInt() == 0) null else parcel.readInt(),
                month = if (parcel.readInt() == 0) null else parcel.readInt(),
                year = if (parcel.readInt() == 0) null else parcel.readInt(),
                timeZone = parcel.readSerializable() as ZoneId,
                isActive = parcel.readInt() != 0,
                runUntil = parcel.readSerializable() as Instant?,
                nextRun = parcel.readSerializable() as Instant?,
                lastRun = parcel.readSerializable() as Instant?,
                notificationOnTrigger = parcel.readInt() != 0,
                createdAt = parcel.readLong()
            )
        }

        override fun newArray(size: Int): Array<Schedule?> {
            return arrayOfNulls(size)
        }
    }
}
