package com.bellebex.quavovia.data.model

import android.os.Parcelable
import androidx.room.Embedded
import androidx.room.Relation
import kotlinx.parcelize.Parcelize

/**
 * Pairs a DeviceMonitor row with the Device whose id matches its deviceId, as Room loads it
 * through the embedded monitor and a relation.
 */
@Parcelize
data class MonitoredDevice(
    @Embedded
    val deviceMonitor: DeviceMonitor,
    @Relation(
        parentColumn = "deviceId",
        entityColumn = "id"
    )
    var device: Device
) : Parcelable {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as MonitoredDevice

        // This uses DeviceMonitor's own equals, so two results that differ only in check timestamp
        // or unreachable count are still equal.
        if (deviceMonitor != other.deviceMonitor) return false
        if (device != other.device) return false

        return true
    }

    override fun hashCode(): Int {
        var result = deviceMonitor.hashCode()
        result = 31 * result + device.hashCode()
        return result
    }

}
