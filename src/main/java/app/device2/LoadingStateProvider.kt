/*
 * Each call returns a new state flow whose starting value is FlowEvent.Loading.
 */
package app.device2

import com.bellebex.quavovia.data.model.FlowEvent
import kotlinx.coroutines.flow.MutableStateFlow

object LoadingStateProvider : () -> Any? {
    override fun invoke(): Any? {
        return MutableStateFlow(FlowEvent.Loading)
    }
}
