package app.billing;

import com.revenuecat.purchases.PurchasesError;
import com.revenuecat.purchases.interfaces.GetStoreProductsCallback;

import async.CancellableContinuation;
import async.CancellableContinuationImpl;
import checks.Intrinsics;
import lang.ResultFailure;
import results.ResultUtils;
import tasks.OnCompleteListener;
import tasks.Task;
import tasks.TaskResult;

import java.util.List;

/**
 * Bridges both the store products callback and task completion into one suspended continuation.
 */
public final class ProductsCallback implements GetStoreProductsCallback, OnCompleteListener {
    public final CancellableContinuation continuation;

    public ProductsCallback(CancellableContinuationImpl cancellableContinuation) {
        this.continuation = cancellableContinuation;
    }

    @Override
    public void onReceived(List storeProducts) {
        Intrinsics.checkNotNullParameter("storeProducts", storeProducts);

        CancellableContinuation cancellableContinuation = this.continuation;

        InternalCallback onUndeliveredElement = InternalCallback.ON_PRODUCTS_CANCELLED;

        // If the continuation is already cancelled, ON_PRODUCTS_CANCELLED receives the undelivered
        // list.
        cancellableContinuation.resume(storeProducts, onUndeliveredElement);
    }

    @Override
    public void onError(PurchasesError error) {
        Intrinsics.checkNotNullParameter("error", error);

        // Only the message is kept. The PurchasesError itself is not passed on.
        ResultFailure result = ResultUtils.createFailure(new RuntimeException(error.getMessage()));

        this.continuation.resumeWith(result);
    }

    @Override
    public void onComplete(Task task) {
        // An exception wins over the cancelled flag and the result.
        Exception e = task.getException();

        if (e == null) {
            // The cast assumes a TaskResult. Any other Task type throws ClassCastException here.
            if (((TaskResult) task).canceled) {
                this.continuation.cancel(null);
            } else {
                this.continuation.resumeWith(task.getResult());
            }
        } else {
            this.continuation.resumeWith(ResultUtils.createFailure(e));
        }
    }
}
