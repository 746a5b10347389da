/*
 * Stores one device's reachability-monitoring settings as a Room table row, with mutable check
 * state (last check time, consecutive unreachable count) kept beside the configuration. Being
 * Parcelable, a row can be passed between Android components. Equality and hashing are
 * hand-written so that only the configuration fields count.
 */
package com.bellebex.quavovia.data.model

import android.os.Parcelable
import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import kotlinx.parcelize.Parcelize

@Parcelize
@Entity(tableName = "DeviceMonitor")
data class DeviceMonitor (
    @PrimaryKey(autoGenerate = true)
    val id: Long? = null,
    var deviceId: Long,
    var isActive: Boolean = true,
    var checkInterval: Long,
    var lastCheckTimestamp: Long = 0,
    var unreachableChecksCount: Int = 0,
    var unreachableChecksThreshold: Int = 2,
    var notificationWhenDown: Boolean = false,
    var wolWhenDown: Boolean = false,
    @ColumnInfo(name = "createdAt")
    val createdAt: Long = System.currentTimeMillis()
) : Parcelable {

    // Equality covers only the monitor's configuration, not its running check state.
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as DeviceMonitor

        // Two monitors not yet inserted both have a null id, so they compare equal whenever their
        // settings match.
        if (id != other.id) return false
        if (deviceId != other.deviceId) return false
        if (isActive != other.isActive) return false
        if (checkInterval != other.checkInterval) return false
        if (unreachableChecksThreshold != other.unreachableChecksThreshold) return false
        if (wolWhenDown != other.wolWhenDown) return false
        return notificationWhenDown == other.notificationWhenDown
    }

    override fun hashCode(): Int {
        // Hashes exactly the fields equals compares, so equal monitors get equal hashes; a null id
        // contributes 0.
        var result = id?.hashCode() ?: 0
        result = 31 * result + deviceId.hashCode()
        result = 31 * result + isActive.hashCode()
        result = 31 * result + checkInterval.hashCode()
        result = 31 * result + unreachableChecksThreshold
        result = 31 * result + wolWhenDown.hashCode()
        result = 31 * result + notificationWhenDown.hashCode()
        return result
    }

}
