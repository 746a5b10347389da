/*
 * Carries the arguments for the navigation action from the device list screen to the device input
 * screen and packs them into a Bundle when the navigation component asks for them. getArguments
 * picks Parcelable or Serializable for each argument by testing its declared class. If neither
 * fits, device and deviceMini are simply left out, but deviceType throws. equals, hashCode and
 * toString cover all three fields, so two actions with the same arguments compare as equal.
 */
package app.device.ui

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.bellebex.quavovia.R
import com.bellebex.quavovia.data.model.Device
import com.bellebex.quavovia.data.model.DeviceMini
import com.bellebex.quavovia.data.model.DeviceType
import java.io.Serializable

class ActionDeviceListToDeviceInput(
    val deviceType: DeviceType,
    val device: Device?,
    val deviceMini: DeviceMini?,
) : NavDirections {
    override fun getActionId(): Int = R.id.action_deviceListFragment_to_deviceInputFragment

    override fun getArguments(): Bundle {
        val result = Bundle()
        // The test is on the declared class, not on the value, so a null device is still stored
        // under "device" as a null entry.
        if (Parcelable::class.java.isAssignableFrom(Device::class.java)) {
            result.putParcelable("device", this.device)
        } else if (Serializable::class.java.isAssignableFrom(Device::class.java)) {
            result.putSerializable("device", this.device as Serializable?)
        }
        // DeviceType is used as an enum elsewhere (it has enumConstants and DeviceType.lan), and
        // Java enums are Serializable, so an enum type falls into the Serializable branch. Only a
        // non-enum DeviceType that implements neither interface reaches the throw.
        if (Parcelable::class.java.isAssignableFrom(DeviceType::class.java)) {
            result.putParcelable("deviceType", this.deviceType as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(DeviceType::class.java)) {
            result.putSerializable("deviceType", this.deviceType as Serializable)
        } else {
            throw UnsupportedOperationException(
                DeviceType::class.java
                    .name + " must implement Parcelable or Serializable or must be an Enum.",
            )
        }
        if (Parcelable::class.java.isAssignableFrom(DeviceMini::class.java)) {
            result.putParcelable("deviceMini", this.deviceMini)
        } else if (Serializable::class.java.isAssignableFrom(DeviceMini::class.java)) {
            result.putSerializable("deviceMini", this.deviceMini as Serializable?)
        }
        return result
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other == null || javaClass != other.javaClass) return false

        other as ActionDeviceListToDeviceInput

        if (deviceType != other.deviceType) return false
        if (device != other.device) return false
        if (deviceMini != other.deviceMini) return false

        return true
    }

    /**
     * Each field is folded in with a multiplier of 31, and a null field counts as 0. Two actions
     * that are equal by equals therefore always get the same hash.
     */
    override fun hashCode(): Int {
        var result = deviceType.hashCode()
        result = 31 * result + (device?.hashCode() ?: 0)
        result = 31 * result + (deviceMini?.hashCode() ?: 0)
        return result
    }

    /**
     * The text names the fragments in full, while the class name uses the shorter
     * ListToDeviceInput form.
     */
    override fun toString(): String =
        "ActionDeviceListFragmentToDeviceInputFragment(" +
            "deviceType=$deviceType" +
            ", device=$device" +
            ", deviceMini=$deviceMini" +
            ")"
}
