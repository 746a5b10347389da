/*
 * Starts MainActivity under Robolectric with a paused Choreographer and checks navigation, the
 * drawer, the rate and donate banner and the dialogs and toasts driven by the activity's view
 * model streams. start builds and sets up the activity, keeps it in shown and calls settle. settle
 * advances the looper clock in 50 ms steps and draws the decor view at each step, so the drawer's
 * slide progresses. Dialog helpers find the MessageDialogFragment by tag and click its buttons,
 * settling after each. usedFor seeds a device's wake count and backdates the install time, and is
 * called before start.
 */
package com.bellebex.quavovia.ui.activity

import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import android.widget.Button
import android.widget.ImageButton
import android.widget.TextView
import androidx.core.view.GravityCompat
import androidx.fragment.app.Fragment
import app.billing.DeviceRepository
import app.device2.ProgressVisibility
import app.util.NavUtil
import com.bellebex.quavovia.R
import com.bellebex.quavovia.TestSupport
import com.bellebex.quavovia.data.model.Device
import com.bellebex.quavovia.ui.fragment.AboutFragment
import com.bellebex.quavovia.ui.fragment.AutomationsFragment
import com.bellebex.quavovia.ui.fragment.DeviceListFragment
import com.bellebex.quavovia.ui.fragment.DonationFragment
import com.bellebex.quavovia.ui.fragment.HelpFragment
import com.bellebex.quavovia.ui.fragment.NetworkScanFragment
import com.bellebex.quavovia.ui.fragment.SettingsFragment
import com.bellebex.quavovia.ui.fragment.SshPresentationFragment
import dialog.DialogButton
import dialog.DialogData
import dialog.DialogQuestionType
import dialog.DialogResult
import dialog.MessageDialogFragment
import dialog.ProgressDialogFragment
import io.reactivex.subjects.PublishSubject
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowChoreographer
import org.robolectric.shadows.ShadowToast
import prefs.PrefsStore
import standin.keystore.AndroidKeyStoreStandIn
import java.time.Duration

