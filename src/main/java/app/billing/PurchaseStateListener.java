/*
 * Translates split-install session updates into billing events on the owner's live data. Updates
 * from other sessions are dropped. For the matching session, the numeric status picks which event
 * is posted, and statuses not listed post nothing.
 */
package app.billing;

import android.os.Build;

import checks.Intrinsics;
import com.google.android.play.core.splitinstall.SplitInstallHelper;
import com.google.android.play.core.splitinstall.SplitInstallSessionState;
import com.google.android.play.core.splitinstall.SplitInstallStateUpdatedListener;

public final class PurchaseStateListener implements SplitInstallStateUpdatedListener {
    public final BillingViewModel owner;

    public PurchaseStateListener(BillingViewModel billingViewModel) {
        this.owner = billingViewModel;
    }

    @Override
    public final void onStateUpdate(SplitInstallSessionState obj) {
        BillingViewModel this$0 = this.owner;
        SplitInstallSessionState state = obj;
        Intrinsics.checkNotNullParameter("this$0", this$0);
        Intrinsics.checkNotNullParameter("state", state);
        // only updates for the session started by the owner are handled
        if (state.sessionId() == this$0.pendingRequest) {
            int i = state.status();
            if (i == 2) {
                // Status 2 posts progress: 300 of 1000 bytes becomes ProgressState(300, 1000).
                this$0.getState().postValue(new ProgressState(state.bytesDownloaded(), state.totalBytesToDownload()));
            } else if (i != 8) {
                if (i == 4) {
                    this$0.getState().postValue(PurchasePending.INSTANCE);
                } else if (i == 5) {
                    // On API 26 and up, the app info is refreshed from the owner's context before
                    // status 5 posts PurchaseCancelled.
                    if (Build.VERSION.SDK_INT >= 26) {
                        SplitInstallHelper.updateAppInfo(this$0.context);
                    }
                    this$0.getState().postValue(PurchaseCancelled.INSTANCE);
                } else if (i != 6) {
                } else {
                    // Status 6 posts the error code as text, so code 7 becomes
                    // PurchaseFailed("7").
                    this$0.getState().postValue(new PurchaseFailed(String.valueOf(state.errorCode())));
                }
            } else {
                // Status 8 lands here and posts UserConfirmationRequested, holding the whole
                // session state.
                this$0.getState().postValue(new UserConfirmationRequested(state));
            }
        }
    }
}
