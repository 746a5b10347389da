/*
 * Reads the donation screen's single boolean argument from a navigation bundle and gives it value
 * semantics; an absent key yields false.
 */
package app.device.ui;

import android.os.Bundle;

import androidx.navigation.NavArgs;
import util.DeviceUtils;

public final class DonationFragmentArgs implements NavArgs {
    public final boolean isFromNotification;

    public DonationFragmentArgs(boolean z) {
        this.isFromNotification = z;
    }

    public static final DonationFragmentArgs fromBundle(Bundle bundle) {
        boolean z;
        DeviceUtils.checkParameter("bundle", bundle);
        // The bundle's class loader is set before any read, so parcelled values are unmarshalled
        // with this app's classes.
        bundle.setClassLoader(DonationFragmentArgs.class.getClassLoader());
        // A bundle built by ActionAutomationsToDonation holds the key; any bundle without it, for
        // example an empty one, gives false.
        if (bundle.containsKey("isFromNotification")) {
            z = bundle.getBoolean("isFromNotification");
        } else {
            z = false;
        }
        return new DonationFragmentArgs(z);
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof DonationFragmentArgs)) {
            return false;
        }
        return this.isFromNotification == ((DonationFragmentArgs) obj).isFromNotification;
    }

    @Override
    public final int hashCode() {
        return this.isFromNotification ? 1231 : 1237;
    }

    @Override
    public final String toString() {
        return "DonationFragmentArgs(isFromNotification=" + this.isFromNotification + ")";
    }
}
