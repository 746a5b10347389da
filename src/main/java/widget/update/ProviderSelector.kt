package widget.update

import dispatch.AppDispatchers
import util.CursorUtil

import kotlin.jvm.internal.Lambda

// Even kinds supply a coroutine scope on the background dispatcher, odd kinds a dialog type.
class ProviderSelector(val kind: Int) : Lambda<Any>(0), Function0<Any> {
    override fun invoke(): Any {
        // Kinds 0 and 2 give the scope and 1 gives DialogType(0); every other value, including
        // even ones like 4, gives DialogType(1).
        return when (kind) {
            0 -> CursorUtil.newScope(AppDispatchers.io)
            1 -> DialogType(0)
            2 -> CursorUtil.newScope(AppDispatchers.io)
            else -> DialogType(1)
        }
    }
    companion object {
        val ZERO = ProviderSelector(0)
        val ONE = ProviderSelector(1)
        val TWO = ProviderSelector(2)
        val THREE = ProviderSelector(3)
    }
}
