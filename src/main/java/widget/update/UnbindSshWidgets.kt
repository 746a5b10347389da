/*
 * Runs the per-id SSH widget unbinding on Dispatchers.IO, resuming the caller once all ids are
 * processed.
 */
package widget.update

import com.bellebex.quavovia.ui.widget.SshWidgetProvider

import kotlinx.coroutines.Dispatchers

import kotlinx.coroutines.withContext

suspend fun unbindSshWidgets(provider: SshWidgetProvider, allWidgetIds: IntArray) = withContext(Dispatchers.IO) {
    unbindEachSshWidget(provider, allWidgetIds)
}
