package app.device.ui

import com.bellebex.quavovia.data.model.DeviceMini
import com.bellebex.quavovia.ui.fragment.NetworkScanFragment
import dialog.DialogData
import dialog.DialogQuestionType

class NetworkScanItemClickListener(
    private val fragment: NetworkScanFragment,
) : (DeviceMini) -> Unit {
    /**
     * Storing the device before emitting the dialog lets the handler for request code 9 read it
     * from the view model.
     */
    override operator fun invoke(deviceMini: DeviceMini) {
        fragment.viewModel.currentDevice = deviceMini
        fragment.mainViewModel.progress().onNext(
            DialogData(
                9,
                DialogQuestionType.INFO,
                fragment.getString(2131951929),
                fragment.getString(2131951930),
                null,
                fragment.getString(2131951931),
                true,
                true,
            ),
        )
    }
}
