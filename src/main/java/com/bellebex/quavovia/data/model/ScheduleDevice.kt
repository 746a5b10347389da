/*
 * Pairs a Schedule with its Device and parcels them back to back, schedule first and then device,
 * with no separator. The creator must read in that same order, because each nested creator
 * consumes exactly the data its writer produced.
 */
package com.bellebex.quavovia.data.model

import android.os.Parcel
import android.os.Parcelable

data class ScheduleDevice(
    val schedule: Schedule,
    var device: Device
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        schedule.writeToParcel(parcel, flags)
        device.writeToParcel(parcel, flags)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ScheduleDevice> = Creator()
    }

    class Creator : Parcelable.Creator<ScheduleDevice> {
        override fun createFromParcel(parcel: Parcel): ScheduleDevice {
            return ScheduleDevice(
                Schedule.CREATOR.createFromParcel(parcel),
                Device.CREATOR.createFromParcel(parcel)
            )
        }

        override fun newArray(size: Int): Array<ScheduleDevice?> {
            return arrayOfNulls(size)
        }
    }
}
