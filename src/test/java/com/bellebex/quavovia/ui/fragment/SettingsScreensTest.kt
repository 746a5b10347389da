/*
 * Drives the started MainActivity under Robolectric: each test taps a drawer entry, takes the
 * fragment the navigation host now shows, acts on its views and then checks the stored preference,
 * the redrawn view, a started Intent or a shown dialog. Every test begins with the activity set up
 * in start() and its main looper drained by settle(). Reopening Settings goes through another
 * screen first, so the fragment is built afresh and can only show what it reads back from
 * PrefsStore. Reads pass a null default, so a key that was never written shows up as null.
 */
package com.bellebex.quavovia.ui.fragment

import android.content.Intent
import android.os.Looper
import android.provider.Settings
import android.view.View
import android.webkit.WebView
import android.widget.CompoundButton
import android.widget.TextView
import androidx.appcompat.app.AppCompatDelegate
import androidx.fragment.app.Fragment
import app.device2.ThemeMode
import com.bellebex.quavovia.R
import com.bellebex.quavovia.TestSupport
import com.bellebex.quavovia.ui.activity.MainActivity
import com.google.android.material.slider.Slider
import com.revenuecat.purchases.Purchases
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import prefs.PrefsStore
import standin.keystore.AndroidKeyStoreStandIn
import java.time.Duration

