package app.device.ui

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.flowWithLifecycle
import com.bellebex.quavovia.ui.fragment.AutomationsFragment

/**
 * Forwards view-model actions to the fragment only while the fragment's view lifecycle is at least
 * STARTED.
 */
class AutomationsStateCollector(
    private val fragment: AutomationsFragment,
) {
    suspend fun collect() {
        val viewModel = fragment.mainViewModel
        fragment.viewLifecycleOwner
            .lifecycle
            .let { lifecycle ->
                viewModel.actions
                    .flowWithLifecycle(lifecycle, Lifecycle.State.STARTED)
                    .collect { action ->
                        when (action) {
                            app.automation.ui.AutomationsViewModel.AutomationAction.Refresh -> {
                                // viewBinding is null once the view is gone, and then this chain
                                // does nothing.
                                fragment.viewBinding
                                    ?.automationsRecyclerView
                                    ?.adapter
                                    ?.notifyDataSetChanged()
                            }
                            is app.automation.ui.AutomationsViewModel.AutomationAction.NavigateToEdit -> {
                                fragment.navigateToEdit(action.automationId)
                            }
                            app.automation.ui.AutomationsViewModel.AutomationAction.NavigateToAdd -> {
                                fragment.navigateToAdd()
                            }
                        }
                    }
            }
    }
}
