/*
 * Opens each activity from the intent its own factory builds, drives its views by id and checks
 * what it saves, shows or starts. open builds, sets up and idles an activity in one step. reset
 * runs before and after each test, tearing down DBFlow and setting BillingClient's test purchases
 * to an empty set with false, so machines and purchases do not pass between tests. bindWidget
 * registers a widget id with the shadow AppWidgetManager for screens that touch widgets.
 */
package com.bellebex.quavovia.ui.activity

import android.appwidget.AppWidgetManager
import android.appwidget.AppWidgetProviderInfo
import android.content.ComponentName
import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.net.Uri
import android.webkit.WebView
import android.widget.EditText
import android.widget.RatingBar
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import androidx.recyclerview.widget.RecyclerView
import com.android.billingclient.api.BillingClient
import com.bellebex.quavovia.R
import com.bellebex.quavovia.TestSupport
import com.bellebex.quavovia.TestSupport.app
import com.bellebex.quavovia.data.local.MachineRepository
import com.bellebex.quavovia.model.Machine
import com.bellebex.quavovia.ui.widget.QuavoviaWidgetProvider
import com.raizlabs.android.dbflow.config.FlowManager
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkInfo

/** The older version's screens, each opened from its own intent as the app builds it. */
@RunWith(RobolectricTestRunner::class)
class OlderScreensTest {

    @Before
    @After
    fun reset() {
        FlowManager.destroy()
        BillingClient.setTestPurchases(emptySet(), false)
    }

    /**
     * Bound to BaseActivity subclasses; the looper is idled once after setup so posted start-up
     * work has run.
     */
    private fun <T : BaseActivity> open(type: Class<T>, intent: Intent): T =
        Robolectric.buildActivity(type, intent).setup().get().also { TestSupport.idle() }

    /** Robolectric's AppWidgetManager throws on ids that no host has bound (Android ignores them). */
    private fun bindWidget(id: Int) {
        // The provider and initialLayout point at the app's widget, so getViewFor can later return
        // the widget's views with their ids.
        val info = AppWidgetProviderInfo().apply {
            provider = ComponentName(app, QuavoviaWidgetProvider::class.java)
            initialLayout = R.layout.widget_layout
        }
        shadowOf(AppWidgetManager.getInstance(app)).addBoundWidget(id, info)
    }

    @Test
    fun machineEditSavesALanMachineWithTheTypedMacFormatted() {
        // Id 0 is bound so Robolectric's AppWidgetManager accepts it if saving touches that
        // widget.
        bindWidget(0)
        val screen = open(MachineEditActivity::class.java, MachineEditActivity.newIntentForScope(app, "lan"))
        screen.findViewById<EditText>(R.id.et_machine_host_name).setText("pc")
        // The MAC is typed without separators. The expected value below requires colon-separated
        // upper-case pairs, and port "9" with no port typed.
        screen.findViewById<EditText>(R.id.et_machine_mac).setText("AABBCCDDEEFF")
        screen.findViewById<EditText>(R.id.et_broadcast_address).setText("127.0.0.1")
        screen.findViewById<android.view.View>(R.id.btn_machine_save).performClick()
        TestSupport.idle() // Butterknife's debounce re-arms on the main looper

        // single() fails unless exactly one machine was stored.
        val saved = MachineRepository.getMachines().single()
        assertEquals(listOf("pc", "AA:BB:CC:DD:EE:FF", "127.0.0.1", "lan", "9"),
            listOf(saved.hostname, saved.mac, saved.broadcast, saved.type, saved.port))
        assertTrue(screen.isFinishing)
    }

    /** No listing test: the old scan keeps only hosts with an ARP MAC, which no 127.0.0.0/8 host has. */
    @Test
    fun machineScanRefusesWithoutWifi() {
        // The active network is a connected mobile one, so the scan refuses with a dialog and the
        // button keeps its "Start scan" text.
        val mobile = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
            ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.CONNECTED)
        shadowOf(app.getSystemService(ConnectivityManager::class.java)).setActiveNetworkInfo(mobile)
        val screen = open(MachineScanActivity::class.java, MachineScanActivity.newIntent(app))
        screen.findViewById<android.view.View>(R.id.btn_network_scan).performClick()
        TestSupport.idle()

