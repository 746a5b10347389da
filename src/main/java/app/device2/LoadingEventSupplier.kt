package app.device2

import app.flow.StateHolders
import com.bellebex.quavovia.data.model.FlowEvent

/**
 * Each call creates a new holder that starts in Loading.
 */
internal object LoadingEventSupplier : Function0<Any?> {
    override operator fun invoke(): Any? {
        return StateHolders.create(FlowEvent.Loading)
    }
}
