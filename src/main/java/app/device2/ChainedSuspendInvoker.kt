package app.device2

import kotlinx.coroutines.CoroutineScope

// Wrapper class used to invoke a suspending lambda with CoroutineScope receiver
class ChainedSuspendInvoker(private val block1: suspend () -> Unit) {
    /**
     * Runs block1 once in the calling coroutine and returns when it completes.
     */
    suspend operator fun CoroutineScope.invoke() {
        block1()
    }
}
