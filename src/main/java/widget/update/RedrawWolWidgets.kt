/*
 * Runs the per-widget WOL redraw inside withContext(Dispatchers.IO), so its Room lookups leave the
 * caller's thread; the caller resumes after the last id.
 */
package widget.update

import android.appwidget.AppWidgetManager
import android.content.Context

import com.bellebex.quavovia.ui.widget.WolWidgetProvider

import kotlinx.coroutines.Dispatchers

import kotlinx.coroutines.withContext

suspend fun redrawWolWidgets(appWidgetManager: AppWidgetManager, context: Context, provider: WolWidgetProvider, allWidgetIds: IntArray) = withContext(Dispatchers.IO) {
    redrawEachWolWidget(appWidgetManager, context, provider, allWidgetIds)
}
