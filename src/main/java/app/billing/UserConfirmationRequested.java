/*
 * Billing event wrapping a non-null split-install session state, posted by PurchaseStateListener
 * when a tracked session reports status 8.
 */
package app.billing;

import checks.Intrinsics;
import com.google.android.play.core.splitinstall.SplitInstallSessionState;

public final class UserConfirmationRequested extends BillingEvent {
    public final SplitInstallSessionState state;

    public UserConfirmationRequested(SplitInstallSessionState installState) {
        super();
        Intrinsics.checkNotNullParameter("state", installState);
        this.state = installState;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof UserConfirmationRequested)) {
            return false;
        }
        UserConfirmationRequested userConfirmationRequested = (UserConfirmationRequested) obj;
        // Equality and hashCode both defer to the state object, so two events match only as far as
        // their states' equals does.
        return Intrinsics.areEqual(this.state, userConfirmationRequested.state);
    }

    @Override
    public final int hashCode() {
        return this.state.hashCode();
    }

    @Override
    public final String toString() {
        // The text reads RequestUserConfirmation(state=...) and uses the state's own toString.
        return "RequestUserConfirmation(state=" + this.state + ")";
    }
}
