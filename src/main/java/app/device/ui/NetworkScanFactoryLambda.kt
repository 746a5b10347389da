/*
 * Supplies, by mode, either a new device-list adapter whose item clicks go to the fragment (mode
 * 0) or the fragment's view model factory.
 */
package app.device.ui

import adapter.MiniDeviceAdapter
import com.bellebex.quavovia.ui.fragment.NetworkScanFragment

class NetworkScanFactoryLambda(val fragment: NetworkScanFragment, val mode: Int) : Function0<Any> {
    override fun invoke() =
        when (mode) {
            0 -> MiniDeviceAdapter(NetworkScanItemClickListener(fragment))
            else -> fragment.viewModelFactory
        }
}
