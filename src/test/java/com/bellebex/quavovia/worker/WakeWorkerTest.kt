package com.bellebex.quavovia.worker

import com.bellebex.quavovia.TestSupport.resetWorkManager
import android.app.NotificationManager
import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import androidx.recyclerview.widget.RecyclerView
import androidx.work.WorkManager
import app.billing.DeviceRepository
import app.notification.WakeNotifier
import com.bellebex.quavovia.R
import com.bellebex.quavovia.TestSupport
import com.bellebex.quavovia.TestSupport.UdpListener
import com.bellebex.quavovia.TestSupport.app
import com.bellebex.quavovia.TestSupport.magicPacket
import com.bellebex.quavovia.data.model.Device
import com.bellebex.quavovia.ui.activity.MainActivity
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkCapabilities
import org.robolectric.shadows.ShadowToast
import standin.keystore.AndroidKeyStoreStandIn

/** Issue 6: the wake from the list, the wake worker and the ping back, on 127.0.0.1. */
@RunWith(RobolectricTestRunner::class)
class WakeWorkerTest {
    private val devices get() = app.component.deviceDaoProvider.get() as DeviceRepository
    private val notifications get() = shadowOf(app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager)

    @Before
    fun setUp() {
        resetWorkManager()
        AndroidKeyStoreStandIn.install()
    }

    private fun store(port: Int, secureOn: String? = null): Device = runBlocking {
        devices.insertDevice(Device(hostname = "pc", mac = "AA:BB:CC:DD:EE:01", type = "lan", port = "$port",
            broadcast = "127.0.0.1", ipAddress = "127.0.0.1", isManualIpAddress = true, secureOn = secureOn))
        devices.database.deviceDao().readAllDevices().single()
    }

    private fun stored(id: Long) = runBlocking { devices.getDeviceById(id)!! }

    @Test
    fun tapInTheListSendsThePacketNotifiesAndCounts() = UdpListener().use { udp ->
        val device = store(udp.port)
        // on Wi-Fi, as a user at home
        val cm = app.getSystemService(ConnectivityManager::class.java)
        shadowOf(cm).setNetworkCapabilities(cm.activeNetwork,
            ShadowNetworkCapabilities.newInstance().also { shadowOf(it).addTransportType(NetworkCapabilities.TRANSPORT_WIFI) })
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val list = activity.findViewById<RecyclerView>(R.id.recyclerView)
        var holder: RecyclerView.ViewHolder? = null
        // Polls up to twenty seconds for the first row, laying the list out by hand each round
        // because no window does it; if no row appears, holder!! throws.
        val deadline = System.currentTimeMillis() + 20_000
        while (holder == null && System.currentTimeMillis() < deadline) {
            TestSupport.idle()
            list.measure(1080, 1920); list.layout(0, 0, 1080, 1920)
            holder = list.findViewHolderForAdapterPosition(0)
        }
        holder!!.itemView.performClick()

        assertArrayEquals(magicPacket(device.mac), udp.receive())
        // Polled, so the check does not depend on the count being written before the packet
        // arrives.
        waitFor { stored(device.id!!).triggerCount == 1L }
        // The notification uses tag wake and the device id as an Int.
        assertNotNull(notifications.getNotification("wake", device.id!!.toInt()))
    }

    @Test
    fun wakeWorkerSendsThePacketWithSecureOnAndCounts() = UdpListener().use { udp ->
        val device = store(udp.port, secureOn = "01:02:03:04:05:06")
        WakeWorker.enqueue(app, device.id!!, "wake", false)
        val packet = udp.receive()
        // 102 bytes of magic packet (six 0xFF bytes, then the 6-byte MAC 16 times) plus the 6-byte
        // SecureOn password make 108.
        assertEquals(108, packet.size)
        // The SecureOn string 01:02:03:04:05:06 is appended as the bytes 1 to 6.
        assertArrayEquals(magicPacket(device.mac) + byteArrayOf(1, 2, 3, 4, 5, 6), packet)
        TestSupport.awaitUniqueWork("wake")
        assertEquals(1L, stored(device.id!!).triggerCount)
        assertNotNull(notifications.getNotification("wake", device.id!!.toInt()))
    }

    @Test
    fun wakeWorkerForAnUnknownDeviceEndsWithItsMessage() {
        // Device 4242 is not stored, yet the unique work still finishes, and the widget_orphan
        // toast appears once the main looper idles.
        WakeWorker.enqueue(app, 4242L, "wake", false)
        TestSupport.awaitUniqueWork("wake")
        TestSupport.idle()
        assertEquals(app.getString(R.string.widget_orphan), ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun pingWorkerStoresTheStateOfAReachableDevice() {
        // No listener is opened; port 9 is only stored, since just the ping result is checked.
        val device = store(9)
        WakeNotifier.notifyWake(app, device.id!!, 0, "ping")
        // notifyWake with tag ping enqueues work tagged TAG_PING_WORKER followed by that tag.
        val work = WorkManager.getInstance(app).getWorkInfosByTag("TAG_PING_WORKERping").get().single()
        TestSupport.awaitWork(work.id)
        val pinged = stored(device.id!!)
        assertTrue(pinged.isAlive)
        assertTrue(pinged.latency < 99999L)
    }

    private fun waitFor(condition: () -> Boolean) {
        // Twenty seconds of real time. Each round idles Robolectric's loopers and sleeps 20 ms so
        // background threads can progress.
        val deadline = System.currentTimeMillis() + 20_000
        while (!condition()) {
            if (System.currentTimeMillis() > deadline) throw AssertionError("condition not met")
            TestSupport.idle()
            Thread.sleep(20)
        }
    }
}
