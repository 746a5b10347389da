package app.device2

import kotlinx.coroutines.CoroutineScope

// Wrapper class used to invoke a suspending lambda with CoroutineScope receiver
class SuspendInvoker(private val block: suspend () -> Unit) : suspend (CoroutineScope) -> Unit {
    /**
     * block runs directly in the calling coroutine, with no new scope or dispatcher.
     */
    override suspend fun invoke(p1: CoroutineScope) = block()
}
