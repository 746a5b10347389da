/*
 * Opens the scan screen from MainActivity's drawer after setting one transport type on the shadow
 * ConnectivityManager, then checks two paths. On cellular, pressing the button must bring up the
 * scan error dialog, with the view model left STOPPED and an empty device list. On Wi-Fi, a result
 * list is written straight into devicesLive, as a finished scan would post it. Tapping that row
 * and confirming must then open the device form, filled from the host. waitFor and the dialog
 * helpers follow the same polling pattern as the device list test.
 */
package com.bellebex.quavovia.ui.fragment

import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.device2.ServiceState
import com.bellebex.quavovia.R
import com.bellebex.quavovia.TestSupport
import com.bellebex.quavovia.TestSupport.idle
import com.bellebex.quavovia.data.model.DeviceMini
import com.bellebex.quavovia.ui.activity.MainActivity
import dialog.MessageDialogFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowNetworkCapabilities
import standin.keystore.AndroidKeyStoreStandIn

/**
 * Issue 7: the network scan screen, opened from the drawer of MainActivity.
 * The scan takes its address from java.net.NetworkInterface (wlan0/eth0, loopback skipped), which no
 * test can set, so only the refusals that come before any probe and the found-host path run here.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp")
class NetworkScanFragmentTest {
    private lateinit var activity: MainActivity

    @Before
    fun setUp() = AndroidKeyStoreStandIn.install()

    /**
     * Gives the active network only the given transport; both tests call it before the screen
     * opens.
     */
    private fun transport(type: Int) {
        val cm = TestSupport.app.getSystemService(ConnectivityManager::class.java)
        shadowOf(cm).setNetworkCapabilities(cm.activeNetwork,
            ShadowNetworkCapabilities.newInstance().also { shadowOf(it).addTransportType(type) })
    }

    private fun openScan(): NetworkScanFragment {
        activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        idle()
        activity.findViewById<View>(R.id.navScan).performClick()
        idle()
        // The scan fragment is found among the navigation host's child fragments by type.
        return activity.supportFragmentManager.primaryNavigationFragment!!.childFragmentManager
            .fragments.first { it is NetworkScanFragment } as NetworkScanFragment
    }

    /**
     * Idles, checks, then sleeps 20 ms, for up to 10,000 ms.
     */
    private fun waitFor(what: String, cond: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 10_000
        while (System.currentTimeMillis() < deadline) {
            idle()
            if (cond()) return
            Thread.sleep(20)
        }
        throw AssertionError("timed out: $what")
    }

    private fun dialog() = activity.supportFragmentManager.findFragmentByTag("MessageDialog") as MessageDialogFragment?
    private fun dialogText() = dialog()?.view?.findViewById<TextView>(R.id.message)?.text?.toString()

    @Test
    fun withoutWifiTheScanIsRefusedWithItsMessage() {
        transport(NetworkCapabilities.TRANSPORT_CELLULAR)
        val fragment = openScan()
        activity.findViewById<Button>(R.id.button).performClick()
        waitFor("no Wi-Fi dialog") { dialogText() == activity.getString(R.string.scan_error_message) }
        // The refusal comes before any probe, so the state stays STOPPED and devicesLive holds an
        // empty list.
        assertEquals(ServiceState.STOPPED, fragment.viewModel.stateLive.value)
        assertTrue((fragment.viewModel.devicesLive.value as List<*>).isEmpty())
    }

    @Test
    fun tappingAFoundHostAsksThenOpensTheFormFilledFromIt() {
        transport(NetworkCapabilities.TRANSPORT_WIFI)
        val fragment = openScan()
        // The result list as a scan posts it (this machine answered).
        fragment.viewModel.devicesLive.value = listOf(DeviceMini(2130706433L, "127.0.0.1", "localhost", "AA:BB:CC:DD:EE:01"))
        val list = activity.findViewById<RecyclerView>(R.id.recyclerView)
        waitFor("host row") { list.childCount == 1 }
        // A row shows the address followed by the host name in parentheses.
        assertEquals("127.0.0.1 (localhost)", list.getChildAt(0).findViewById<TextView>(R.id.ipText).text.toString())
        list.getChildAt(0).performClick()
        // The tap asks first; pressing the dialog's positive button confirms it.
        waitFor("host dialog") { dialog()?.view != null }
        dialog()!!.requireView().findViewById<Button>(R.id.positiveButton).performClick()
        // The form takes its name, MAC and IP from the DeviceMini fields.
        waitFor("filled form") { activity.findViewById<EditText>(R.id.deviceInputName)?.text?.toString() == "localhost" }
        assertEquals("AA:BB:CC:DD:EE:01", activity.findViewById<EditText>(R.id.deviceInputMac).text.toString())
        assertEquals("127.0.0.1", activity.findViewById<EditText>(R.id.deviceInputIp).text.toString())
    }
}
