package com.bellebex.quavovia

import android.os.Looper
import androidx.fragment.app.Fragment
import androidx.work.WorkInfo
import androidx.work.impl.WorkManagerImpl
import com.bellebex.quavovia.ui.activity.MainActivity
import androidx.work.WorkManager
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.net.DatagramPacket
import java.net.DatagramSocket
import java.net.InetAddress
import java.util.UUID

/** Shared helpers of the tests: the app as Robolectric starts it, WorkManager runs, a UDP listener. */
object TestSupport {
    val app: QuavoviaApp get() = RuntimeEnvironment.getApplication() as QuavoviaApp

    fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /** Runs the main looper until [done] holds (at most 10 s). */
    fun until(done: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 10_000
        while (!done()) {
            if (System.currentTimeMillis() > deadline) throw AssertionError("condition not reached")
            idle()
            Thread.sleep(20)
        }
    }

    /** The screen MainActivity's navigation host shows. */
    fun current(activity: MainActivity): Fragment =
        activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment)!!
            .childFragmentManager.primaryNavigationFragment!!

    /**
     * WorkManager keeps its instance in static fields, which outlive Robolectric's per-test app: from
     * the second test on, workers would be built by the first test's component over its database.
     * Call first in each test that runs workers.
     */
    fun resetWorkManager() {
        listOf("sDelegatedInstance", "sDefaultInstance").forEach {
            WorkManagerImpl::class.java.getDeclaredField(it).apply { isAccessible = true }.set(null, null)
        }
        // Initialised at once for this test's app, so a worker left running by an earlier test
        // cannot initialise it with its own app.
        WorkManager.getInstance(app)
    }

    /** Runs the main looper until the work has finished (or 20 s passed) and returns its info. */
    fun awaitWork(id: UUID): WorkInfo {
        val wm = WorkManager.getInstance(app)
        val deadline = System.currentTimeMillis() + 20_000
        var info: WorkInfo? = null
        while (System.currentTimeMillis() < deadline) {
            idle()
            info = wm.getWorkInfoById(id).get()
            if (info != null && info.state.isFinished) break
            Thread.sleep(20)
        }
        return info!!
    }

    /** Waits for the unique work of that name to finish and returns its info. */
    fun awaitUniqueWork(name: String): WorkInfo {
        val wm = WorkManager.getInstance(app)
        val deadline = System.currentTimeMillis() + 20_000
        while (System.currentTimeMillis() < deadline) {
            idle()
            val infos = wm.getWorkInfosForUniqueWork(name).get()
            if (infos.isNotEmpty() && infos.all { it.state.isFinished }) return infos.last()
            Thread.sleep(20)
        }
        throw AssertionError("work $name did not finish")
    }

    /** A UDP socket on 127.0.0.1 at a free port, for wake packets. */
    class UdpListener : AutoCloseable {
        val socket = DatagramSocket(0, InetAddress.getByName("127.0.0.1")).apply { soTimeout = 200 }
        val port: Int get() = socket.localPort

        /** The next packet's bytes, running the main looper while waiting (at most 20 s). */
        fun receive(): ByteArray {
            val buffer = ByteArray(512)
            val packet = DatagramPacket(buffer, buffer.size)
            val deadline = System.currentTimeMillis() + 20_000
            while (System.currentTimeMillis() < deadline) {
                try {
                    socket.receive(packet)
                    return buffer.copyOf(packet.length)
                } catch (e: java.net.SocketTimeoutException) {
                    idle()
                }
            }
            throw AssertionError("no packet on port $port")
        }

        override fun close() = socket.close()
    }

    /** The magic packet for a MAC: 6 x 0xFF, then the MAC 16 times. */
    fun magicPacket(mac: String): ByteArray {
        val macBytes = mac.split(':', '-').map { it.toInt(16).toByte() }
        return ByteArray(6) { 0xFF.toByte() } + (1..16).flatMap { macBytes }.toByteArray()
    }
}
