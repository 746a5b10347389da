/*
 * Mode 0 checks that every expected view of the settings layout exists under the fragment's root
 * before returning the screen's binding. The first absent view stops the build with an error
 * naming its resource. So the fragment's view must already exist when mode 0 runs. The declared
 * result is Any, so callers cast it to the binding or the factory they expect.
 */
package app.device.ui

import android.view.View
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.ScrollView
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import androidx.constraintlayout.widget.ConstraintLayout
import com.bellebex.quavovia.R
import com.bellebex.quavovia.ui.fragment.SettingsFragment
import com.google.android.material.slider.Slider
import com.bellebex.quavovia.databinding.FragmentSettingsBinding

/**
 * Mode 0 builds the settings binding from the fragment's view; any other mode returns the view model
 * factory.
 */
class SettingsBindingLambda(val fragment: SettingsFragment, val mode: Int) : Function0<Any> {
    override fun invoke() =
        when(mode){
            0 -> {
                // requireView throws IllegalStateException when the fragment has no view, that is
                // before onCreateView has returned one or after the view is destroyed.
                val root = fragment.requireView()
                // Every view is required; a missing one fails the way a generated view binding does
                fun <T : View> required(id: Int): T =
                    root.findViewById<T>(id)
                        ?: throw NullPointerException("Missing required view with ID: ".plus(root.resources.getResourceName(id)))

                // Checks run in this order, so only the first missing view is reported.
                val themeLight: CheckBox = required(R.id.themeLight)
                val themeDark: CheckBox = required(R.id.themeDark)
                val themeSystem: CheckBox = required(R.id.themeSystem)
                val thumbContainer: ConstraintLayout = required(R.id.thumbContainer)
                // Views that must exist but are not kept in the binding
                required<ImageView>(2131296599)
                required<ImageView>(2131296601)
                required<ImageView>(2131296608)
                required<ImageView>(2131296609)
                val ivPremiumDiamond: ImageView = required(R.id.ivPremiumDiamond)
                val slider: Slider = required(R.id.sliderScanTimeout)
                val autoRegistration: SwitchCompat = required(R.id.autoRegistration)
                val wakeOnStartup: SwitchCompat = required(R.id.wakeOnStartup)
                required<TextView>(2131296952)
                required<TextView>(2131296953)
                required<TextView>(2131296954)
                required<TextView>(2131296955)
                required<TextView>(2131296956)
                required<TextView>(2131296962)
                required<TextView>(2131296969)
                required<TextView>(2131296970)
                required<TextView>(2131296971)
                val valueLabel: TextView = required(R.id.valueLabel)
                required<TextView>(2131296979)
                required<TextView>(2131296981)
                val divider: View = required(R.id.divider)
                required<View>(2131296997)
                required<View>(2131296999)
                val premium: View = required(R.id.premium)
                required<View>(2131297001)
                // The layout's root must be a ScrollView; any other root throws ClassCastException
                // here, after all the lookups have passed.
                val scrollView = root as ScrollView
                // The screen's binding of the same layout, built from the checked root.
                FragmentSettingsBinding.bind(scrollView)
            }
            else -> fragment.viewModelFactory
        }
}
