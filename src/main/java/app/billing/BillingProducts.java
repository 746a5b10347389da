/*
 * Holds the five store product IDs and suspends a coroutine until the shared Purchases instance
 * reports customer info. fetchCustomerInfo wraps the caller's continuation in a cancellable one
 * and hands it to two callbacks. It then returns either the value already delivered or the
 * suspended marker.
 */
package app.billing;

import com.revenuecat.purchases.ListenerConversionsKt;
import com.revenuecat.purchases.Purchases;

import kotlin.collections.CollectionsKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.coroutines.jvm.internal.DebugProbesKt;
import kotlinx.coroutines.CancellableContinuationImpl;

import java.util.List;

public final class BillingProducts {

    /**
     * Fixed, ordered list of product ID strings, built once for each BillingProducts instance.
     */
    public final List productIds =
            CollectionsKt.listOf(new String[]{
                    "com.bellebex.quavovia.iab.star1",
                    "com.bellebex.quavovia.iab.star2",
                    "com.bellebex.quavovia.iab.star3",
                    "com.bellebex.quavovia.iab.star4",
                    "com.bellebex.quavovia.iab.star5"});


    public static Object fetchCustomerInfo(Continuation continuation) {
        CancellableContinuationImpl cancellableContinuationImpl = new CancellableContinuationImpl(IntrinsicsKt.intercepted(continuation), 1);
        cancellableContinuationImpl.initCancellability();
        // Both callbacks share the same continuation and differ only by the tag 0 or 1.
        ListenerConversionsKt.getCustomerInfoWith(Purchases.Companion.getSharedInstance(), new PurchaseCallback2(cancellableContinuationImpl, 0), new PurchaseCallback2(cancellableContinuationImpl, 1));
        // getResult gives the value if a callback has already resumed the continuation, otherwise
        // COROUTINE_SUSPENDED. That marker is returned so the caller stays suspended until a
        // callback fires.
        Object result = cancellableContinuationImpl.getResult();
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        if (result == suspended) {
            DebugProbesKt.probeCoroutineSuspended(continuation);
        }
        return result;
    }
}
