/*
 * kind 0 builds a new DeviceAdapter whose selections reach ActivityCallbackRef kind 4, the branch
 * that saves the device to its widget. Other kinds return the activity's viewModelFactory.
 */
package app.ui

import adapter.DeviceAdapter
import com.bellebex.quavovia.ui.activity.WolWidgetConfigureActivity

class WolWidgetViewModelFactoryProvider(
    private val kind: Int,
    private val activity: WolWidgetConfigureActivity,
) : () -> Any {

    override fun invoke(): Any {
        return when (kind) {
            0 -> DeviceAdapter(ActivityCallbackRef(4, activity), null, null)

            else -> activity.viewModelFactory
        }
    }
}
