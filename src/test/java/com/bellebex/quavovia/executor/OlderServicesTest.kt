/*
 * Drives the app's broadcast receivers, wake services, job and widget provider by hand under
 * Robolectric, checking what each starts, sends or stores. Wake tests bind a
 * TestSupport.UdpListener on a free loopback port and save a machine aimed at that port and
 * 127.0.0.1. They then compare the received bytes with the magic packet built from the same MAC. A
 * receiver only records the service it starts: the test pops that intent from the shadow
 * application and builds the service from it with Robolectric, so the service sees the receiver's
 * extras.
 */
package com.bellebex.quavovia.executor

import android.app.NotificationManager
import android.app.job.JobParameters
import android.appwidget.AppWidgetManager
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.net.wifi.WifiManager
import android.os.PersistableBundle
import com.bellebex.quavovia.TestSupport
import com.bellebex.quavovia.TestSupport.app
import com.bellebex.quavovia.data.local.MachineRepository
import com.bellebex.quavovia.executor.job.WakeOnWidgetJob
import com.bellebex.quavovia.executor.service.WakeOnWiFiService
import com.bellebex.quavovia.executor.service.WakeOnWidgetService
import com.bellebex.quavovia.model.Machine
import com.bellebex.quavovia.receiver.RateFromNotificationReceiver
import com.bellebex.quavovia.receiver.WakeOnWidgetReceiver
import com.bellebex.quavovia.receiver.WiFiStateBroadcastReceiver
import com.bellebex.quavovia.ui.activity.MainActivity
import com.bellebex.quavovia.ui.widget.QuavoviaWidgetProvider
import com.raizlabs.android.dbflow.config.FlowManager
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowNetworkInfo
import org.robolectric.shadows.ShadowWifiInfo
import java.time.Duration

/** The older version's receivers, services and job, run on the intents the app sends them. */
@RunWith(RobolectricTestRunner::class)
class OlderServicesTest {
    private val mac = "AA:BB:CC:DD:EE:01"
    /**
     * The preferences file named from the package name plus "shared_prefs", where the tests read
     * counters and flags the app writes.
     */
    private val usage get() = app.getSharedPreferences(app.packageName + "shared_prefs", 0)

    /**
     * Running on both sides of every test keeps DBFlow's static state from one test's application
     * out of the next.
     */
    @Before
    @After
    fun reset() = FlowManager.destroy()

    private fun machine(port: Int, ssid: String = "", wakeOnWifi: Boolean = false) =
        Machine("pc", mac, port.toString(), "127.0.0.1", null, "lan", ssid, wakeOnWifi).also { MachineRepository.save(it) }

    @Test
    fun widgetTapWakesItsMachineThroughTheService() = TestSupport.UdpListener().use { listener ->
        val pc = machine(listener.port)
        WakeOnWidgetReceiver().onReceive(app, WakeOnWidgetReceiver.createIntent(app, pc.id))
        // nextStartedService removes the recorded intent from the shadow's queue, so a second call
        // would return the next one.
        val started = shadowOf(app).nextStartedService
        assertEquals(WakeOnWidgetService::class.java.name, started.component!!.className)

        // startCommand(0, 1) passes flags 0 and start id 1 to onStartCommand with the intent
        // popped above.
        val service = Robolectric.buildService(WakeOnWidgetService::class.java, started).create().startCommand(0, 1).get()
        assertArrayEquals(TestSupport.magicPacket(mac), listener.receive())
        val deadline = System.currentTimeMillis() + 5_000
        // Polls up to 5 s for stopSelf; the assertion below fails if the service never stops
        // itself.
        while (!shadowOf(service).isStoppedBySelf && System.currentTimeMillis() < deadline) TestSupport.idle()
        assertTrue(shadowOf(service).isStoppedBySelf)
        // One wake must raise the review counter from its default 0 to exactly 1.
        assertEquals(1, usage.getInt("KEY_REVIEW_ACTION_COUNT", 0))
    }

