package app.billing;

import android.content.Context;

import androidx.lifecycle.U_2;

import checks.Intrinsics;
import helpers.KotlinHelpers;
import install.InstallManager;
import lambdas.FlowLambda;
import lang.Lazy;

public final class BillingViewModel {
    public final Lazy billing;
    public final Context context;
    public final Lazy state;
    /**
     * Session id the listener matches updates against. It starts at 0.
     */
    public int pendingRequest;

    public final PurchaseStateListener listener;

    public BillingViewModel(Context context) {
        Intrinsics.checkNotNullParameter("context", context);
        this.context = context;
        // Both the state holder and the install manager are built on first access, not here.
        this.state = KotlinHelpers.lazy(ViewModelFactory.FACTORY);
        this.billing = KotlinHelpers.lazy(new FlowLambda(9, this));
        // The listener keeps this instance, so it reads the current pendingRequest on every
        // update.
        this.listener = new PurchaseStateListener(this);
    }

    public final U_2 getState() {
        return (U_2) this.state.getValue();
    }

    public final InstallManager getBilling() {
        return (InstallManager) this.billing.getValue();
    }
}