        val dialog = screen.supportFragmentManager.findFragmentByTag("MessageDialog")!!
        assertEquals("Connect to a Wi-Fi network first", dialog.requireView().findViewById<TextView>(R.id.message).text.toString())
        assertEquals("Start scan", screen.findViewById<TextView>(R.id.btn_network_scan).text.toString())
    }

    @Test
    fun donationAnswersUnpaid() {
        val screen = open(DonationActivity::class.java, DonationActivity.newIntent(app))
        // Setting the rating updates the shown value without any click.
        screen.findViewById<RatingBar>(R.id.rb_stars).rating = 3f
        assertEquals("€4.99", screen.findViewById<TextView>(R.id.tv_donation_value).text.toString())

        screen.findViewById<android.view.View>(R.id.btn_donate).performClick()
        TestSupport.idle()
        // The donate press must fail and reveal the error container with this text.
        assertEquals("oooops: Network connection is down", screen.findViewById<TextView>(R.id.tv_error_text).text.toString())
        assertTrue(screen.findViewById<android.view.View>(R.id.fl_error_container).isShown)
    }

    @Test
    fun aboutShowsTheVersionAndRateOpensTheStore() {
        val screen = open(AboutActivity::class.java, AboutActivity.newIntent(app))
        assertEquals("About", screen.supportActionBar!!.title)
        // The action bar title and version text are compared as literal strings.
        assertEquals("Version 2.3.1 (31)", screen.findViewById<TextView>(R.id.tv_version).text.toString())

        screen.findViewById<android.view.View>(R.id.btn_rate).performClick()
        TestSupport.idle()
        val started = shadowOf(screen).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, started.action)
        assertEquals(Uri.parse("market://details?id=com.bellebex.quavovia"), started.data)
    }

    @Test
    fun helpShowsTheBundledHelpPage() {
        val screen = open(HelpActivity::class.java, HelpActivity.newIntent(app))
        assertEquals("Help", screen.supportActionBar!!.title)
        val url = shadowOf(screen.findViewById<WebView>(R.id.wv_help)).lastLoadedUrl
        assertEquals("file:///android_asset/help.html", url)
        // read() returns -1 on an empty stream and open throws if the asset is missing, so this
        // checks that help.html exists with content.
        assertTrue(app.assets.open("help.html").use { it.read() } >= 0)
    }

    @Test
    fun settingsStoresTheNotificationSwitch() {
        val screen = open(SettingsActivity::class.java, SettingsActivity.createIntent(app))
        val switch = screen.findViewById<SwitchCompat>(R.id.sw_notification)
        // The switch starts checked and one click turns it off. The stored value is read with
        // default true, so a missing key fails the check, and the reopened screen must show it
        // off.
        assertTrue(switch.isChecked)
        switch.performClick()

        val prefs = app.getSharedPreferences(app.packageName + "shared_prefs", 0)
        assertEquals(false, prefs.getBoolean("KEY_SET_NOTIFICATIONS", true))
        val reopened = open(SettingsActivity::class.java, SettingsActivity.createIntent(app))
        assertEquals(false, reopened.findViewById<SwitchCompat>(R.id.sw_notification).isChecked)
    }

    @Test
    fun widgetConfigureLinksThePickedMachineToTheWidget() {
        MachineRepository.save(Machine("pc", "AA:BB:CC:DD:EE:FF", "9", "127.0.0.1", null, "lan", "", false))
        bindWidget(7)
        val intent = Intent(app, WidgetConfigureActivity::class.java).putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, 7)
        val screen = open(WidgetConfigureActivity::class.java, intent)
        val list = screen.findViewById<RecyclerView>(R.id.rv_machines_list)
        // measure(0, 0) is an UNSPECIFIED spec; with the 1000 × 1000 layout, the list creates row
        // views, so getChildAt(0) is the first machine's row.
        list.measure(0, 0)
        list.layout(0, 0, 1000, 1000)
        list.getChildAt(0).performClick()

        // Picking a row must return RESULT_OK carrying widget id 7, link the machine to id 7 and
        // show its hostname in the widget's view.
        assertEquals(android.app.Activity.RESULT_OK, shadowOf(screen).resultCode)
        assertEquals(7, shadowOf(screen).resultIntent.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, 0))
        assertEquals(7, MachineRepository.getMachines().single().widgetId)
        val widget = shadowOf(AppWidgetManager.getInstance(app)).getViewFor(7)
        assertEquals("pc", widget.findViewById<TextView>(R.id.tv_widget_hostname).text.toString())
    }
}
