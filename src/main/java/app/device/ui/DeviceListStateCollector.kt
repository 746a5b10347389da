/*
 * Shows the device list view model's state stream on its fragment. collect suspends and gathers
 * stateFlow only while the view lifecycle is at least STARTED, handing each state to a fragment
 * method. A Devices state updates the adapter and the empty view, and EditList pushes the edit
 * form mode into the main view model. The remaining states show a toast, send a ping or show the
 * ping response. It must run in a coroutine and returns only when the flow ends or is cancelled.
 */
package app.device.ui

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.flowWithLifecycle
import app.device2.DeviceFormMode
import com.bellebex.quavovia.ui.fragment.DeviceListFragment

class DeviceListStateCollector(
    private val fragment: DeviceListFragment,
) {
    suspend fun collect() {
        val viewModel = fragment.viewModel
        fragment.viewLifecycleOwner
            .lifecycle
            .let { lifecycle ->
                viewModel.stateFlow
                    .flowWithLifecycle(lifecycle, Lifecycle.State.STARTED)
                    .collect { viewState ->
                        when (viewState) {
                            is DeviceListViewState.Devices -> {
                                // The adapter gets the list before the empty state is drawn from
                                // that same list.
                                fragment.adapter.updateDevices(viewState.devices)
                                fragment.renderEmptyState(viewState.devices)
                            }
                            DeviceListViewState.EditList -> {
                                // The mode is sent through the shared main view model rather than
                                // handled here, so whatever observes formMode reacts to it.
                                fragment.mainViewModel.formMode.k(DeviceFormMode.EditDeviceFormMode)
                            }
                            DeviceListViewState.EmptyList -> {
                                fragment.handleEmptyState()
                            }
                            is DeviceListViewState.ShowToast -> {
                                fragment.showToast(viewState.message)
                            }
                            DeviceListViewState.SendPing -> {
                                fragment.sendPing()
                            }
                            is DeviceListViewState.ShowPingResponse -> {
                                // The response is shown together with the device name carried in
                                // the same state.
                                fragment.showPingResponse(
                                    viewState.response,
                                    viewState.pingDialogDeviceName,
                                )
                            }
                        }
                    }
            }
    }
}
