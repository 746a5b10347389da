/*
 * Turns the store's two outcomes into one resumption of the shared continuation. A product list
 * resumes it with that list, and an error resumes it with a failure, so either path ends the
 * caller's suspension.
 */
package app.billing;

import com.revenuecat.purchases.PurchasesError;
import com.revenuecat.purchases.interfaces.GetStoreProductsCallback;

import kotlinx.coroutines.CancellableContinuation;
import checks.Intrinsics;
import kotlin.ResultKt;

import java.util.List;

/**
 * Bridges the store products callback into one suspended continuation.
 */
public final class ProductsCallback implements GetStoreProductsCallback {
    public final CancellableContinuation continuation;

    public ProductsCallback(CancellableContinuation cancellableContinuation) {
        this.continuation = cancellableContinuation;
    }

    @Override
    public void onReceived(List storeProducts) {
        // A null list throws here, before the continuation is touched.
        Intrinsics.checkNotNullParameter("storeProducts", storeProducts);

        CancellableContinuation cancellableContinuation = this.continuation;

        // NOOP_B is passed as resume's cancellation handler, for a list that arrives after the
        // caller was cancelled.
        IgnoreErrorHandler onUndeliveredElement = IgnoreErrorHandler.NOOP_B;

        cancellableContinuation.resume(storeProducts, onUndeliveredElement);
    }

    @Override
    public void onError(PurchasesError error) {
        Intrinsics.checkNotNullParameter("error", error);

        // The failure wraps only the error's message in a RuntimeException, which the suspended
        // caller then sees thrown.
        Object result = ResultKt.createFailure(new RuntimeException(error.getMessage()));

        this.continuation.resumeWith(result);
    }
}