/** MainActivity as a user opens it: start screen, drawer, the nudge banner and the app-wide dialogs. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp")
class MainActivityTest {
    /**
     * Cast to PrefsStore so tests can put and get keys directly by name.
     */
    private val prefs get() = TestSupport.app.component.prefsProvider.get() as PrefsStore

    @Before
    fun setUp() {
        AndroidKeyStoreStandIn.install()
        // The nudge animation loops until tapped: frames run only as the tests advance the clock.
        ShadowChoreographer.setPaused(true)
    }

    /**
     * Most recent activity from start; while null, settle advances the clock without drawing.
     */
    private var shown: MainActivity? = null

    private fun start(): MainActivity =
        Robolectric.buildActivity(MainActivity::class.java).setup().get().also { shown = it; settle() }

    /** Runs the main looper (clock advancing, for animations and delays) while background work finishes. */
    private fun settle(ms: Long = 1000) {
        val end = System.currentTimeMillis() + ms
        var frames = 0
        // frames++ < 20 holds for 20 passes, giving 1000 ms of looper clock. With ms = 1000, those
        // passes sleep only about 400 ms in total, so the loop runs on to about 50 passes, roughly
        // 2.5 s of clock.
        while (frames++ < 20 || System.currentTimeMillis() < end) { // at least 1 s of clock, [ms] of real time
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50)); Thread.sleep(20)
            // Robolectric draws no frames: the drawer's slide (computeScroll) runs when the screen is drawn
            shown?.window?.decorView?.let { it.draw(Canvas(Bitmap.createBitmap(it.width, it.height, Bitmap.Config.ARGB_8888))) }
        }
    }

    private fun screen(activity: MainActivity): Fragment =
        activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment)!!.childFragmentManager.fragments.last()

    private fun openDrawer(activity: MainActivity) {
        val toolbar = activity.binding.toolbar
        (0 until toolbar.childCount).map { toolbar.getChildAt(it) }.first { it is ImageButton }.performClick()
        settle()
        assertTrue(activity.binding.drawerLayout.isDrawerOpen(GravityCompat.START))
    }

    private fun dialog(activity: MainActivity) =
        activity.supportFragmentManager.findFragmentByTag("MessageDialog") as MessageDialogFragment

    private fun press(activity: MainActivity, button: Int) {
        // button is a view id inside the dialog's own layout, such as R.id.positiveButton or
        // R.id.negativeButton.
        dialog(activity).requireView().findViewById<Button>(button).performClick()
        settle()
    }

    @Test
    fun appStartsOnTheDeviceListWithToolbarAndDrawer() {
        val activity = start()
        assertEquals(R.id.deviceListFragment, NavUtil.findNavController(activity).currentDestination!!.id)
        val list = screen(activity) as DeviceListFragment
        // The list screen must hold the very same view model instance as the activity, not a copy.
        assertSame(activity.viewModel, list.mainViewModel)
        assertEquals(activity.getString(R.string.screen_device_list), activity.binding.toolbar.title)
        assertTrue(activity.binding.navDevices.isSelected)
        assertFalse(activity.binding.drawerLayout.isDrawerOpen(GravityCompat.START))
    }

    @Test
    fun drawerEntriesOpenTheirScreensAndCloseTheDrawer() {
        val activity = start()
        val b = activity.binding
        // The list ends on navDevices, so the loop finishes back on the start screen. Each pass
        // reopens the drawer because choosing an entry closes it.
        val entries = listOf(
            Triple(b.navAutomation, R.string.screen_automation, AutomationsFragment::class.java),
            Triple(b.navSsh, R.string.screen_ssh, SshPresentationFragment::class.java), // unpaid: the upsell
            Triple(b.navScan, R.string.screen_network_scan, NetworkScanFragment::class.java),
            Triple(b.navDonate, R.string.screen_donate, DonationFragment::class.java),
            Triple(b.navHelp, R.string.screen_help, HelpFragment::class.java),
            Triple(b.navSettings, R.string.screen_settings, SettingsFragment::class.java),
            Triple(b.navAbout, R.string.screen_about, AboutFragment::class.java),
            Triple(b.navDevices, R.string.screen_device_list, DeviceListFragment::class.java),
        )
        for ((entry, title, screen) in entries) {
            openDrawer(activity)
            entry.performClick()
            settle()
            assertEquals(screen, screen(activity).javaClass)
            assertEquals(activity.getString(title), b.toolbar.title)
            assertTrue(entry.isSelected)
            // The title as assertion message tells which entry left the drawer open.
            assertFalse(activity.getString(title), b.drawerLayout.isDrawerOpen(GravityCompat.START))
        }
    }

    @Test
    fun backClosesAnOpenDrawer() {
        val activity = start()
        openDrawer(activity)
        // Back must close the drawer only: the activity keeps running and stays on the device
        // list.
        activity.onBackPressedDispatcher.onBackPressed()
        settle()
        assertFalse(activity.binding.drawerLayout.isDrawerOpen(GravityCompat.START))
        assertFalse(activity.isFinishing)
        assertEquals(R.id.deviceListFragment, NavUtil.findNavController(activity).currentDestination!!.id)
    }

    /** Devices woken [wakes] times in all, the app installed [days] days ago. */
    private fun usedFor(wakes: Long, days: Long) {
        val devices = TestSupport.app.component.deviceDaoProvider.get() as DeviceRepository
        runBlocking {
            devices.insertDevice(Device(hostname = "pc", mac = "AA:BB:CC:DD:EE:01", type = "lan", port = "9",
                broadcast = "127.0.0.1", triggerCount = wakes))
        }
        val app = TestSupport.app
        // Backdates the install time by days: with days = 8 it is set 8 × 86 400 000 ms before
        // now.
        shadowOf(app.packageManager).getInternalMutablePackageInfo(app.packageName).firstInstallTime =
            System.currentTimeMillis() - Duration.ofDays(days).toMillis()
    }

    @Test
    fun rateBannerLeadsToTheStoreAndDoesNotComeBack() {
        // With 10 wakes over 8 days the banner shows at start; after rating, KEY_IS_RATED keeps it
        // gone, also in a new activity.
        usedFor(wakes = 10, days = 8)
        val activity = start()
        assertEquals(View.VISIBLE, activity.binding.beggarButton.visibility)
        activity.binding.beggarButton.performClick()
        settle()
        press(activity, R.id.positiveButton) // "do you like the app?" yes
        press(activity, R.id.positiveButton) // rate it
        assertEquals("market://details?id=${activity.packageName}", shadowOf(activity).nextStartedActivity.dataString)
        assertEquals(true, prefs.get(Boolean::class.javaObjectType, false, "KEY_IS_RATED"))
        assertEquals(View.GONE, activity.binding.beggarButton.visibility)

        // A second activity over the same stored state, which must read KEY_IS_RATED and keep the
        // banner hidden.
        val again = start()
        assertEquals(View.GONE, again.binding.beggarButton.visibility)
    }

    @Test
    fun rateBannerNoLeadsToTheFeedbackMail() {
        usedFor(wakes = 10, days = 8)
        val activity = start()
        activity.binding.beggarButton.performClick()
        settle()
        press(activity, R.id.negativeButton) // "do you like the app?" no
        press(activity, R.id.positiveButton) // send feedback
        val chooser = shadowOf(activity).nextStartedActivity
        // The started intent is a chooser whose EXTRA_INTENT holds the mail intent itself.
        val mail = chooser.getParcelableExtra<android.content.Intent>(android.content.Intent.EXTRA_INTENT)!!
        assertEquals(android.content.Intent.ACTION_SENDTO, mail.action)
        assertEquals("mailto", mail.data!!.scheme)
        // Declining also stores KEY_IS_RATED as true, as the store path does.
        assertEquals(true, prefs.get(Boolean::class.javaObjectType, false, "KEY_IS_RATED"))
    }

    @Test
    fun donateBannerOpensTheDonateScreen() {
        // With KEY_IS_RATED already true, 20 wakes and 15 days, the banner's positive answer leads
        // to donationFragment instead of the rate dialogs.
        prefs.put("KEY_IS_RATED", true)
        usedFor(wakes = 20, days = 15)
        val activity = start()
        assertEquals(View.VISIBLE, activity.binding.beggarButton.visibility)
        activity.binding.beggarButton.performClick()
        settle()
        press(activity, R.id.positiveButton)
        assertEquals(R.id.donationFragment, NavUtil.findNavController(activity).currentDestination!!.id)
    }

    @Test
    fun appWideProgressMessageDialogsAndToasts() {
        val activity = start()
        val vm = activity.viewModel
        // messages() takes ProgressVisibility values that add or remove the dialog tagged
        // "ProgressDialog".
        vm.messages().onNext(ProgressVisibility.SHOW)
        settle()
        assertTrue(activity.supportFragmentManager.findFragmentByTag("ProgressDialog") is ProgressDialogFragment)
        vm.messages().onNext(ProgressVisibility.HIDE)
        settle()
        assertNull(activity.supportFragmentManager.findFragmentByTag("ProgressDialog"))

        vm.status().onNext("Saved")
        settle()
        assertEquals("Saved", ShadowToast.getTextOfLatestToast())
        // A throwable on status() shows the error_unexpected string as the toast, not the
        // exception's own message.
        vm.status().onNext(IllegalStateException("boom"))
        settle()
        assertEquals(activity.getString(R.string.error_unexpected), ShadowToast.getTextOfLatestToast())

        val results = mutableListOf<Any>()
        (vm.extraHolder.value as PublishSubject<Any>).subscribe { results += it }
        // The 99 comes back unchanged in the DialogResult below, pairing the answer with this
        // request.
        vm.progress().onNext(DialogData(99, DialogQuestionType.INFO, "Hello", "OK"))
        settle()
        assertEquals("Hello", dialog(activity).requireView().findViewById<TextView>(R.id.message).text.toString())
        press(activity, R.id.positiveButton)
        assertEquals(listOf<Any>(DialogResult(99, DialogButton.POSITIVE)), results)
        // Pressing the positive button also dismisses the dialog.
        assertNull(activity.supportFragmentManager.findFragmentByTag("MessageDialog"))
    }
}
