package app.device2

import kotlinx.coroutines.CoroutineScope

// Wrapper class used to invoke a suspending lambda with CoroutineScope receiver
class ChainedSuspendInvoker(private val block1: suspend () -> Unit) : suspend (CoroutineScope) -> Unit {
    /**
     * Runs block1 once in the calling coroutine and returns when it completes.
     */
    override suspend fun invoke(p1: CoroutineScope) {
        block1()
    }
}
