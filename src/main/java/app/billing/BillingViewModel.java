/*
 * Holds the context, a lazily built MutableLiveData of billing events, a lazily built
 * SplitInstallManager and a PurchaseStateListener tied to this instance. The listener posts to
 * getState only for the session whose ID equals pendingRequest.
 */
package app.billing;

import android.content.Context;

import androidx.lifecycle.MutableLiveData;

import com.google.android.play.core.splitinstall.SplitInstallManager;
import com.google.android.play.core.splitinstall.SplitInstallManagerFactory;

import checks.Intrinsics;
import kotlin.Lazy;
import kotlin.LazyKt;

public final class BillingViewModel {
    public final Lazy billing;
    public final Context context;
    public final Lazy state;
    /**
     * Session ID the listener matches against; it starts at 0 and is not set in this class.
     */
    public int pendingRequest;

    public final PurchaseStateListener listener;

    public BillingViewModel(Context context) {
        Intrinsics.checkNotNullParameter("context", context);
        this.context = context;
        this.state = LazyKt.lazy(ViewModelFactory.FACTORY);
        this.billing = LazyKt.lazy(() -> SplitInstallManagerFactory.create(context));
        this.listener = new PurchaseStateListener(this);
    }

    public final MutableLiveData getState() {
        return (MutableLiveData) this.state.getValue();
    }

    public final SplitInstallManager getBilling() {
        return (SplitInstallManager) this.billing.getValue();
    }
}
