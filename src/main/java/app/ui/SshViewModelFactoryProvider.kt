/*
 * kind 0 builds a new SshCommandAdapter whose selections go to ActivityCallbackRef kind 1, which
 * saves the command to the widget. Any other kind returns the activity's viewModelFactory.
 */
package app.ui

import adapter.SshCommandAdapter
import com.bellebex.quavovia.ui.activity.SshWidgetConfigureActivity

class SshViewModelFactoryProvider(
    private val kind: Int,
    private val activity: SshWidgetConfigureActivity,
) : () -> Any {

    override fun invoke(): Any {
        return when (kind) {
            0 -> SshCommandAdapter(ActivityCallbackRef(1, activity))

            else -> activity.viewModelFactory
        }
    }
}
