/*
 * kind 0 builds a DeviceAdapter wired to ActivityCallbackRef kind 2, and kind 1 an
 * SshCommandAdapter wired to kind 3; both load the chosen item into the edit screen. Other kinds
 * return viewModelFactory.
 */
package app.ui

import adapter.DeviceAdapter
import adapter.SshCommandAdapter
import com.bellebex.quavovia.ui.activity.TaskerEditActivity

class TaskerViewModelFactoryProvider(
    private val kind: Int,
    private val activity: TaskerEditActivity,
) : () -> Any {

    override fun invoke(): Any {
        return when (kind) {
            0 -> DeviceAdapter(ActivityCallbackRef(2, activity), null, null)

            1 -> SshCommandAdapter(ActivityCallbackRef(3, activity))

            else -> activity.viewModelFactory
        }
    }
}
