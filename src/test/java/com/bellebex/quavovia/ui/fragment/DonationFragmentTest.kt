/*
 * Opens the donate screen from the drawer and checks the product list, the rating-to-price link, a
 * failed and a successful purchase, restore, and that a failed purchase reports only once after
 * lifecycle cycles. openDonate takes an optional controller, so a test can keep it and drive
 * pause, stop and restart on the same activity. Results are read from the fragment's views, from
 * the DonationScreenData in the view model state, and from the donated flag in SettingsStore.
 */
package com.bellebex.quavovia.ui.fragment

import com.bellebex.quavovia.TestSupport.current
import com.bellebex.quavovia.TestSupport.until
import android.view.View
import androidx.fragment.app.Fragment
import app.billing.SettingsStore
import app.device2.DonationScreenData
import com.bellebex.quavovia.R
import com.bellebex.quavovia.TestSupport
import com.bellebex.quavovia.TestSupport.idle
import com.bellebex.quavovia.data.model.FlowEvent
import com.bellebex.quavovia.ui.activity.MainActivity
import com.revenuecat.purchases.Purchases
import com.revenuecat.purchases.models.StoreProduct
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowToast

/** The donate screen as the drawer opens it, over the billing stand-in. */
@RunWith(RobolectricTestRunner::class)
class DonationFragmentTest {
    private val settings get() = TestSupport.app.component.settingsStoreProvider.get() as SettingsStore

    private fun openDonate(controller: ActivityController<MainActivity> = Robolectric.buildActivity(MainActivity::class.java).setup()): DonationFragment {
        val activity = controller.get()
        idle()
        activity.binding.navDonate.performClick()
        idle()
        return current(activity) as DonationFragment
    }

    @Test
    fun listsFivePricesRatingPicksOneDonateEndsUnpaidRestoreFindsNothing() {
        val fragment = openDonate()
        // If the state is not a FlowEvent holding DonationScreenData, the cast throws.
        val data = (fragment.viewModel.stateFacade.value as FlowEvent<*>).valueOrNull as DonationScreenData
        // Five products in ascending price order, from €0.99 to €19.99.
        @Suppress("UNCHECKED_CAST")
        assertEquals(listOf("€0.99", "€1.99", "€4.99", "€9.99", "€19.99"),
            (data.productsList as List<StoreProduct>).map { it.price.formatted })

        // The rating picks a price by position: a rating of 3 shows the third price, €4.99, and
        // enables the donate button.
        fragment.binding.ratingBar.rating = 3f
        assertEquals("€4.99", fragment.binding.amountText.text.toString())
        assertTrue(fragment.binding.btnDonate.isEnabled)

        // With no purchase allowed, the attempt ends in the toast below and the donated flag stays
        // false.
        fragment.binding.btnDonate.performClick()
        until { ShadowToast.getTextOfLatestToast() != null }
        assertEquals("The device or user is not allowed to make the purchase.", ShadowToast.getTextOfLatestToast())
        assertFalse(settings.isDonated())

        // Restore finds no owned product, so the donate button stays visible and nothing is marked
        // donated.
        fragment.binding.btnRestore.performClick()
        idle()
        assertNull(((fragment.viewModel.stateFacade.value as FlowEvent<*>).valueOrNull as DonationScreenData).ownedProduct)
        assertEquals(View.VISIBLE, fragment.binding.btnDonate.visibility)
        assertFalse(settings.isDonated())
    }

    @Test
    fun afterLeavingAndComingBackAFailedDonationShowsOneMessage() {
        val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        val fragment = openDonate(controller)
        // Two pause, stop, restart cycles on the same activity come before the purchase, which
        // must still produce exactly one toast.
        repeat(2) { controller.pause().stop().restart().start().resume(); idle() }
        fragment.binding.ratingBar.rating = 3f
        fragment.binding.btnDonate.performClick()
        until { ShadowToast.getTextOfLatestToast() != null }
        // An extra idle after the first toast gives any second toast the chance to appear before
        // the count.
        idle()
        assertEquals(1, ShadowToast.shownToastCount())
    }

    @Test
    fun paidDonationShowsThanksAndStoresDonated() {
        // Called before the screen opens; with this setting the purchase below succeeds, as the
        // thanks text and the donated flag show.
        Purchases.setTestPurchases(emptySet(), true)
        val fragment = openDonate()
        fragment.binding.ratingBar.rating = 2f
        fragment.binding.btnDonate.performClick()
        until { fragment.binding.thanksLayout.visibility == View.VISIBLE }
        assertEquals(fragment.getString(R.string.donation_thanks_one_time), fragment.binding.textThanks.text.toString())
        // The chosen rating stays at 2 after the purchase, and the donate button is hidden.
        assertEquals(2f, fragment.binding.ratingBar.rating)
        assertEquals(View.GONE, fragment.binding.btnDonate.visibility)
        assertTrue(settings.isDonated())
    }
}
