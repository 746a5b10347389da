/*
 * Holds one device's saved settings and live status as a mutable data class, and writes it to and
 * reads it from an Android Parcel by hand. writeToParcel and Creator.createFromParcel must handle
 * the same fields in the same order. Nullable Long and Int values are preceded by a presence flag,
 * and booleans are stored as ints. equals and hashCode cover one shared subset of fields, so
 * devices that differ only in latency or triggerCount count as equal.
 */
package com.bellebex.quavovia.data.model

import android.os.Parcel
import android.os.Parcelable

/**
 * createFromParcel passes its arguments by position in this parameter order, so reordering or
 * inserting a parameter shifts every later value read from the parcel.
 */
data class Device(
    val id: Long? = null,
    var hostname: String,
    var mac: String,
    val type: String,
    var remoteHost: String? = null,
    var port: String,
    var broadcast: String? = null,
    var ipAddress: String? = null,
    var ipLastUpdatedAt: Long = 0L,
    var isManualIpAddress: Boolean = false,
    var color: Int? = null,
    var listPosition: Long = 0L,
    var wifiSsid: String? = null,
    var wakeOnWifi: Boolean = false,
    var isVpnAccessible: Boolean = false,
    var secureOn: String? = null,
    var widgetId: Int = 0,
    var triggerCount: Long = 0L,
    var isSelected: Boolean = false,
    var isAlive: Boolean = false,
    var isWaking: Boolean = false,
    var latency: Long = 99999L,
    val createdAt: Long = System.currentTimeMillis()
) : Parcelable {

    /**
     * Compares only a subset of the fields; timestamps, color, Wi-Fi settings,
     * widget id, trigger count and latency do not take part.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false
        other as Device

        // isManualIpAddress is also left out, so two devices that differ only in that flag are
        // still equal.
        if (id != other.id) return false
        if (hostname != other.hostname) return false
        if (mac != other.mac) return false
        if (type != other.type) return false
        if (remoteHost != other.remoteHost) return false
        if (port != other.port) return false
        if (broadcast != other.broadcast) return false
        if (ipAddress != other.ipAddress) return false
        if (listPosition != other.listPosition) return false
        if (isVpnAccessible != other.isVpnAccessible) return false
        if (secureOn != other.secureOn) return false
        if (isSelected != other.isSelected) return false
        if (isAlive != other.isAlive) return false
        if (isWaking != other.isWaking) return false

        return true
    }

    /**
     * Mixes exactly the fields that equals compares, in a chain multiplied by 31, so equal devices
     * get equal hashes; because these fields are var, changing one after the device is stored in a
     * hash-based collection changes its hash.
     */
    override fun hashCode(): Int {
        var result = id?.hashCode() ?: 0
        result = 31 * result + hostname.hashCode()
        result = 31 * result + mac.hashCode()
        result = 31 * result + type.hashCode()
        result = 31 * result + (remoteHost?.hashCode() ?: 0)
        result = 31 * result + port.hashCode()
        result = 31 * result + (broadcast?.hashCode() ?: 0)
        result = 31 * result + (ipAddress?.hashCode() ?: 0)
        result = 31 * result + listPosition.hashCode()
        result = 31 * result + isVpnAccessible.hashCode()
        result = 31 * result + (secureOn?.hashCode() ?: 0)
        result = 31 * result + isSelected.hashCode()
        result = 31 * result + isAlive.hashCode()
        result = 31 * result + isWaking.hashCode()
        return result
    }

    /**
     * Prints color under the label machineColor and leaves out isManualIpAddress, isVpnAccessible,
     * secureOn, triggerCount, isAlive, isWaking and latency.
     */
    override fun toString(): String {
        return "Device(id=$id, hostname='$hostname', mac='$mac', type='$type', remoteHost=$remoteHost, port='$port', broadcast=$broadcast, ipAddress=$ipAddress, ipLastUpdatedAt=$ipLastUpdatedAt, isSelected=$isSelected, machineColor=$color, listPosition=$listPosition, wifiSsid=$wifiSsid, wakeOnWifi=$wakeOnWifi, widgetId=$widgetId, createdAt=$createdAt)"
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // A null id is written as the single int 0, while an id of 5 becomes int 1 followed by
        // long 5; createFromParcel checks that first int to decide whether a long follows.
        if (id == null) { parcel.writeInt(0) } else { parcel.writeInt(1); parcel.writeLong(id) }
        parcel.writeString(hostname)
        parcel.writeString(mac)
        parcel.writeString(type)
        parcel.writeString(remoteHost)
        parcel.writeString(port)
        parcel.writeString(broadcast)
        parcel.writeString(ipAddress)
        parcel.writeLong(ipLastUpdatedAt)
        parcel.writeInt(if (isManualIpAddress) 1 else 0)
        // The !! is required because a var property cannot be smart-cast after a null check; the
        // same 0 or 1 flag comes before the value.
        if (color == null) { parcel.writeInt(0) } else { parcel.writeInt(1); parcel.writeInt(color!!) }
        parcel.writeLong(listPosition)
        parcel.writeString(wifiSsid)
        parcel.writeInt(if (wakeOnWifi) 1 else 0)
        parcel.writeInt(if (isVpnAccessible) 1 else 0)
        parcel.writeString(secureOn)
        parcel.writeInt(widgetId)
        parcel.writeLong(triggerCount)
        parcel.writeInt(if (isSelected) 1 else 0)
        parcel.writeInt(if (isAlive) 1 else 0)
        parcel.writeInt(if (isWaking) 1 else 0)
        parcel.writeLong(latency)
        parcel.writeLong(createdAt)
    }

    class Creator : Parcelable.Creator<Device> {
        override fun createFromParcel(parcel: Parcel): Device {
            // The id flag is read before the constructor call because each read advances the
            // parcel position; the arguments below run left to right, in the order they were
            // written.
            val id: Long? = if (parcel.readInt() == 0) null else parcel.readLong()
            // The non-null string fields use !!, so a parcel holding null for hostname, mac, type
            // or port throws a NullPointerException here.
            return Device(
                id,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString(),
                parcel.readString()!!,
                parcel.readString(),
                parcel.readString(),
                parcel.readLong(),
                parcel.readInt() != 0,
                if (parcel.readInt() == 0) null else parcel.readInt(),
                parcel.readLong(),
                parcel.readString(),
                parcel.readInt() != 0,
                parcel.readInt() != 0,
                parcel.readString(),
                parcel.readInt(),
                parcel.readLong(),
                parcel.readInt() != 0,
                parcel.readInt() != 0,
                parcel.readInt() != 0,
                parcel.readLong(),
                parcel.readLong()
            )
        }

        override fun newArray(size: Int): Array<Device?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Device> = Creator()
    }
}
