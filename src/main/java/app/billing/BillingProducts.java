package app.billing;

import com.revenuecat.purchases.ListenerConversionsKt;
import com.revenuecat.purchases.Purchases;

import async.CancellableContinuationImpl;
import collections.CollectionUtils;
import coroutines.Continuation;
import coroutines.DebugProbes;
import helpers.KotlinHelpers;
import intrinsics.CoroutineSingletons;

import java.util.List;

public final class BillingProducts {

    /**
     * Five product ids in a fixed order.
     */
    public final List productIds =
            CollectionUtils.listOf(new String[]{
                    "com.bellebex.quavovia.iab.star1",
                    "com.bellebex.quavovia.iab.star2",
                    "com.bellebex.quavovia.iab.star3",
                    "com.bellebex.quavovia.iab.star4",
                    "com.bellebex.quavovia.iab.star5"});


    /**
     * Suspends until one of the two callbacks resumes the continuation, with either the customer
     * info or a failure.
     */
    public static Object fetchCustomerInfo(Continuation continuation) {
        CancellableContinuationImpl cancellableContinuationImpl = new CancellableContinuationImpl(1, KotlinHelpers.intercepted(continuation));
        // Must run before the callbacks are registered, so cancellation is tracked from the start.
        cancellableContinuationImpl.initCancellability();
        ListenerConversionsKt.getCustomerInfoWith(Purchases.Companion.getSharedInstance(), new PurchaseCallback2(cancellableContinuationImpl, 0), new PurchaseCallback2(cancellableContinuationImpl, 1));
        // This is the value itself if a callback already fired. Otherwise it is the suspended
        // marker.
        Object result = cancellableContinuationImpl.getResult();
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        if (result == suspended) {
            // Probed only when the call actually suspends.
            DebugProbes.probeCoroutineSuspended(continuation);
        }
        return result;
    }
}
