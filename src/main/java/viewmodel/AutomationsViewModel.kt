package viewmodel

import app.device2.BaseViewModel
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow

/**
 * The automations screen's view model; it needs no dependencies. The shortcut buttons emit an
 * [Effect] (which platform's example the screen shows); [actions] carries list navigation.
 */
class AutomationsViewModel : BaseViewModel() {

    /** What the screen does next with its automation list. */
    sealed class AutomationAction {
        object Refresh : AutomationAction()
        data class NavigateToEdit(val automationId: Long) : AutomationAction()
        object NavigateToAdd : AutomationAction()
    }

    /** The platform whose shortcut example the screen shows. */
    enum class Effect { IOS, ANDROID, TASKER }

    private val effects = MutableSharedFlow<Effect>(extraBufferCapacity = 1)
    val effect: SharedFlow<Effect> = effects

    private val actionEvents = MutableSharedFlow<AutomationAction>(extraBufferCapacity = 1)
    val actions: SharedFlow<AutomationAction> = actionEvents

    fun onShortcutIosClick() {
        effects.tryEmit(Effect.IOS)
    }

    fun onShortcutAndroidClick() {
        effects.tryEmit(Effect.ANDROID)
    }

    fun onShortcutTaskerClick() {
        effects.tryEmit(Effect.TASKER)
    }
}
