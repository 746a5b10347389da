/*
 * Resumes one shared cancellable continuation with the outcome of a store purchase. Completion
 * delivers the CustomerInfo and drops the StoreTransaction, while an error resumes with a failure.
 * Each callback method resumes the continuation once.
 */
package app.billing;

import com.revenuecat.purchases.CustomerInfo;
import com.revenuecat.purchases.PurchasesError;
import com.revenuecat.purchases.interfaces.PurchaseCallback;
import com.revenuecat.purchases.models.StoreTransaction;

import kotlinx.coroutines.CancellableContinuation;
import checks.Intrinsics;
import kotlin.ResultKt;

public final class PurchaseResultCallback implements PurchaseCallback {
    public final CancellableContinuation continuation;

    public PurchaseResultCallback(CancellableContinuation cancellableContinuation) {
        this.continuation = cancellableContinuation;
    }

    @Override
    public final void onCompleted(StoreTransaction storeTransaction, CustomerInfo customerInfo) {
        Intrinsics.checkNotNullParameter("storeTransaction", storeTransaction);
        // Both arguments are checked before resuming, so a null argument aborts with an exception
        // and leaves the continuation unresumed.
        Intrinsics.checkNotNullParameter("customerInfo", customerInfo);

        CancellableContinuation cancellableContinuation = this.continuation;
        // NOOP_C is passed as resume's cancellation handler, for a CustomerInfo that arrives after
        // the caller was cancelled.
        IgnoreErrorHandler onUndeliveredElement = IgnoreErrorHandler.NOOP_C;

        cancellableContinuation.resume(customerInfo, onUndeliveredElement);
    }

    @Override
    public final void onError(PurchasesError purchasesError, boolean z) {
        Intrinsics.checkNotNullParameter("error", purchasesError);
        // A user-cancelled purchase (z) ends the same way, so the caller is never left suspended.
        // Only the message is kept. The PurchasesError itself is not passed on.
        Object result = ResultKt.createFailure(new RuntimeException(purchasesError.getMessage()));

        this.continuation.resumeWith(result);
    }
}
