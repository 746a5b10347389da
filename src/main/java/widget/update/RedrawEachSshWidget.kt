/*
 * Looks up, for each given widget id in array order, the SSH command bound to that id with a Room
 * query, and redraws the widget through SshWidgetProvider when one is found.
 */
package widget.update

import androidx.room.RoomSQLiteQuery

import android.appwidget.AppWidgetManager
import android.content.Context
import android.os.CancellationSignal

import app.dao.SshCommandQuery

import com.bellebex.quavovia.data.model.SshCommand
import com.bellebex.quavovia.ui.widget.SshWidgetProvider

import androidx.room.CoroutinesRoom

// Redraws every widget that has a command bound to its id.
suspend fun redrawEachSshWidget(appWidgetManager: AppWidgetManager, context: Context, provider: SshWidgetProvider, allWidgetIds: IntArray) {
    for (widgetId in allWidgetIds) {
        val dao = provider.sshRepository.database.sshCommandDao()
        val query = RoomSQLiteQuery.acquire("SELECT * FROM SshCommand WHERE widgetId = ?", 1)
        query.bindLong(1, widgetId.toLong())
        // Runs outside a transaction (false); the result is cast to a nullable SshCommand, so null
        // skips the redraw.
        val sshCommand: SshCommand? = CoroutinesRoom.execute(dao.database, false, CancellationSignal(), SshCommandQuery(dao, query, 6)) as SshCommand?
        if (sshCommand != null) {
            SshWidgetProvider.updateWidget(context, appWidgetManager, sshCommand, false)
        }
    }
}
