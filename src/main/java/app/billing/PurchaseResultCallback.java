package app.billing;

import com.revenuecat.purchases.CustomerInfo;
import com.revenuecat.purchases.PurchasesError;
import com.revenuecat.purchases.interfaces.PurchaseCallback;
import com.revenuecat.purchases.models.StoreTransaction;

import async.CancellableContinuation;
import async.CancellableContinuationImpl;
import checks.Intrinsics;
import lang.ResultFailure;
import results.ResultUtils;

/**
 * Resumes a suspended purchase with the CustomerInfo, or with a failure carrying the error
 * message.
 */
public final class PurchaseResultCallback implements PurchaseCallback {
    public final CancellableContinuation continuation;

    public PurchaseResultCallback(CancellableContinuationImpl cancellableContinuation) {
        this.continuation = cancellableContinuation;
    }

    @Override
    public final void onCompleted(StoreTransaction storeTransaction, CustomerInfo customerInfo) {
        Intrinsics.checkNotNullParameter("storeTransaction", storeTransaction);
        Intrinsics.checkNotNullParameter("customerInfo", customerInfo);

        CancellableContinuation cancellableContinuation = this.continuation;
        InternalCallback onUndeliveredElement = InternalCallback.ON_PURCHASE_CANCELLED;

        // If the continuation is already cancelled, ON_PURCHASE_CANCELLED receives the undelivered
        // CustomerInfo.
        cancellableContinuation.resume(customerInfo, onUndeliveredElement);
    }

    @Override
    public final void onError(PurchasesError purchasesError, boolean z) {
        Intrinsics.checkNotNullParameter("error", purchasesError);
        // In the purchases library this flag marks a user-cancelled purchase. This callback then
        // never resumes the continuation.
        if (z) {
            return;
        }
        // Only the message is kept. The PurchasesError itself is not passed on.
        ResultFailure result = ResultUtils.createFailure(new RuntimeException(purchasesError.getMessage()));

        this.continuation.resumeWith(result);
    }
}
