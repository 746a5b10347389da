package app.device

import android.text.TextUtils
import com.bellebex.quavovia.data.model.Device
import kotlinx.coroutines.CoroutineScope
import java.net.DatagramPacket
import java.net.DatagramSocket
import java.net.InetAddress

/**
 * The wake step as a block for withContext: `withContext(Dispatchers.IO, DeviceWakeBlock(device))`.
 */
fun DeviceWakeBlock(device: Device): suspend CoroutineScope.() -> Unit = { sendMagicPacket(device) }

/**
 * Sends the Wake-on-LAN magic packet of [device] by UDP: 6 bytes 0xFF, the MAC 16 times, then the
 * SecureOn password (MAC form) when the device has one. A lan device gets it on its broadcast
 * address (or the broadcast of the local network when none is stored), a wan device on its remote
 * host; both on the device's port.
 */
fun sendMagicPacket(device: Device) {
    val mac = parseMac(device.mac)
    val secureOn = if (TextUtils.isEmpty(device.secureOn)) ByteArray(0) else parseMac(device.secureOn!!)
    val packet = ByteArray(6 + 16 * mac.size + secureOn.size)
    for (i in 0 until 6) packet[i] = 0xFF.toByte()
    for (i in 0 until 16) System.arraycopy(mac, 0, packet, 6 + i * mac.size, mac.size)
    System.arraycopy(secureOn, 0, packet, 6 + 16 * mac.size, secureOn.size)
    val target: InetAddress = if (device.type == "wan") {
        InetAddress.getByName(device.remoteHost)
    } else if (!TextUtils.isEmpty(device.broadcast)) {
        InetAddress.getByName(device.broadcast)
    } else {
        NetworkUtils.getBroadcastAddress(NetworkUtils.findLocalAddress(device.isVpnAccessible))
    }
    DatagramSocket().use { socket ->
        socket.broadcast = true
        socket.send(DatagramPacket(packet, packet.size, target, device.port.trim().toInt()))
    }
}

/** "AA:BB:CC:DD:EE:FF" or "AA-BB-..." to its 6 bytes; anything else throws IllegalArgumentException. */
private fun parseMac(text: String): ByteArray {
    val parts = text.trim().split(':', '-')
    require(parts.size == 6) { "Invalid MAC address: $text" }
    return ByteArray(6) { parts[it].toInt(16).toByte() }
}
