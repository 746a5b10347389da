package app.flow

import app.flow.L_2
import app.flow.M_2
import app.flow.b_2
import app.flow.n_2
import app.flow.u_2
import a5.C_2
import kotlinx.coroutines.flow.FlowCollector

/**
 * Body of the store's data flow: asks for a read while no data is loaded, then forwards the
 * store's state flow through [FlowEventCollector].
 */
fun storeDataBlock(store: L_2): suspend FlowCollector<Any?>.() -> Unit = {
    val value = store.g.value as M_2
    if (value !is b_2) {
        // Before any data is loaded, a read is requested with the current state before collection
        // starts.
        store.i.h(n_2(value))
    }
    ScopedFlow(0, C_2(store.g, u_2(value, null), 1)).collect(this)
}
