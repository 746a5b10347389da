package app.util

import app.device.DeviceIpResolver
import com.bellebex.quavovia.data.model.Device
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

object Pinger {
    /** Refreshes the device's address and latency on the IO dispatcher; returns the same device. */
    suspend fun ping(device: Device): Device = withContext(Dispatchers.IO) {
        DeviceIpResolver(device, null).invokeSuspend(Unit) as Device
    }
}
