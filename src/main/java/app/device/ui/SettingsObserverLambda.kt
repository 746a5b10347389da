/*
 * Observer callbacks for the settings screen, chosen by mode. Mode 0 applies a stored delay to the
 * timeout slider. Mode 1 enables the slider or locks it behind the premium marker. Other modes
 * tick the theme checkbox that matches a ThemeMode.
 */
package app.device.ui

import android.view.View
import com.bellebex.quavovia.ui.fragment.SettingsFragment
import com.google.android.material.slider.Slider
import app.device.ParcelAndAlarmUtils
import app.device2.ThemeMode

class SettingsObserverLambda(val fragment: SettingsFragment, val mode: Int) : Function1<Any?, Unit> {
    override fun invoke(p1: Any?) {
        when(mode){
        0 -> {
            val delay: Int = p1 as Int
            val slider: Slider = fragment.binding.sliderScanTimeout

            // The listener is detached while the value is set in code, so this change is not
            // reported to fragment.sliderListener. It is attached again afterwards.
            slider.removeOnChangeListener(fragment.sliderListener)
            slider.value = delay.toFloat()
            fragment.updateLabel(fragment.binding.sliderScanTimeout.value)
            slider.addOnChangeListener(fragment.sliderListener)
        }
        1 -> {
            val event: Boolean = p1 as Boolean
            val slider: Slider = fragment.binding.sliderScanTimeout

            slider.isEnabled = event
            if (!event) {
                fragment.binding.ivPremiumDiamond.visibility = View.VISIBLE
                // Store the delay that slider step 1 stands for
                val step = 1.0f.toInt()
                // With step 1 the stored value is 1 × 10 = 10; the 5 applies only when the step is
                // 0.
                fragment.viewModel.spRepository.spDataStore.put(
                    "KEY_PING_DELAY", if (step == 0) 5 else step * 10
                )
                fragment.binding.premium.isClickable = true
                fragment.binding.premium.isFocusable = true
                // Each false event sets a new click listener, replacing the one set before.
                fragment.binding.premium.setOnClickListener {
                    fragment.onPremiumClick(1)
                }
            } else {
                ParcelAndAlarmUtils.hideView(fragment.binding.ivPremiumDiamond)
            }
        }
            else -> when(p1 as ThemeMode?){
                // Null or any other ThemeMode leaves all theme checkboxes unchanged.
                ThemeMode.DARK -> fragment.binding.themeDark.isChecked = true

                ThemeMode.LIGHT -> fragment.binding.themeLight.isChecked = true

                ThemeMode.SYSTEM -> fragment.binding.themeSystem.isChecked = true

                else -> {}
            }

        }
    }
}
