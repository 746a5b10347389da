/*
 * Checks that one pro status, read from the CustomerInfo the main view model publishes, drives
 * several gates at once: the top bar end icon, the add button with five devices stored, the SSH
 * tab and the automations screen. fiveDevices fills the repository before any activity is built,
 * so the add button always meets a list of five. The paid test grants a purchase on Purchases
 * after the activity is up, then idles so the new status reaches the view model before any view is
 * read.
 */
package com.bellebex.quavovia.ui.activity

import android.view.View
import app.billing.DeviceRepository
import app.device2.isProUser
import com.bellebex.quavovia.TestSupport
import com.bellebex.quavovia.TestSupport.idle
import com.bellebex.quavovia.data.model.Device
import com.bellebex.quavovia.data.model.FlowEvent
import com.bellebex.quavovia.ui.fragment.AutomationsFragment
import com.bellebex.quavovia.ui.fragment.DeviceInputFragment
import com.bellebex.quavovia.ui.fragment.DeviceListFragment
import com.bellebex.quavovia.TestSupport.current
import com.bellebex.quavovia.TestSupport.until
import com.bellebex.quavovia.ui.fragment.SshPresentationFragment
import com.revenuecat.purchases.CustomerInfo
import com.revenuecat.purchases.Purchases
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** The one "pro" rule (CursorUtil.isProUser) behind the device cap, SSH entry, automations gate and top bar. */
@RunWith(RobolectricTestRunner::class)
class PremiumGatesTest {
    @Before
    fun fiveDevices() = runBlocking {
        // The cast exposes insertDevice; runBlocking lets all five inserts finish before the test
        // builds the activity.
        val devices = TestSupport.app.component.deviceDaoProvider.get() as DeviceRepository
        (1..5).forEach {
            // Each MAC ends 01 to 05, so no two devices share one; five devices is the count at
            // which an unpaid user gets the cap dialog.
            devices.insertDevice(Device(hostname = "pc$it", mac = "AA:BB:CC:DD:EE:0$it", type = "lan", port = "9", broadcast = "127.0.0.1"))
        }
    }

    private fun open(): MainActivity =
        Robolectric.buildActivity(MainActivity::class.java).setup().get().also { idle() }

    /**
     * If the state is not a FlowEvent holding CustomerInfo, the cast throws, so the check also
     * fails when no customer info has arrived yet.
     */
    private fun isPro(activity: MainActivity) =
        ((activity.viewModel.stateFacade.value as FlowEvent<*>).valueOrNull as CustomerInfo).isProUser()

    @Test
    fun unpaidIsGated() {
        val activity = open()
        assertFalse(isPro(activity))
        assertEquals(View.VISIBLE, activity.binding.topBarEndIcon.visibility)

        (current(activity) as DeviceListFragment).binding.fabLocal.performClick()
        // The cap shows as the dialog tagged MessageDialog, and the list staying current proves
        // the form was not opened.
        until { activity.supportFragmentManager.findFragmentByTag("MessageDialog") != null }
        assertTrue(current(activity) is DeviceListFragment)

        // For an unpaid user the SSH tab leads to the presentation screen.
        activity.binding.navSsh.performClick()
        idle()
        assertTrue(current(activity) is SshPresentationFragment)
    }

    @Test
    fun paidOpensTheGates() {
        val activity = open()
        // Granting the product after setup checks that the gates follow a live change of status,
        // not only the status at launch.
        Purchases.setTestPurchases(setOf("com.bellebex.quavovia.iab.star1"))
        idle()
        assertTrue(isPro(activity))
        assertEquals(View.GONE, activity.binding.topBarEndIcon.visibility)

        activity.binding.navAutomation.performClick()
        idle()
        val automations = current(activity) as AutomationsFragment
        assertEquals(View.VISIBLE, automations.binding.automationCreationLayout.visibility)
        assertEquals(View.GONE, automations.binding.premiumTemplate.visibility)

        activity.binding.navDevices.performClick()
        idle()
        (current(activity) as DeviceListFragment).binding.fabLocal.performClick()
        // With pro status, the same button that raised the cap dialog now opens the form, although
        // five devices are still stored.
        until { current(activity) is DeviceInputFragment }
    }
}
