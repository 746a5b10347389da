/*
 * Handles both dialog results and network scan events for the scan screen, chosen by mode. Scan
 * events (any mode but 0) become error dialogs with ids 8, 6 or 7, pushed to the main view model's
 * progress() channel. When the user answers, mode 0 receives the DialogResult and acts only on ids
 * 8 and 9. So the ids written here must match the request codes tested there.
 */
package app.device.ui

import androidx.navigation.NavController
import androidx.navigation.fragment.findNavController
import com.bellebex.quavovia.R
import com.bellebex.quavovia.data.model.DeviceType
import com.bellebex.quavovia.ui.fragment.NetworkScanFragment
import dialog.DialogButton
import dialog.DialogData
import dialog.DialogResult
import dialog.DialogQuestionType
import app.device2.NetworkScanEvent

class NetworkScanEventHandler(val fragment: NetworkScanFragment, val mode: Int) : Function1<Any?, Unit> {
    override fun invoke(p1: Any?) {
        when (mode) {
            0 -> {
                val result: DialogResult = p1 as DialogResult
                val requestId: Int = result.requestCode
                val button: DialogButton = result.button
                // Results for ids 6 and 7 (the single-button errors) match no branch and are
                // ignored.
                when (requestId) {
                    8 -> {
                        // Only the positive button restarts the scan; the other buttons just leave
                        // the dismissed dialog.
                        if (button == DialogButton.POSITIVE) {
                            fragment.viewModel.startScan(false)
                        }
                    }
                    9 -> {
                        // With no current device the answer is dropped and no navigation happens.
                        val device = fragment.viewModel.currentDevice
                        if (device != null) {
                            val navController: NavController = fragment.findNavController()
                            // Positive opens device input as a lan device; any other button,
                            // neutral included, opens it as wan. Either way the scanned device
                            // travels as deviceMini with no full Device.
                            if (button == DialogButton.POSITIVE) {
                                navController.navigate(ActionNetworkScanToDeviceInput(DeviceType.lan, null, device))
                            } else {
                                navController.navigate(ActionNetworkScanToDeviceInput(DeviceType.wan, null, device))
                            }
                        }
                    }
                }
            }
            else -> {
                // A null event reaches the empty else branch and does nothing.
                val state: NetworkScanEvent? = p1 as NetworkScanEvent?
                when (state) {
                    NetworkScanEvent.TOO_MANY_HOSTS -> {
                        // Id 8 is the request code that mode 0 answers by restarting the scan. Its
                        // dialog uses the no-network texts and offers a positive and a negative
                        // button.
                        val channel = fragment.mainViewModel.progress()
                        // The subject keeps nothing: with no observer at this moment the dialog
                        // is not shown.
                        channel.onNext(
                            DialogData(
                                id = 8,
                                type = DialogQuestionType.ERROR,
                                message = fragment.getString(R.string.no_network_message),
                                positive = fragment.getString(R.string.no_network_positive),
                                neutral = null,
                                negative = fragment.getString(R.string.no_network_negative),
                                cancelable = true,
                                cancelableOnTouchOutside = true,
                            ),
                        )
                    }
                    // Id 6 gives a one-button error whose result mode 0 does not act on.
                    NetworkScanEvent.NO_WIFI -> {
                        val channel = fragment.mainViewModel.progress()
                        channel.onNext(
                            DialogData(
                                id = 6,
                                type = DialogQuestionType.ERROR,
                                message = fragment.getString(R.string.scan_error_message),
                                positive = fragment.getString(R.string.ok),
                                neutral = null,
                                negative = null,
                                cancelable = true,
                                cancelableOnTouchOutside = true,
                            ),
                        )
                    }
                    // Id 7 likewise shows only OK and has no follow-up in mode 0.
                    NetworkScanEvent.NO_IP -> {
                        val channel = fragment.mainViewModel.progress()
                        channel.onNext(
                            DialogData(
                                id = 7,
                                type = DialogQuestionType.ERROR,
                                message = fragment.getString(R.string.other_error_message),
                                positive = fragment.getString(R.string.ok),
                                neutral = null,
                                negative = null,
                                cancelable = true,
                                cancelableOnTouchOutside = true,
                            ),
                        )
                    }
                    else -> {

                    }
                }
            }
        }
    }
}
