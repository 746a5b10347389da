/*
 * Collects the SSH view model's sshSession flow only while the activity is at least STARTED,
 * passing each value to a kind-2 ScreenFlowCollector. Collection stops below STARTED and resumes
 * afterwards.
 */
package app.ui

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.flowWithLifecycle
import app.flow.ScreenFlowCollector
import com.bellebex.quavovia.ui.activity.SshWidgetConfigureActivity

class SshLifecycleCollector(private val activity: SshWidgetConfigureActivity) {

    suspend fun collect() {
        activity.viewModel.sshSession
            .flowWithLifecycle(activity.lifecycle, Lifecycle.State.STARTED)
            .collect(ScreenFlowCollector(2, activity))
    }
}
