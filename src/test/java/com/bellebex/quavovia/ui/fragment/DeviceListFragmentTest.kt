/*
 * Exercises the device list and the add/edit form end to end through MainActivity, with devices
 * written straight into DeviceRepository before start builds the activity. Screen checks read
 * rows, which joins the visible texts of each row, and storage checks read stored, which sorts the
 * table by listPosition. Loads, saves and navigation finish asynchronously, so waitFor idles and
 * polls for up to ten seconds, and on timeout its message lists the screen, dialog, toast, rows
 * and stored names. The selection steps call the activity's action mode callback directly instead
 * of tapping the toolbar.
 */
package com.bellebex.quavovia.ui.fragment

import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.billing.DeviceRepository
import app.billing.SettingsStore
import app.device.ui.DeviceSwipeCallback
import com.bellebex.quavovia.R
import com.bellebex.quavovia.TestSupport
import com.bellebex.quavovia.TestSupport.idle
import com.bellebex.quavovia.data.model.Device
import com.bellebex.quavovia.ui.activity.MainActivity
import dialog.MessageDialogFragment
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkCapabilities
import org.robolectric.shadows.ShadowToast
import standin.keystore.AndroidKeyStoreStandIn

/** Issue 5: the device list and the device form, used through MainActivity as a user does. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp")
class DeviceListFragmentTest {
    private val component get() = TestSupport.app.component
    private val repo get() = component.deviceDaoProvider.get() as DeviceRepository
    private val settings get() = component.settingsStoreProvider.get() as SettingsStore
    private lateinit var controller: ActivityController<MainActivity>
    /**
     * Read through controller on every use, so it refers to the new activity once a restart
     * replaces controller.
     */
    private val activity get() = controller.get()

    /**
     * Installed before each test, ahead of start, so every activity is built with it in place.
     */
    @Before
    fun setUp() = AndroidKeyStoreStandIn.install()

    private fun store(vararg devices: Device) = runBlocking { devices.forEach { repo.insertDevice(it) } }
    /**
     * Sorted by listPosition, the order the list shows, so order checks can compare it with rows.
     */
    private fun stored() = runBlocking { repo.database.deviceDao().readAllDevices().sortedBy { it.listPosition } }
    private fun lan(name: String, mac: String, pos: Long) =
        Device(hostname = name, mac = mac, type = "lan", port = "9", broadcast = "127.0.0.1", listPosition = pos)

    private fun start() {
        controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        idle()
    }

    /**
     * Idles the main looper before each check and sleeps 20 ms between tries, which gives
     * background work up to 10,000 ms.
     */
    private fun waitFor(what: String, cond: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 10_000
        while (System.currentTimeMillis() < deadline) {
            idle()
            if (cond()) return
            Thread.sleep(20)
        }
        throw AssertionError("timed out: $what; screen ${activity.viewModel.screen.value}, dialog ${dialogText()}, " +
            "toast ${ShadowToast.getTextOfLatestToast()}, rows ${rows()}, stored ${stored().map { it.hostname }}")
    }

    private fun <T : View> view(id: Int): T = activity.findViewById(id)
    private fun list(): RecyclerView = view(R.id.recyclerView)
    /**
     * The list is looked up as nullable, so rows returns an empty list when no recycler is on
     * screen and the timeout message in waitFor can still be built.
     */
    private fun rows(): List<String> = (0 until (activity.findViewById<RecyclerView?>(R.id.recyclerView)?.childCount ?: 0)).map { i ->
        val row = list().getChildAt(i)
        // Only shown fields are joined, so a LAN row reads name, MAC and port, such as nas
        // AA:BB:CC:DD:EE:02 9, and a WAN row adds the remote host.
        listOf(R.id.hostnameText, R.id.macText, R.id.portText, R.id.remoteHostText)
            .map { row.findViewById<TextView>(it) }.filter { it.isShown }.joinToString(" ") { it.text }
    }
    /**
     * The hostname comes first in each row, so the text before the first space is the name.
     */
    private fun hostnames() = rows().map { it.substringBefore(' ') }
    private fun click(id: Int) { view<View>(id).performClick(); idle() }
    private fun type(id: Int, text: String) { view<EditText>(id).setText(text); idle() }
    /**
     * Null when no message dialog is showing, which makes dialogText null as well.
     */
    private fun dialog() = activity.supportFragmentManager.findFragmentByTag("MessageDialog") as MessageDialogFragment?
    private fun dialogText() = dialog()?.view?.findViewById<TextView>(R.id.message)?.text?.toString()

    /** The add button, LAN or WAN, waits for the form. */
    private fun openForm(typeButton: Int) {
        // fabMain opens the add choices, the LAN or WAN button opens the form, and the form counts
        // as open once its submit button exists.
        click(R.id.fabMain)
        click(typeButton)
        waitFor("form") { activity.findViewById<View>(R.id.deviceInputSubmit) != null }
    }

    @Test
    fun listShowsStoredDevicesOfChosenTypeInListOrder() {
        // pc is stored before nas but has position 1, so the list must show nas first; the WAN
        // device must not show while LAN is chosen.
        store(lan("pc", "AA:BB:CC:DD:EE:01", 1), lan("nas", "AA:BB:CC:DD:EE:02", 0),
            Device(hostname = "far", mac = "AA:BB:CC:DD:EE:03", type = "wan", port = "4000", remoteHost = "127.0.0.1"))
        start()
        waitFor("lan rows") { list().childCount == 2 }
        assertEquals(listOf("nas AA:BB:CC:DD:EE:02 9", "pc AA:BB:CC:DD:EE:01 9"), rows())
        click(R.id.wanButton)
        waitFor("wan rows") { hostnames() == listOf("far") }
        assertEquals(listOf("far AA:BB:CC:DD:EE:03 4000 127.0.0.1"), rows())
        // The chosen type is saved under KEY_DEVICE_TYPE, read here with lan as the default.
        assertEquals("wan", settings.spDataStore.get(String::class.java, "lan", "KEY_DEVICE_TYPE"))
    }

    @Test
    fun addDeviceThroughTheFormFiltersMacSavesAtTheEndAndShowsIt() {
        store(lan("pc", "AA:BB:CC:DD:EE:01", 0))
        start()
        openForm(R.id.fabLocal)
        type(R.id.deviceInputName, "nas")
        // The MAC field drops non-hex characters, inserts colons and stops at twelve hex digits:
        // aabbccxyddeeff99 loses x and y, and the trailing 99, giving aa:bb:cc:dd:ee:ff with the
        // case kept.
        view<EditText>(R.id.deviceInputMac).apply { setText("aabbccxyddeeff99"); idle() }
        assertEquals("aa:bb:cc:dd:ee:ff", view<EditText>(R.id.deviceInputMac).text.toString())
        type(R.id.deviceInputLanBroadcast, "127.0.0.1")
        click(R.id.deviceInputSubmit)
        waitFor("back on the list with the new device") { activity.findViewById<View>(R.id.fabMain) != null && hostnames() == listOf("pc", "nas") }
        assertEquals(listOf("pc", "nas"), stored().map { it.hostname })
        // The new device is placed after pc's position 0, so it gets 1.
        assertEquals(1L, stored()[1].listPosition)
    }

    @Test
    fun badFieldOrDuplicateShowsItsMessageAndSavesNothing() {
        store(lan("pc", "AA:BB:CC:DD:EE:01", 0))
        start()
        openForm(R.id.fabLocal)
        type(R.id.deviceInputName, "nas")
        // Six hex digits fail the format check: the field shows its error and nothing is saved.
        type(R.id.deviceInputMac, "AABBCC")
        click(R.id.deviceInputSubmit)
        assertEquals(activity.getString(R.string.valid_mac_required), view<EditText>(R.id.deviceInputMac).error)
        // pc already has this MAC, so the format passes but a duplicate toast appears, and the
        // form stays open with nothing saved.
        type(R.id.deviceInputMac, "AA:BB:CC:DD:EE:01")
        click(R.id.deviceInputSubmit)
        waitFor("duplicate message") { ShadowToast.getTextOfLatestToast() == activity.getString(R.string.msg_device_already_exists) }
        assertTrue(activity.findViewById<View>(R.id.deviceInputSubmit) != null)
        assertEquals(listOf("pc"), stored().map { it.hostname })
    }

    @Test
    fun unpaidUserIsStoppedAtTheDeviceCapWithThePremiumDialog() {
        // Five devices at positions 0 to 4; for an unpaid user, one more add is refused.
        store(*(0L until 5L).map { lan("pc$it", "AA:BB:CC:DD:EE:0$it", it) }.toTypedArray())
        start()
        click(R.id.fabMain)
        click(R.id.fabLocal)
        waitFor("premium dialog") { dialogText() == activity.getString(R.string.device_cap_unique) }
        // No submit button means the form was never opened.
        assertNull(activity.findViewById<View>(R.id.deviceInputSubmit))
    }

    /** Long press selects; the action mode's edit opens the filled form; saving updates that device. */
    private fun selectRow(i: Int) {
        waitFor("row $i") { list().childCount > i }
        list().getChildAt(i).performLongClick()
        // Selection is checked both on screen, where the action mode has started, and in storage,
        // where exactly one device has isSelected set.
        waitFor("selected") { activity.actionMode != null && stored().count { it.isSelected } == 1 }
    }
    private fun actionItem(id: Int) {
        val mode = activity.actionMode!!
        // Calls the callback with the item from the mode's own menu, as a tap on that item would.
        activity.actionModeCallback.onActionItemClicked(mode, mode.menu.findItem(id))
        idle()
    }

    @Test
    fun editOpensTheFormFilledWithTheSelectedDeviceAndSavesIt() {
        store(lan("pc", "AA:BB:CC:DD:EE:01", 0), lan("nas", "AA:BB:CC:DD:EE:02", 1))
        start()
        // Selects the second row, nas, so the form must fill with its name and MAC.
        selectRow(1)
        actionItem(R.id.menuActionEdit)
        waitFor("filled form") { activity.findViewById<EditText>(R.id.deviceInputName)?.text?.toString() == "nas" }
        assertEquals("AA:BB:CC:DD:EE:02", view<EditText>(R.id.deviceInputMac).text.toString())
        type(R.id.deviceInputName, "storage")
        click(R.id.deviceInputSubmit)
        waitFor("updated row") { activity.findViewById<View>(R.id.fabMain) != null && hostnames() == listOf("pc", "storage") }
        // The edit renamed nas in place: still two devices, in the same order.
        assertEquals(listOf("pc", "storage"), stored().map { it.hostname })
    }

    @Test
    fun deleteRemovesTheSelectedDevices() {
        store(lan("pc", "AA:BB:CC:DD:EE:01", 0), lan("nas", "AA:BB:CC:DD:EE:02", 1))
        start()
        selectRow(0)
        actionItem(R.id.menuAction)
        waitFor("row gone") { hostnames() == listOf("nas") }
        assertEquals(listOf("nas"), stored().map { it.hostname })
    }

    @Test
    fun dragReordersAndTheOrderIsKeptAfterRestart() {
        store(lan("a", "AA:BB:CC:DD:EE:01", 0), lan("b", "AA:BB:CC:DD:EE:02", 1), lan("c", "AA:BB:CC:DD:EE:03", 2))
        start()
        waitFor("rows") { list().childCount == 3 }
        // The drag as ItemTouchHelper reports it: the held row moves from 0 to 2, then is let go.
        val fragment = activity.supportFragmentManager.primaryNavigationFragment!!.childFragmentManager
            .fragments.first { it is DeviceListFragment } as DeviceListFragment
        // Built against the shown fragment, so its calls act on the visible list and its data.
        val callback = DeviceSwipeCallback(fragment)
        val held = list().findViewHolderForAdapterPosition(0)!!
        // State 2 is ItemTouchHelper's drag state, and it dims the held row to half alpha.
        callback.onSelectedChanged(held, 2)
        assertEquals(0.5f, held.itemView.alpha)
        // Two moves take the row from 0 to 1 and then to 2, so b and c shift up; clearView ends
        // the drag, and only then must the new order reach storage.
        callback.onMove(list(), held, list().findViewHolderForAdapterPosition(1)!!)
        callback.onMove(list(), held, list().findViewHolderForAdapterPosition(2)!!)
        callback.clearView(list(), held)
        waitFor("order stored") { stored().map { it.hostname } == listOf("b", "c", "a") }
        // Destroying and rebuilding the activity shows that the order comes from storage, not from
        // the old adapter.
        controller.pause().stop().destroy()
        start()
        waitFor("order after restart") { hostnames() == listOf("b", "c", "a") }
    }

    @Test
    fun confirmationSettingAsksBeforeWaking() {
        // With KEY_SET_CONFIRMATION on and Wi-Fi as the transport, a tap on a row must show a
        // dialog naming the device instead of waking it.
        settings.spDataStore.put("KEY_SET_CONFIRMATION", true)
        val cm = TestSupport.app.getSystemService(ConnectivityManager::class.java)
        shadowOf(cm).setNetworkCapabilities(cm.activeNetwork, ShadowNetworkCapabilities.newInstance().also {
            shadowOf(it).addTransportType(NetworkCapabilities.TRANSPORT_WIFI) })
        store(lan("pc", "AA:BB:CC:DD:EE:01", 0))
        start()
        waitFor("row") { list().childCount == 1 }
        list().getChildAt(0).performClick()
        waitFor("confirmation dialog") { dialogText()?.contains("pc") == true }
        // No stored device is marked as waking, so the tap started no wake while the dialog is
        // open.
        assertTrue(stored().none { it.isWaking })
    }
}