    @Test
    fun joiningAWifiNetworkWakesItsMachinesAndNotifies() = TestSupport.UdpListener().use { listener ->
        machine(listener.port, ssid = "HomeNet", wakeOnWifi = true)
        val wifi = app.getSystemService(Context.WIFI_SERVICE) as WifiManager
        // The shadow WifiManager reports SSID HomeNet, matching the saved machine, and the
        // broadcast below carries a connected Wi-Fi NetworkInfo.
        shadowOf(wifi).setConnectionInfo(ShadowWifiInfo.newInstance().also { shadowOf(it).setSSID("HomeNet") })
        val connected = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
            ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED)
        WiFiStateBroadcastReceiver().onReceive(app,
            Intent(WifiManager.NETWORK_STATE_CHANGED_ACTION).putExtra(WifiManager.EXTRA_NETWORK_INFO, connected))
        val started = shadowOf(app).nextStartedService
        assertEquals(WakeOnWiFiService::class.java.name, started.component!!.className)

        Robolectric.buildService(WakeOnWiFiService::class.java, started).create().startCommand(0, 1)
        // Advances the main looper clock by 2 s, running tasks posted with delays up to that span.
        ShadowLooper.idleMainLooper(2, java.util.concurrent.TimeUnit.SECONDS)
        assertArrayEquals(TestSupport.magicPacket(mac), listener.receive())
        // Any: posted notifications are static in Robolectric, where a worker of an earlier test may add one.
        val notifications = shadowOf(app.getSystemService(NotificationManager::class.java)).allNotifications
        assertTrue(notifications.any { it.extras.getString("android.title") == "Connected to HomeNet" })
    }

    @Test
    fun wakeJobWakesTheMachineOfItsExtrasAndFinishes() = TestSupport.UdpListener().use { listener ->
        val pc = machine(listener.port)
        val extras = PersistableBundle().apply { putLong("KEY_MACHINE_ID", pc.id) }
        val job = Robolectric.buildService(WakeOnWidgetJob::class.java).create().get()

        // onStartJob must return true, meaning work goes on after it returns; the loop below then
        // waits up to 5 s for jobFinished.
        assertTrue(job.onStartJob(jobParameters(extras)))
        assertArrayEquals(TestSupport.magicPacket(mac), listener.receive())
        val deadline = System.currentTimeMillis() + 5_000
        while (!shadowOf(job).isJobFinished && System.currentTimeMillis() < deadline) TestSupport.idle()
        assertTrue(shadowOf(job).isJobFinished)
    }

    @Test
    fun widgetRemovalDropsItsMachine() {
        // widgetId 7 is set and saved, so the delete broadcast for id 7 finds this machine and
        // removes the only one stored.
        machine(9).apply { widgetId = 7; save() }
        QuavoviaWidgetProvider().onReceive(app,
            Intent(AppWidgetManager.ACTION_APPWIDGET_DELETED).putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, 7))
        assertTrue(MachineRepository.getMachines().isEmpty())
    }

    @Test
    fun rateNotificationTapOpensTheAppAndArmsTheRatePrompt() {
        RateFromNotificationReceiver().onReceive(app, RateFromNotificationReceiver.newIntent(app))
        assertEquals(MainActivity::class.java.name, shadowOf(app).nextStartedActivity.component!!.className)
        // Besides starting MainActivity, the receiver must set KEY_SHOW_BEGGAR in the shared
        // preferences, read with default false.
        assertTrue(usage.getBoolean("KEY_SHOW_BEGGAR", false))
    }

    /** The platform builds JobParameters through a hidden constructor: fill it, extras aside, with defaults. */
    private fun jobParameters(extras: PersistableBundle): JobParameters {
        // Takes the first declared constructor with a PersistableBundle parameter; every other
        // parameter is filled by type: ints 1, booleans false, longs 0, anything else null.
        val constructor = JobParameters::class.java.declaredConstructors.first { c ->
            c.parameterTypes.contains(PersistableBundle::class.java) }
        val args = constructor.parameterTypes.map { t ->
            when (t) {
                PersistableBundle::class.java -> extras
                Int::class.javaPrimitiveType -> 1
                Boolean::class.javaPrimitiveType -> false
                Long::class.javaPrimitiveType -> 0L
                else -> null
            }
        }
        // The spread passes the mapped values in the constructor's own parameter order.
        return constructor.newInstance(*args.toTypedArray()) as JobParameters
    }
}
