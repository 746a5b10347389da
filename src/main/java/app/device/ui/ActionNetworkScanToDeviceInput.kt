/*
 * Navigation directions from the network scan screen to the device input screen, carrying a
 * required device type and an optional full or mini device. getArguments packs the three values
 * into a Bundle under fixed keys, choosing Parcelable or Serializable storage by checking each
 * declared class at runtime, and getActionId names the navigation action that consumes them.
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

data class ActionNetworkScanToDeviceInput(
    val deviceType: DeviceType,
    val device: Device?,
    val deviceMini: DeviceMini?,
) : NavDirections {
    override fun getActionId(): Int = R.id.actionNetworkScanFragmentToDeviceInputFragment

    override fun getArguments(): Bundle =
        Bundle().apply {
            // If Device is neither Parcelable nor Serializable, no "device" entry is written at
            // all; a null device is stored as a null value under the key.
            if (Parcelable::class.java.isAssignableFrom(Device::class.java)) {
                putParcelable("device", this@ActionNetworkScanToDeviceInput.device as Parcelable?)
            } else if (Serializable::class.java.isAssignableFrom(Device::class.java)) {
                putSerializable("device", this@ActionNetworkScanToDeviceInput.device as Serializable?)
            }
            // deviceType is non-null and must be stored, so if DeviceType fits neither branch the
            // call throws UnsupportedOperationException instead of skipping the key.
            if (Parcelable::class.java.isAssignableFrom(DeviceType::class.java)) {
                putParcelable("deviceType", this@ActionNetworkScanToDeviceInput.deviceType as Parcelable)
            } else if (Serializable::class.java.isAssignableFrom(DeviceType::class.java)) {
                putSerializable("deviceType", this@ActionNetworkScanToDeviceInput.deviceType as Serializable)
            } else throw UnsupportedOperationException(DeviceType::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
            if (Parcelable::class.java.isAssignableFrom(DeviceMini::class.java)) {
                putParcelable("deviceMini", this@ActionNetworkScanToDeviceInput.deviceMini as Parcelable?)
            } else if (Serializable::class.java.isAssignableFrom(DeviceMini::class.java)) {
                putSerializable("deviceMini", this@ActionNetworkScanToDeviceInput.deviceMini as Serializable?)
            }
        }

    /**
     * The text names the navigation action rather than this class.
     */
    override fun toString(): String =
        "ActionNetworkScanFragmentToDeviceInputFragment(deviceType=$deviceType, device=$device, deviceMini=$deviceMini)"
}
