/*
 * Holds the active day numbers as a list, answers membership and next-day queries on them, and
 * parcels them as a count followed by each value.
 */
package com.bellebex.quavovia.data.model

import android.os.Parcel
import android.os.Parcelable

data class WeekDays(
    val activeDays: List<Int>,
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(
        out: Parcel,
        flags: Int,
    ) {
        out.writeInt(this.activeDays.size)
        this.activeDays.forEach { out.writeInt(it) }
    }

    fun isActiveForDay(day: Int) = this.activeDays.contains(day)

    fun hasAnySelected(): Boolean = this.activeDays.isNotEmpty()

    /**
     * Returns the first entry in list order greater than day, wrapping to the first entry when
     * none is greater. For [1, 3, 5], day 3 gives 5 and day 5 gives 1; an empty list gives 0.
     */
    fun getFirstActiveDayValueAfter(day: Int): Int {
        if (this.activeDays.isEmpty()) return 0
        val firstDay: Int = this.activeDays[0]
        return this.activeDays.firstOrNull { it > day } ?: firstDay
    }

    companion object CREATOR : Parcelable.Creator<WeekDays> {
        /**
         * Reads the count first and then that many ints, mirroring writeToParcel.
         */
        override fun createFromParcel(parcel: Parcel): WeekDays = WeekDays(List(parcel.readInt()) { parcel.readInt() })

        override fun newArray(size: Int): Array<WeekDays?> = arrayOfNulls(size)
    }
}
