/*
 * Adapts a one-argument callback to a suspended coroutine, and kind decides how the value resumes
 * it. Kinds 0 and 2 cast the value to PurchasesError and fail, kinds 1 and 3 cast it to
 * CustomerInfo and succeed, and any other kind resumes with Unit.
 */
package app.billing

import com.revenuecat.purchases.CustomerInfo
import com.revenuecat.purchases.PurchasesError
import kotlinx.coroutines.CancellableContinuation

class PurchaseCallback2(
    private val handler: CancellableContinuation<Any?>,
    private val kind: Int
) : (Any?) -> Unit {

    override fun invoke(x: Any?) {
        when (kind) {
            0 -> handleError(x as PurchasesError)
            1 -> handler.resume(x as CustomerInfo, IgnoreErrorHandler.NOOP_A)
            2 -> handleError(x as PurchasesError)
            3 -> handler.resume(x as CustomerInfo, IgnoreErrorHandler.NOOP_D)
            else -> handler.resumeWith(Result.success(Unit))
        }
    }

    private fun handleError(error: PurchasesError) {
        handler.resumeWith(
            Result.failure(RuntimeException(error.message))
        )
    }
}
