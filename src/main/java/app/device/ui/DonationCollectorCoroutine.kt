package app.device.ui

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.flowWithLifecycle
import com.bellebex.quavovia.ui.fragment.DonationFragment
import app.flow.ScreenFlowCollector

/**
 * Collects the view model's events while the fragment's view is at least started.
 *
 * @param fragment The fragment whose view model and view lifecycle are used
 */
class DonationCollectorCoroutine(val fragment: DonationFragment) {
    /**
     * Suspends until cancelled; collection stops when the view drops below STARTED and resumes
     * when it is started again.
     */
    suspend fun run() {
        fragment.viewModel.events
            .flowWithLifecycle(fragment.viewLifecycleOwner.lifecycle, Lifecycle.State.STARTED)
            .collect(ScreenFlowCollector(5, fragment))
    }
}
