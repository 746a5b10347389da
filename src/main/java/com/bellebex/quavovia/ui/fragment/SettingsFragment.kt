/*
 * Shows and edits the app settings. Most switches read their stored value from spDataStore with a
 * default, and write back on every change. Theme radio buttons and the notification and
 * confirmation switches instead go through SettingsCheckedListener, using indices 0 to 4. The scan
 * timeout slider maps steps to seconds both in its label formatter and in updateLabel. The battery
 * optimisation row is shown only on API 23 and above. binding is rebuilt from requireView() on
 * each access, so it is usable only while the view exists.
 */
package com.bellebex.quavovia.ui.fragment

import analytics.AnalyticsUtil
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.View
import androidx.fragment.app.viewModels
import app.device.ui.BaseFragment
import app.device.ui.SettingsCheckedListener
import app.device.ui.SettingsClickListener
import app.device.ui.SettingsObserverLambda
import app.device.ui.SettingsSliderListener
import app.device2.ThemeViewModel
import app.device2.ViewModelFactory
import com.bellebex.quavovia.R
import com.bellebex.quavovia.data.model.Screen
import com.bellebex.quavovia.databinding.FragmentSettingsBinding
import dagger.android.support.AndroidSupportInjection
import java.util.Locale
import javax.inject.Inject

class SettingsFragment : BaseFragment(R.layout.fragment_settings) {

    @Inject
    lateinit var viewModelFactory: ViewModelFactory
    val viewModel: ThemeViewModel by viewModels { viewModelFactory }

    /**
     * No binding is cached: every access binds the current view again, and requireView throws if
     * called before onViewCreated or after the view is destroyed.
     */
    val binding: FragmentSettingsBinding
        get() = FragmentSettingsBinding.bind(requireView())

    /**
     * A single listener instance is created with the fragment and registered on the slider in
     * onViewCreated.
     */
    val sliderListener = SettingsSliderListener(this)

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection precedes super.onCreate so viewModelFactory exists before viewModel is
        // resolved.
        AndroidSupportInjection.inject(this)
        super.onCreate(savedInstanceState)
    }

    override fun onStart() {
        super.onStart()

        activity?.let { AnalyticsUtil.setCurrentScreen(it, "SettingsFragment") }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Stored slider step, pro flag (premium gate of the slider) and theme
        viewModel.pingDelayStep.observe(viewLifecycleOwner) { SettingsObserverLambda(this, 0)(it) }
        viewModel.sizeLive.observe(viewLifecycleOwner) { SettingsObserverLambda(this, 1)(it) }
        viewModel.themeLive.observe(viewLifecycleOwner) { SettingsObserverLambda(this, 2)(it) }
        // The listener index selects the control: 2, 3 and 4 are the light, dark and system theme
        // buttons, and 0 and 1 are the notification and confirmation switches below.
        binding.themeLight.setOnCheckedChangeListener(SettingsCheckedListener(2, this))
        binding.themeDark.setOnCheckedChangeListener(SettingsCheckedListener(3, this))
        binding.themeSystem.setOnCheckedChangeListener(SettingsCheckedListener(4, this))

        // The stored value is applied before the listener is attached, so setting the initial
        // state does not run the change handler; notifications default to on when nothing is
        // stored.
        binding.swNotifications.setChecked(
            viewModel.spRepository.spDataStore.get(Boolean::class.javaObjectType, true, "KEY_SET_NOTIFICATIONS") as Boolean
        )
        binding.swNotifications.setOnCheckedChangeListener(SettingsCheckedListener(0, this))

        // Confirmation defaults to off, and it too is set before its listener is attached.
        binding.swConfirmation.setChecked(
            viewModel.spRepository.spDataStore.get(Boolean::class.javaObjectType, false, "KEY_SET_CONFIRMATION") as Boolean
        )
        binding.swConfirmation.setOnCheckedChangeListener(SettingsCheckedListener(1, this))

        // Each toggle is both saved and reported to analytics.
        binding.swElevationControl.isChecked = viewModel.spRepository.spDataStore.get(Boolean::class.javaObjectType, false, "KEY_ELEVATION_CONTROL") as Boolean
        binding.swElevationControl.setOnCheckedChangeListener { _, isChecked ->
            viewModel.spRepository.spDataStore.put("KEY_ELEVATION_CONTROL", isChecked)
            AnalyticsUtil.setElevationControl(requireContext(), isChecked)
        }

        // Background job restrictions default to off; each change is only saved, with no analytics
        // call.
        binding.swBackgroundJobRestrictions.isChecked = viewModel.spRepository.spDataStore.get(Boolean::class.javaObjectType, false, "KEY_BACKGROUND_JOB_RESTRICTIONS") as Boolean
        binding.swBackgroundJobRestrictions.setOnCheckedChangeListener { _, isChecked -> viewModel.spRepository.spDataStore.put("KEY_BACKGROUND_JOB_RESTRICTIONS", isChecked) }

        // Ignore-battery-optimisations is stored the same way, defaulting to off.
        binding.swIgnoreBatteryOptimizations.isChecked = viewModel.spRepository.spDataStore.get(Boolean::class.javaObjectType, false, "KEY_IGNORE_BATTERY_OPTIMIZATIONS") as Boolean
        binding.swIgnoreBatteryOptimizations.setOnCheckedChangeListener { _, isChecked -> viewModel.spRepository.spDataStore.put("KEY_IGNORE_BATTERY_OPTIMIZATIONS", isChecked) }

        // The label is lower-cased in the default locale; for example, step 0 reads as 5 seconds
        // and step 3 as 30 seconds.
        binding.sliderScanTimeout.setLabelFormatter { value ->
            "${value.toInt().let {
                if (it == 0) 5 else it*10
            }} ${getString(R.string.seconds).lowercase(
                Locale.getDefault())}"
        }
        // The listener is added after the formatter, so labels already use the seconds mapping
        // when the slider first reports a change.
        binding.sliderScanTimeout.addOnChangeListener(sliderListener)

        // ACTION_IGNORE_BATTERY_OPTIMIZATION_SETTINGS exists from API 23, so below that the row is
        // hidden and no click handler is set.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            binding.clBattery.visibility = View.VISIBLE
            binding.tvBatteryOptimization.setOnClickListener {
                val intent = Intent(android.provider.Settings.ACTION_IGNORE_BATTERY_OPTIMIZATION_SETTINGS)
                startActivity(intent)
            }
        } else {
            binding.clBattery.visibility = View.GONE
        }
    }

    override fun getScreen(): Screen = Screen.Settings(R.id.settingsFragment)

    /** The premium row asks the premium question (SettingsClickListener's dialog variant). */
    fun onPremiumClick(variant: Int) = SettingsClickListener(this, variant).onClick(binding.premium)

    /**
     * A fractional step is truncated first, so 0.9 gives 5 and 2.4 gives 20; unlike the slider
     * label, the seconds string here is not lower-cased.
     */
    fun updateLabel(value: Float) {
        // Slider steps are tens of seconds, step 0 stands for 5 seconds
        binding.tvScanTimeout.text = resources.getString(
            R.string.settings_scan_title,
            value.toInt().let { step -> if (step == 0) 5 else step * 10 },
            getString(R.string.seconds)
        )
    }
}
