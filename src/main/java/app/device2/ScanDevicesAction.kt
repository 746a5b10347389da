package app.device2

import com.bellebex.quavovia.data.model.DeviceMini
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class ScanDevicesAction(
    private val scannerViewModel: NetworkScanViewModel
) : suspend () -> Unit {
    /**
     * The state updates run on the caller's dispatcher; only the scan moves to IO, and this call
     * returns after the scan ends.
     */
    override suspend fun invoke() {
        // 1. Signal to the UI that the scan has started.
        scannerViewModel.stateLive.postValue(ServiceState.SCANNING)
        // Immediately clear the old list from the UI.
        scannerViewModel.devicesLive.postValue(mutableListOf<DeviceMini>())

        // 2. Perform the actual network scan on a background thread.
        withContext(Dispatchers.IO) {
            (ScanSubnetCoroutine(scannerViewModel, null) as suspend CoroutineScope.() -> Unit)(this)
        }

        // 3. Once the scan is complete (the withContext block is finished),
        //    update the state to STOPPED.
        scannerViewModel.stateLive.postValue(ServiceState.STOPPED)
    }
}
