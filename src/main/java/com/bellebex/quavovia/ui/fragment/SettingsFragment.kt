package com.bellebex.quavovia.ui.fragment

import analytics.AnalyticsUtil
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.viewModels
import app.device.ui.BaseFragment
import base.SliderTouchListener
import com.bellebex.quavovia.R
import com.bellebex.quavovia.data.model.Screen
import com.bellebex.quavovia.databinding.FragmentSettingsBinding
import dagger.android.support.AndroidSupportInjection
import java.util.Locale
import javax.inject.Inject
import util.gone
import viewbinding.FragmentViewBindingDelegate
import viewmodel.SettingsViewModel
import viewmodel.ViewModelFactory

class SettingsFragment : BaseFragment(R.layout.fragment_settings) {

    @Inject
    lateinit var viewModelFactory: ViewModelFactory
    val viewModel: SettingsViewModel by viewModels { viewModelFactory }

    /**
     * Binding comes from requireView(), so it is usable only between onViewCreated and view
     * destruction.
     */
    val binding: FragmentSettingsBinding by FragmentViewBindingDelegate(this) {
        FragmentSettingsBinding.bind(requireView())
    }

    private val sliderListener = SliderTouchListener(this)

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection must run before super.onCreate so viewModelFactory exists when viewModel is
        // first used.
        AndroidSupportInjection.inject(this)
        super.onCreate(savedInstanceState)
    }

    override fun onStart() {
        super.onStart()

        activity?.let { AnalyticsUtil.setCurrentScreen(it, "SettingsFragment") }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        viewModel.elevationControl.observe(viewLifecycleOwner) { u ->
            AnalyticsUtil.setElevationControl(u)
        }

        viewModel.notificationType.observe(viewLifecycleOwner) { u ->
            AnalyticsUtil.setNotificationTypeUse(u)
        }

        viewModel.notificationVerbosity.observe(viewLifecycleOwner) { u ->
            AnalyticsUtil.setNotificationVerbosityUse(u)
        }

        // The initial state is set before the listener is attached, so restoring it does not write
        // back to the repository. Notifications default to on.
        binding.swNotifications.setChecked(
            viewModel.settingsRepository.preferences.get(Boolean::class.javaObjectType, true, "KEY_SET_NOTIFICATIONS")
        )
        binding.swNotifications.setOnCheckedChangeListener { compoundButton, b ->
            viewModel.settingsRepository.setNotificationsState(b)
        }

        // Delete confirmation defaults to off when nothing is stored.
        binding.swConfirmation.setChecked(
            viewModel.settingsRepository.preferences.get(Boolean::class.javaObjectType, false, "KEY_SET_CONFIRMATION")
        )
        binding.swConfirmation.setOnCheckedChangeListener { compoundButton, b ->
            viewModel.settingsRepository.setDeleteWithConfirmationState(b)
        }

        // This switch gets no initial state here. Each toggle is both saved and reported to
        // analytics.
        binding.swElevationControl.setOnCheckedChangeListener { compoundButton, b ->
            viewModel.settingsRepository.setElevationControlState(b)
            AnalyticsUtil.setElevationControl(b)
        }

        binding.swBackgroundJobRestrictions.setOnCheckedChangeListener { compoundButton, b -> viewModel.settingsRepository.setBackgroundJobRunTimeRestrictionsState(b) }

        binding.swIgnoreBatteryOptimizations.setOnCheckedChangeListener { compoundButton, b -> viewModel.settingsRepository.setIgnoreBatteryOptimizationsState(b) }

        // The label uses the same mapping as updateLabel: step 0 shows 5 seconds, and step n shows
        // n*10, so step 3 shows "30 seconds". The unit is lowercased in the default locale.
        binding.sliderScanTimeout.setLabelFormatter { value ->
            "${value.toInt().let {
                if (it == 0) 5 else it*10
            }} ${getString(R.string.seconds).lowercase(
                Locale.getDefault())}"
        }
        binding.sliderScanTimeout.addOnSliderTouchListener(sliderListener)

        // The battery optimization settings screen exists only from API 23 (M), so the section is
        // hidden on older versions.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            binding.clBattery.visibility = ConstraintLayout.VISIBLE
            binding.tvBatteryOptimization.setOnClickListener {
                val intent = Intent(android.provider.Settings.ACTION_IGNORE_BATTERY_OPTIMIZATION_SETTINGS)
                startActivity(intent)
            }
        } else {
            binding.clBattery.gone()
        }
    }

    override fun getScreen(): Screen = Screen.Settings(R.id.settingsFragment)

    /**
     * This must stay in step with the slider's label formatter, so that step 0 gives 5 and step 6
     * gives 60.
     */
    fun updateLabel(value: Float) {
        // Slider steps are tens of seconds, step 0 stands for 5 seconds
        binding.tvScanTimeout.text = resources.getString(
            R.string.settings_scan_title,
            viewModel.let { value.toInt().let { step -> if (step == 0) 5 else step * 10 } },
            getString(R.string.seconds)
        )
    }
}
