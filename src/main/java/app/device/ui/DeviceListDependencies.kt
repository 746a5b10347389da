/*
 * Builds the objects the device list fragment needs, chosen by index: 0 gives the DeviceAdapter, 1
 * the drag-and-swipe ItemTouchHelper, and any other index the fragment's view model factory. Each
 * call for index 0 or 1 builds a new object. The adapter gets three callbacks, for an item click,
 * for starting a drag, and for entering selection mode.
 */
package app.device.ui

import adapter.DeviceAdapter
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.RecyclerView
import app.device.NetworkUtils
import androidx.recyclerview.widget.ItemTouchHelper
import app.device2.toggleDeviceSelection
import com.bellebex.quavovia.R
import com.bellebex.quavovia.data.model.Device
import com.bellebex.quavovia.ui.fragment.DeviceListFragment
import dialog.DialogData
import dialog.DialogQuestionType
import kotlinx.coroutines.launch

class DeviceListDependencies(
    private val fragment: DeviceListFragment,
    private val index: Int,
) : () -> Any {
    private fun buildAdapter(): DeviceAdapter =
        DeviceAdapter(
            { item ->
                val device = item as Device
                val viewModel = fragment.viewModel
                // The branches are checked in order, so selection mode comes first, then the
                // offline case, then a plain open.
                when {
                    // Selection mode wins over opening: the device goes to
                    // toggleDeviceSelection instead. Comparing to true treats a null mode as
                    // not selecting.
                    fragment.mainViewModel.selectionMode.value ==
                        true -> {
                        viewModel.viewModelScope.launch(viewModel.errorHandler) {
                            toggleDeviceSelection(device, viewModel)
                        }
                    }
                    // Being offline only matters for devices whose type is not "wan". A device
                    // reachable over VPN opens as usual. Any other device is kept in
                    // viewModel.device so the dialog answer can find it later, and a VPN info
                    // dialog is posted.
                    !NetworkUtils.isNetworkAvailable(fragment.requireContext()) &&
                        device.type != "wan" -> {
                        if (device.isVpnAccessible) {
                            fragment.onDeviceClicked(device)
                        } else {
                            viewModel.device = device
                            // Request code 1 is answered in DeviceListObserver.onDialogResult
                            fragment.mainViewModel.progress().onNext(
                                DialogData(
                                    1,
                                    DialogQuestionType.INFO,
                                    fragment.getString(R.string.vpn_dialog_title),
                                    fragment.getString(R.string.vpn_dialog_k),
                                    fragment.getString(R.string.vpn_dialog_not_now),
                                ),
                            )
                        }
                    }
                    else -> {
                        fragment.onDeviceClicked(device)
                    }
                }
            },
            { deviceViewHolder -> fragment.swipeHelper.startDrag(deviceViewHolder as RecyclerView.ViewHolder) },
            {
                // Turns selection mode on in both the shared main view model and the adapter, then
                // redraws every row and updates the buttons. DeviceListObserver.onMode sets the
                // adapter flag back to false.
                fragment.mainViewModel.selectionMode.value = true
                fragment.adapter.selectionMode = true
                fragment.adapter.notifyDataSetChanged()
                fragment.updateButtonsEnabled()
            },
        )

    /**
     * A new helper is built on each call, driven by a DeviceSwipeCallback bound to the fragment.
     */
    private fun buildSwipeHelper(): ItemTouchHelper = ItemTouchHelper(DeviceSwipeCallback(fragment))

    override operator fun invoke(): Any =
        when (index) {
            0 -> buildAdapter()
            1 -> buildSwipeHelper()
            else -> fragment.viewModelFactory
        }
}
