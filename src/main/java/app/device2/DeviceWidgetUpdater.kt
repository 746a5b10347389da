/*
 * Runs three steps in a fixed order: store the edited device, refresh the widget for that same
 * device object, then emit true on pendingMessages.
 */
package app.device2

import android.appwidget.AppWidgetManager
import com.bellebex.quavovia.data.model.Device
import com.bellebex.quavovia.ui.widget.WolWidgetProvider

/**
 * Saves device edits, refreshes the widget, and reports that save finished.
 */
class DeviceWidgetUpdater(
    private val viewModel: AddDeviceViewModel,
    private val device: Device
) : suspend () -> Unit {
    override suspend fun invoke() {
        viewModel.deviceRepository.updateDevice(
            device
        )
        val context =
            viewModel.appContext
        // A fresh AppWidgetManager is looked up from the view model's app context on every call.
        WolWidgetProvider.updateWidget(
            context,
            AppWidgetManager.getInstance(context),
            device,
            false
        )
        // Emitted only after both earlier calls have returned.
        viewModel.pendingMessages.onNext(true)
    }
}
