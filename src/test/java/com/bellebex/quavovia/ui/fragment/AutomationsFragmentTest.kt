/*
 * Opens the automations tab on a fresh MainActivity, whose user is unpaid, and checks that the
 * premium template shows while the creation layout is hidden. Each shortcut button must then put
 * its own example into scriptExample. The expected text is the string resource rendered through
 * HtmlCompat in compact mode.
 */
package com.bellebex.quavovia.ui.fragment

import android.view.View
import androidx.core.text.HtmlCompat
import com.bellebex.quavovia.R
import com.bellebex.quavovia.TestSupport.idle
import com.bellebex.quavovia.ui.activity.MainActivity
import com.bellebex.quavovia.TestSupport.current
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** The automations screen: its shortcut examples and, for an unpaid user, the premium gate. */
@RunWith(RobolectricTestRunner::class)
class AutomationsFragmentTest {
    @Test
    fun shortcutsShowTheirExamplesBehindThePremiumGate() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        idle()
        activity.binding.navAutomation.performClick()
        idle()
        val fragment = current(activity) as AutomationsFragment
        assertEquals(View.VISIBLE, fragment.binding.premiumTemplate.visibility)
        assertEquals(View.GONE, fragment.binding.automationCreationLayout.visibility)

        // The expected text is the rendered resource, so HTML tags in the string do not count in
        // the comparison.
        fun shows(button: View, text: Int) {
            button.performClick()
            idle()
            assertEquals(HtmlCompat.fromHtml(fragment.getString(text), HtmlCompat.FROM_HTML_MODE_COMPACT).toString(),
                fragment.binding.scriptExample.text.toString())
        }
        // All three calls run on the same fragment in turn, so each button must replace the
        // example the one before it set.
        shows(fragment.binding.automationsToIos, R.string.automations_example_ios)
        shows(fragment.binding.automationsToAndroid, R.string.automations_example_android)
        shows(fragment.binding.automationsToTasker, R.string.automations_example_tasker)
    }
}
