/*
 * A click handler for a scanned network device. It stores the device in the view model, then posts
 * an info dialog with request code 9 that offers to add it as a LAN or a WAN device.
 */
package app.device.ui

import com.bellebex.quavovia.R
import com.bellebex.quavovia.data.model.DeviceMini
import com.bellebex.quavovia.ui.fragment.NetworkScanFragment
import dialog.DialogData
import dialog.DialogQuestionType

class NetworkScanItemClickListener(
    private val fragment: NetworkScanFragment,
) : (DeviceMini) -> Unit {
    override operator fun invoke(deviceMini: DeviceMini) {
        // The device is stored before the dialog is posted, so it is already in place when the
        // dialog is answered.
        fragment.viewModel.currentDevice = deviceMini
        fragment.mainViewModel.progress().onNext(
            DialogData(
                9,
                DialogQuestionType.INFO,
                fragment.getString(R.string.scan_add_device_message),
                fragment.getString(R.string.scan_add_device_lan),
                null,
                fragment.getString(R.string.scan_add_device_wan),
                true,
                true,
            ),
        )
    }
}
