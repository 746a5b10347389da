package app.device2

import kotlinx.coroutines.flow.MutableStateFlow
import com.bellebex.quavovia.data.model.FlowEvent

/**
 * Each call builds a new state flow that starts at Loading, so callers never share one.
 */
internal object LoadingEventSupplier : Function0<Any?> {
    override operator fun invoke(): Any? {
        return MutableStateFlow(FlowEvent.Loading)
    }
}
