/*
 * Carries a host's IP both as a Long and as a String, along with its host name and MAC address. It
 * writes them to a Parcel in the order ipLong, ipAddress, hostName, mac, and Creator reads them
 * back in that same order.
 */
package com.bellebex.quavovia.data.model

import android.os.Parcel
import android.os.Parcelable

data class DeviceMini(
    val ipLong: Long,
    val ipAddress: String,
    val hostName: String,
    val mac: String
) : Parcelable {

    /**
     * Two entries are equal when IP address and MAC match; ipLong and hostName
     * are ignored.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false
        other as DeviceMini

        if (ipAddress != other.ipAddress) return false
        if (mac != other.mac) return false

        return true
    }

    /**
     * Hashes the same two fields that equals compares, so entries with the same ipAddress and mac
     * collapse to one HashSet element or map key even when their hostName differs.
     */
    override fun hashCode(): Int {
        var result = ipAddress.hashCode()
        result = 31 * result + mac.hashCode()
        return result
    }

    override fun toString(): String {
        return "DeviceMini(ipLong=$ipLong, ipAddress=$ipAddress, hostName=$hostName, mac=$mac)"
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(ipLong)
        parcel.writeString(ipAddress)
        parcel.writeString(hostName)
        parcel.writeString(mac)
    }

    class Creator : Parcelable.Creator<DeviceMini> {
        /**
         * Every string is read with !! to match the non-null constructor types, and the long must
         * be read first because it was written first.
         */
        override fun createFromParcel(parcel: Parcel): DeviceMini {
            return DeviceMini(
                parcel.readLong(),
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!
            )
        }

        override fun newArray(size: Int): Array<DeviceMini?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<DeviceMini> = Creator()
    }
}
