package app.flow

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.flow

/**
 * Flow whose way of collecting is chosen by [kind]; [source] is the upstream flow, the flows to combine
 * or the block that produces the values.
 */
class ScopedFlow(
    val kind: Int,
    val source: Any?
) : Flow<Any?> {

    /**
     * This constructor stores the block under kind 2, so it runs anew through flow on each
     * collect.
     */
    constructor(block: suspend FlowCollector<Any?>.() -> Unit) : this(2, block)

    @Suppress("UNCHECKED_CAST")
    override suspend fun collect(collector: FlowCollector<Any?>) {
        when (kind) {
            // Store states are unwrapped by FlowEventCollector kind 0.
            0 -> (source as Flow<Any?>).collect(FlowEventCollector(0, collector))
            1 -> {
                val flows = source as Array<Flow<Any?>>
                // combine emits only once every flow has emitted, listing the latest values in
                // array order.
                combine(*flows) { values -> values.toList() }.collect(collector)
            }

            else -> flow(source as suspend FlowCollector<Any?>.() -> Unit).collect(collector)
        }
    }
}
