package widget.update

import android.util.Log
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers

import kotlin.jvm.internal.Lambda

// Even kinds supply a coroutine scope on the background dispatcher, odd kinds the launch context
// (an exception handler, so a failed widget job is logged instead of crashing the receiver).
class ProviderSelector(val kind: Int) : Lambda<Any>(0), Function0<Any> {
    override fun invoke(): Any {
        // Kinds 0 and 2 give the scope; every other value, including even ones like 4, gives the
        // handler.
        return when (kind) {
            0 -> CoroutineScope(Dispatchers.IO)
            1 -> handler
            2 -> CoroutineScope(Dispatchers.IO)
            else -> handler
        }
    }
    companion object {
        private val handler = CoroutineExceptionHandler { _, e -> Log.e("ProviderSelector", "widget update failed", e) }
        val WOL_SCOPE = ProviderSelector(0)
        val WOL_EXCEPTION_HANDLER = ProviderSelector(1)
        val SSH_SCOPE = ProviderSelector(2)
        val SSH_EXCEPTION_HANDLER = ProviderSelector(3)
    }
}
