package app.billing

import com.revenuecat.purchases.CustomerInfo
import com.revenuecat.purchases.PurchasesError
import g5.l_2
import o6.h_2

class PurchaseCallback2(
    private val handler: h_2,
    private val kind: Int
) : (Any?) -> Unit {

    override fun invoke(x: Any?) {
        // Kinds 0 and 2 expect a PurchasesError, 1 and 3 a CustomerInfo; a mismatched argument
        // throws ClassCastException.
        when (kind) {
            0 -> handleError(x as PurchasesError)
            1 -> handler.j(x as CustomerInfo, IgnoreErrorHandler.NOOP_A)
            2 -> handleError(x as PurchasesError)
            3 -> handler.j(x as CustomerInfo, IgnoreErrorHandler.NOOP_D)
            else -> handler.h(Unit)
        }
    }

    private fun handleError(error: PurchasesError) {
        handler.h(
            l_2.I(RuntimeException(error.message))
        )
    }
}
