/*
 * Looks up, for each given widget id in array order, the device bound to that id with a Room
 * query, and redraws the widget through WolWidgetProvider when one is found.
 */
package widget.update

import androidx.room.RoomSQLiteQuery

import android.appwidget.AppWidgetManager
import android.content.Context
import android.os.CancellationSignal

import com.bellebex.quavovia.data.model.Device
import com.bellebex.quavovia.ui.widget.WolWidgetProvider

import app.dao.DeviceQueryCallable

import androidx.room.CoroutinesRoom

// Redraws every widget that has a device bound to its id.
suspend fun redrawEachWolWidget(appWidgetManager: AppWidgetManager, context: Context, provider: WolWidgetProvider, allWidgetIds: IntArray) {
    for (widgetId in allWidgetIds) {
        val dao = provider.wolRepository.database.deviceDao()
        val query = RoomSQLiteQuery.acquire("SELECT * FROM Device WHERE widgetId = ?", 1)
        query.bindLong(1, widgetId.toLong())
        // Runs outside a transaction (false); the result is cast to a nullable Device, so null
        // skips the redraw.
        val device: Device? = CoroutinesRoom.execute(dao.database, false, CancellationSignal(), DeviceQueryCallable(dao, query, 9)) as Device?
        if (device != null) {
            WolWidgetProvider.updateWidget(context, appWidgetManager, device, false)
        }
    }
}
