package widget.update

import invalidation.RoomSqlQuery

import android.appwidget.AppWidgetManager
import android.content.Context
import android.os.CancellationSignal

import com.bellebex.quavovia.data.model.Device
import com.bellebex.quavovia.ui.widget.WolWidgetProvider

import app.dao.DeviceQueryCallable

import display.WakeNotifier

import storage.DatabaseCalls

// Redraws every widget that has a device bound to its id.
suspend fun DeviceLoader(appWidgetManager: AppWidgetManager, context: Context, provider: WolWidgetProvider, allWidgetIds: IntArray) {
    for (widgetId in allWidgetIds) {
        val dao = provider.deviceRepository.database.deviceDao()
        // Builds one query per widget id. The single placeholder is bound below, with the Int id
        // widened for bindLong.
        val query = RoomSqlQuery.acquire(1, "SELECT * FROM Device WHERE widgetId = ?")
        query.bindLong(1, widgetId.toLong())
        val device: Device? = DatabaseCalls.query(dao.database, false, CancellationSignal(), DeviceQueryCallable(dao, query, 9))
        // Ids with no stored device are skipped, so that widget is not redrawn.
        if (device != null) {
            WakeNotifier.refreshWidget(context, appWidgetManager, device, false)
        }
    }
}
