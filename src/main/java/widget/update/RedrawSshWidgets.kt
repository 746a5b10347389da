/*
 * Runs the per-widget SSH redraw inside withContext(Dispatchers.IO), so its Room lookups leave the
 * caller's thread; the caller resumes after the last id.
 */
package widget.update

import android.appwidget.AppWidgetManager
import android.content.Context

import com.bellebex.quavovia.ui.widget.SshWidgetProvider

import kotlinx.coroutines.Dispatchers

import kotlinx.coroutines.withContext

suspend fun redrawSshWidgets(appWidgetManager: AppWidgetManager, context: Context, provider: SshWidgetProvider, allWidgetIds: IntArray) = withContext(Dispatchers.IO) {
    redrawEachSshWidget(appWidgetManager, context, provider, allWidgetIds)
}