/** The Settings, About and Help screens, opened from the drawer of the started app. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp")
class SettingsScreensTest {
    /**
     * Looked up on each access rather than kept, so every read goes through the component's
     * provider; the cast binds these checks to the PrefsStore implementation.
     */
    private val prefs get() = TestSupport.app.component.prefsProvider.get() as PrefsStore
    private lateinit var activity: MainActivity

    @Before
    fun start() {
        // Installed before the activity is built, so that setup() already finds it.
        AndroidKeyStoreStandIn.install()
        // setup() takes the activity through create, start, resume and visible, so the drawer
        // bindings exist once it returns.
        activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        settle()
    }

    /**
     * Twenty rounds of advancing the main looper clock by 50 ms and sleeping 10 ms of real time.
     * Advancing the clock runs posted and delayed main-thread work, and the sleep gives background
     * threads time to post their results before the next round; that is about one simulated second
     * in all.
     */
    private fun settle() = repeat(20) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50)); Thread.sleep(10)
    }

    /** Taps the drawer entry and returns the screen's view. */
    private fun open(entry: View): View {
        entry.performClick()
        settle()
        // The navigation host's child manager holds the shown destination. The last fragment is
        // taken as the one just navigated to, and requireView throws if it has no view yet.
        val host = activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment)!!
        return host.childFragmentManager.fragments.last().requireView()
    }

    /**
     * Going to About and back replaces the Settings fragment, so the returned view is freshly
     * inflated and its state can only come from storage.
     */
    private fun reopenSettings(): View { open(activity.binding.navAbout); return open(activity.binding.navSettings) }

    /**
     * Callers pass boxed classes (javaObjectType), so the result compares with Integer and Boolean
     * values; a missing key gives null and fails those comparisons.
     */
    private fun stored(type: Class<*>, key: String): Any? = prefs.get(type, null, key)

    @Test
    fun switchesAreStoredAndShownWhenReopened() {
        // Maps each switch's view id to the key it writes; the key also serves as the assertion
        // message, so a failure names the switch.
        val keys = mapOf(
            R.id.swNotifications to "KEY_SET_NOTIFICATIONS", R.id.swConfirmation to "KEY_SET_CONFIRMATION",
            R.id.swElevationControl to "KEY_ELEVATION_CONTROL",
            R.id.swBackgroundJobRestrictions to "KEY_BACKGROUND_JOB_RESTRICTIONS",
            R.id.swIgnoreBatteryOptimizations to "KEY_IGNORE_BATTERY_OPTIMIZATIONS",
        )
        var view = open(activity.binding.navSettings)
        // Starting states are recorded first because only the flip is expected: a switch that
        // started off must be stored as true, and the reverse.
        val before = keys.keys.associateWith { view.findViewById<CompoundButton>(it).isChecked }
        keys.keys.forEach { view.findViewById<CompoundButton>(it).performClick() }
        keys.forEach { (id, key) -> assertEquals(key, !before[id]!!, stored(Boolean::class.javaObjectType, key)) }

        view = reopenSettings()
        // After the fragment is rebuilt, each switch must still show its flipped state, read back
        // from storage.
        keys.forEach { (id, key) -> assertEquals(key, !before[id]!!, view.findViewById<CompoundButton>(id).isChecked) }
    }

    @Test
    fun pingDelaySliderStoresSecondsAndShowsThemAgain() {
        // Marks star1 as purchased, which the slider needs to be enabled; without it the slider
        // stays disabled, as the unpaid test shows.
        Purchases.setTestPurchases(setOf("com.bellebex.quavovia.iab.star1"))
        var view = open(activity.binding.navSettings)
        val slider = view.findViewById<Slider>(R.id.sliderScanTimeout)
        assertTrue(slider.isEnabled)
        // Setting value runs the change listener at once, so the stored number can be read
        // straight away: position 0 stores 5 seconds and position 3 stores 30.
        slider.value = 0f
        assertEquals(5, stored(Int::class.javaObjectType, "KEY_PING_DELAY"))
        slider.value = 3f
        assertEquals(30, stored(Int::class.javaObjectType, "KEY_PING_DELAY"))
        // The expected label comes from the same format string with 30 and the seconds word, so
        // the check follows the string resources rather than fixed text.
        val label = activity.getString(R.string.settings_scan_title, 30, activity.getString(R.string.seconds))
        assertEquals(label, view.findViewById<TextView>(R.id.tvScanTimeout).text.toString())

        view = reopenSettings()
        // The reopened slider is put back at position 3 from the stored 30 seconds.
        assertEquals(3f, view.findViewById<Slider>(R.id.sliderScanTimeout).value)
        assertEquals(label, view.findViewById<TextView>(R.id.tvScanTimeout).text.toString())
    }

    @Test
    fun pingDelayIsLockedForUnpaidUsersAndOffersPremium() {
        val view = open(activity.binding.navSettings)
        assertFalse(view.findViewById<Slider>(R.id.sliderScanTimeout).isEnabled)
        // With no purchase the stored delay is 10 seconds.
        assertEquals(10, stored(Int::class.javaObjectType, "KEY_PING_DELAY"))
        view.findViewById<View>(R.id.premium).performClick()
        // Lets the dialog transaction commit before the fragment manager is searched for the
        // MessageDialog tag.
        settle()
        assertTrue(activity.supportFragmentManager.findFragmentByTag("MessageDialog") != null)
    }

    @Test
    fun themeChoiceIsStoredAppliedAndAppliedAtStart() {
        val view = open(activity.binding.navSettings)
        view.findViewById<View>(R.id.themeDark).performClick() // stored and applied at once; AppCompat then recreates
        // The theme is stored as the ThemeMode ordinal, so reordering that enum changes what
        // stored numbers mean.
        assertEquals(ThemeMode.DARK.ordinal, stored(Int::class.javaObjectType, "KEY_ACTIVE_THEME"))
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode())

        // A LIGHT ordinal is written straight to storage, and the Application's onCreate then runs
        // again. The night mode it sets must come from the stored value: MODE_NIGHT_NO for LIGHT.
        prefs.put("KEY_ACTIVE_THEME", ThemeMode.LIGHT.ordinal)
        TestSupport.app.onCreate() // the app starting again
        assertEquals(AppCompatDelegate.MODE_NIGHT_NO, AppCompatDelegate.getDefaultNightMode())
    }

    @Test
    fun batteryOptimisationEntryOpensItsSystemScreen() {
        val view = open(activity.binding.navSettings)
        view.findViewById<View>(R.id.tvBatteryOptimization).performClick()
        // nextStartedActivity pops the next Intent the shadow recorded, so the click must already
        // have started the system battery-optimisation screen.
        assertEquals(Settings.ACTION_IGNORE_BATTERY_OPTIMIZATION_SETTINGS, shadowOf(activity).nextStartedActivity.action)
    }

    @Test
    fun aboutShowsTheVersionAndOpensStoreSocialAndCommunityPages() {
        val view = open(activity.binding.navAbout)
        // The version label and the version text are joined with a space before the comparison.
        assertEquals("Version 3.3.13 (110)", view.findViewById<TextView>(R.id.id_tv_version).text.toString() + " " +
            view.findViewById<TextView>(R.id.id_textView_version_text).text)
        // Each pair is a button and the data URI its ACTION_VIEW Intent must carry. The store
        // entry is built from the package name, so it follows the application id.
        val pages = listOf(
            R.id.fButSend to "market://details?id=${activity.packageName}",
            R.id.id_imageView_twitter to "https://twitter.com/ExampleApp", // no Twitter app installed
            R.id.fButOpenSource to "https://www.reddit.com/r/ExampleCommunity/",
        )
        for ((button, url) in pages) {
            view.findViewById<View>(button).performClick()
            // Each click must start exactly one Intent, because nextStartedActivity consumes them
            // in order; an extra Intent would be matched against the next button.
            val intent = shadowOf(activity).nextStartedActivity
            assertEquals(Intent.ACTION_VIEW, intent.action)
            assertEquals(url, intent.dataString)
        }
    }

    @Test
    fun helpShowsItsPageFromTheAssets() {
        // The Help destination's root view must be the WebView itself, otherwise the cast fails.
        val web = open(activity.binding.navHelp) as WebView
        val url = shadowOf(web).lastLoadedUrl
        assertEquals("file:///android_asset/help.html", url)
        // The shadow only records the URL, so the asset is opened through the path with its prefix
        // removed; this checks that the page exists and contains the expected text.
        val page = activity.assets.open(url.removePrefix("file:///android_asset/")).bufferedReader().readText()
        assertTrue(page.contains("Wake-on-LAN"))
    }
}
