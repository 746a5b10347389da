/*
 * Passes one-off actions from the automations view model to its fragment. collect suspends and
 * gathers viewModel.actions only while the fragment's view lifecycle is at least STARTED, and it
 * maps each action to an adapter refresh or a navigation call. It must be called from a coroutine,
 * and it returns only when the flow ends or the coroutine is cancelled.
 */
package app.device.ui

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.flowWithLifecycle
import com.bellebex.quavovia.ui.fragment.AutomationsFragment

class AutomationsStateCollector(
    private val fragment: AutomationsFragment,
) {
    suspend fun collect() {
        val viewModel = fragment.viewModel
        fragment.viewLifecycleOwner
            .lifecycle
            .let { lifecycle ->
                viewModel.actions
                    .flowWithLifecycle(lifecycle, Lifecycle.State.STARTED)
                    .collect { action ->
                        when (action) {
                            viewmodel.AutomationsViewModel.AutomationAction.Refresh -> {
                                // Every step is a safe call, so a Refresh that arrives while there
                                // is no binding or adapter does nothing.
                                fragment.viewBinding
                                    ?.automationsRecyclerView
                                    ?.adapter
                                    ?.notifyDataSetChanged()
                            }
                            is viewmodel.AutomationsViewModel.AutomationAction.NavigateToEdit -> {
                                fragment.navigateToEdit(action.automationId)
                            }
                            viewmodel.AutomationsViewModel.AutomationAction.NavigateToAdd -> {
                                fragment.navigateToAdd()
                            }
                        }
                    }
            }
    }
}
