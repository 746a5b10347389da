/*
 * Runs the per-id WOL widget unbinding on Dispatchers.IO, resuming the caller once all ids are
 * processed.
 */
package widget.update

import com.bellebex.quavovia.ui.widget.WolWidgetProvider

import kotlinx.coroutines.Dispatchers

import kotlinx.coroutines.withContext

suspend fun unbindWolWidgets(provider: WolWidgetProvider, allWidgetIds: IntArray) = withContext(Dispatchers.IO) {
    unbindEachWolWidget(provider, allWidgetIds)
}
