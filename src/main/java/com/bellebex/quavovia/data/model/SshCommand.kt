/*
 * Holds one saved remote command (host, port, login, command text) along with its list and widget
 * state, and carries it between Android components as a Parcelable. writeToParcel and
 * CREATOR.createFromParcel must handle the fields in the same order and with the same types,
 * because a Parcel is read back strictly in sequence. equals and hashCode cover the same fields,
 * so equal objects always share a hash code.
 */
package com.bellebex.quavovia.data.model

import android.os.Parcel
import android.os.Parcelable

/**
 * widgetId, isRunning, isSelected and listPosition can change after construction; changing
 * isRunning, isSelected or listPosition also changes equals and hashCode for that instance.
 */
data class SshCommand(

    val id: Long? = null,

    val commandTitle: String,

    val remoteHost: String,

    val port: Int = 22, // Default port

    val username: String,

    val password: String,

    val command: String,

    var widgetId: Int = 0,

    val triggerCount: Long = 0L,

    var isRunning: Boolean = false,

    var isSelected: Boolean = false,

    var listPosition: Long = 0,

    val createdAt: Long = System.currentTimeMillis(),
) : Parcelable {

    // widgetId, triggerCount and createdAt do not take part in equality
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as SshCommand

        if (id != other.id) return false
        if (commandTitle != other.commandTitle) return false
        if (remoteHost != other.remoteHost) return false
        if (port != other.port) return false
        if (username != other.username) return false
        if (password != other.password) return false
        if (command != other.command) return false
        if (isRunning != other.isRunning) return false
        if (listPosition != other.listPosition) return false
        return isSelected == other.isSelected
    }

    override fun hashCode(): Int {
        // A null id hashes as 0, so its null check is folded into the first term.
        var result = id?.hashCode() ?: 0
        result = 31 * result + commandTitle.hashCode()
        result = 31 * result + remoteHost.hashCode()
        result = 31 * result + port
        result = 31 * result + username.hashCode()
        result = 31 * result + password.hashCode()
        result = 31 * result + command.hashCode()
        result = 31 * result + isRunning.hashCode()
        result = 31 * result + listPosition.hashCode()
        result = 31 * result + isSelected.hashCode()
        return result
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        // A nullable long is written as a presence flag followed by the value only when present:
        // an id of 5 gives ints 1 then long 5, and a null id gives a single int 0.
        if (id == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeLong(id)
        }
        out.writeString(commandTitle)
        out.writeString(remoteHost)
        out.writeInt(port)
        out.writeString(username)
        out.writeString(password)
        out.writeString(command)
        out.writeInt(widgetId)
        out.writeLong(triggerCount)
        // Booleans are stored as ints 1/0; reading treats any non-zero value as true.
        out.writeInt(if (isRunning) 1 else 0)
        out.writeInt(if (isSelected) 1 else 0)
        out.writeLong(listPosition)
        out.writeLong(createdAt)
    }

    companion object CREATOR : Parcelable.Creator<SshCommand> {
        override fun createFromParcel(parcel: Parcel): SshCommand {
            // Named arguments are evaluated in source order, so each read pulls the next value in
            // exactly the order writeToParcel wrote them. Reordering either side shifts every
            // later field. Each readString()!! throws if the string read back is null.
            return SshCommand(
                id = if (parcel.readInt() == 0) null else parcel.readLong(),
                commandTitle = parcel.readString()!!,
                remoteHost = parcel.readString()!!,
                port = parcel.readInt(),
                username = parcel.readString()!!,
                password = parcel.readString()!!,
                command = parcel.readString()!!,
                widgetId = parcel.readInt(),
                triggerCount = parcel.readLong(),
                isRunning = parcel.readInt() != 0,
                isSelected = parcel.readInt() != 0,
                listPosition = parcel.readLong(),
                createdAt = parcel.readLong(),
            )
        }

        override fun newArray(size: Int): Array<SshCommand?> {
            return arrayOfNulls(size)
        }
    }
}
