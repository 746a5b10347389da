/*
 * Navigation directions from the automations screen to the donation screen, carrying one boolean
 * that DonationFragmentArgs.fromBundle reads back under the same key. Equality, hashing and the
 * string form depend only on that flag.
 */
package app.device.ui;

import android.os.Bundle;

import androidx.navigation.NavDirections;

public final class ActionAutomationsToDonation implements NavDirections {
    public final boolean isFromNotification;

    public ActionAutomationsToDonation(boolean z) {
        this.isFromNotification = z;
    }

    @Override
    public final Bundle getArguments() {
        Bundle bundle = new Bundle();
        // The key must match the one read in DonationFragmentArgs.fromBundle, or the flag falls
        // back to false there.
        bundle.putBoolean("isFromNotification", this.isFromNotification);
        return bundle;
    }

    @Override
    public final int getActionId() {
        return 2131296311;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ActionAutomationsToDonation)) {
            return false;
        }
        return this.isFromNotification == ((ActionAutomationsToDonation) obj).isFromNotification;
    }

    @Override
    public final int hashCode() {
        // Same values as Boolean.hashCode, so equal flags give equal hashes.
        return this.isFromNotification ? 1231 : 1237;
    }

    @Override
    public final String toString() {
        return "ActionAutomationsFragmentToDonationFragment(isFromNotification=" + this.isFromNotification + ")";
    }
}
