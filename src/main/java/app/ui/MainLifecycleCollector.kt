/*
 * Collects the main view model's stateFacade flow only while the activity is at least STARTED,
 * handing each value to a kind-1 ScreenFlowCollector. Collection pauses on stop and restarts on
 * start.
 */
package app.ui

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.flowWithLifecycle
import app.flow.ScreenFlowCollector
import com.bellebex.quavovia.ui.activity.MainActivity

class MainLifecycleCollector(private val activity: MainActivity) {

    suspend fun collect() {
        activity.viewModel.stateFacade
            .flowWithLifecycle(activity.lifecycle, Lifecycle.State.STARTED)
            .collect(ScreenFlowCollector(1, activity))
    }
}
