/*
 * Holds the navigation arguments of the device input screen: a required device type, an optional
 * device and an optional mini device. fromBundle reads them from a Bundle and throws when the type
 * is absent or null, while equals, hashCode and toString cover all three fields.
 */
package app.device.ui;

import android.os.Bundle;
import android.os.Parcelable;

import com.bellebex.quavovia.data.model.Device;
import com.bellebex.quavovia.data.model.DeviceMini;
import com.bellebex.quavovia.data.model.DeviceType;

import java.io.Serializable;
import java.util.Objects;

public final class DeviceInputFragmentArgs implements androidx.navigation.NavArgs {
    public final DeviceType deviceType;
    public final Device device;
    public final DeviceMini deviceMini;

    public DeviceInputFragmentArgs(DeviceType deviceType, Device device, DeviceMini deviceMini) {
        this.deviceType = deviceType;
        this.device = device;
        this.deviceMini = deviceMini;
    }

    public static final DeviceInputFragmentArgs fromBundle(Bundle bundle) {
        DeviceMini deviceMini;
        // The class loader is set so that custom types in the bundle can be unmarshalled.
        bundle.setClassLoader(DeviceInputFragmentArgs.class.getClassLoader());
        Device device = null;
        // An absent key leaves device null, and a present key may still hold null.
        if (bundle.containsKey("device")) {
            // Checked before the cast: it throws if the type is neither Parcelable nor
            // Serializable.
            if (!Parcelable.class.isAssignableFrom(Device.class) && !Serializable.class.isAssignableFrom(Device.class)) {
                throw new UnsupportedOperationException(Device.class.getName().concat(" must implement Parcelable or Serializable or must be an Enum."));
            }
            device = (Device) bundle.get("device");
        }
        // deviceType has no default, so a missing key is an error rather than a null.
        if (!bundle.containsKey("deviceType")) {
            throw new IllegalArgumentException("Required argument \"deviceType\" is missing and does not have an android:defaultValue");
        }
        if (!Parcelable.class.isAssignableFrom(DeviceType.class) && !Serializable.class.isAssignableFrom(DeviceType.class)) {
            throw new UnsupportedOperationException(DeviceType.class.getName().concat(" must implement Parcelable or Serializable or must be an Enum."));
        }
        DeviceType deviceType = (DeviceType) bundle.get("deviceType");
        if (deviceType == null) {
            throw new IllegalArgumentException("Argument \"deviceType\" is marked as non-null but was passed a null value.");
        }
        if (bundle.containsKey("deviceMini")) {
            if (!Parcelable.class.isAssignableFrom(DeviceMini.class) && !Serializable.class.isAssignableFrom(DeviceMini.class)) {
                throw new UnsupportedOperationException(DeviceMini.class.getName().concat(" must implement Parcelable or Serializable or must be an Enum."));
            }
            deviceMini = (DeviceMini) bundle.get("deviceMini");
        } else {
            deviceMini = null;
        }
        return new DeviceInputFragmentArgs(deviceType, device, deviceMini);
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof DeviceInputFragmentArgs)) {
            return false;
        }
        DeviceInputFragmentArgs deviceInputFragmentArgs = (DeviceInputFragmentArgs) obj;
        // The type is compared by reference; the two optional fields go through Objects.equals, so
        // two nulls count as equal.
        if (this.deviceType != deviceInputFragmentArgs.deviceType) {
            return false;
        }
        if (!Objects.equals(this.device, deviceInputFragmentArgs.device) || !Objects.equals(this.deviceMini, deviceInputFragmentArgs.deviceMini)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Fields are combined with multiplier 31 and nulls add 0, e.g. a type hash of 5 with both
        // optionals null gives (5*31+0)*31+0 = 4805.
        int hashCode = this.deviceType.hashCode() * 31;
        Device device = this.device;
        int hashCode2 = (hashCode + (device == null ? 0 : device.hashCode())) * 31;
        DeviceMini deviceMini = this.deviceMini;
        return hashCode2 + (deviceMini != null ? deviceMini.hashCode() : 0);
    }

    @Override
    public final String toString() {
        return "DeviceInputFragmentArgs(deviceType=" + this.deviceType + ", device=" + this.device + ", deviceMini=" + this.deviceMini + ')';
    }
}
