/*
 * Runs the automations screen: three shortcut buttons call the view model, whose effect flow is
 * turned into an HTML example with clickable links. The binding exists only between onViewCreated
 * and onDestroyView. The flow collectors start in onViewStateRestored on the view's lifecycle
 * scope, so they end with the view. What onResume binds is cleared again in onPause.
 */
package com.bellebex.quavovia.ui.fragment

import android.os.Bundle
import android.text.method.LinkMovementMethod
import android.view.View
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import com.bellebex.quavovia.R
import com.bellebex.quavovia.data.model.Screen
import com.bellebex.quavovia.databinding.FragmentAutomationsBinding
import dagger.android.support.AndroidSupportInjection
import app.flow.ScreenFlowCollector
import androidx.core.text.HtmlCompat
import kotlinx.coroutines.launch
import app.device.ui.AutomationsClickListener
import app.device.ui.BaseFragment
import androidx.core.os.bundleOf
import androidx.navigation.fragment.findNavController
import analytics.AnalyticsUtil
import viewmodel.AutomationsViewModel
import app.device2.ViewModelFactory
import javax.inject.Inject

class AutomationsFragment : BaseFragment(R.layout.fragment_automations) {

    @Inject
    lateinit var viewModelFactory: ViewModelFactory
    /**
     * The factory lambda is read only on first access of viewModel, so viewModel must not be used
     * before injection in onCreate.
     */
    val viewModel: AutomationsViewModel by viewModels { viewModelFactory }

    private var _binding: FragmentAutomationsBinding? = null
    val viewBinding: FragmentAutomationsBinding?
        get() = _binding
    /**
     * Throws NullPointerException outside onViewCreated..onDestroyView, while viewBinding gives
     * null there instead.
     */
    val binding: FragmentAutomationsBinding
        get() = _binding!!

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection runs before super.onCreate, so viewModelFactory is set before anything can
        // reach the lazily created viewModel.
        AndroidSupportInjection.inject(this)
        super.onCreate(savedInstanceState)
    }

    override fun onDestroyView() {
        // The fragment can outlive its view, so the binding is dropped here to stop holding the
        // old views.
        _binding = null
        super.onDestroyView()
    }

    override fun onResume() {
        super.onResume()
        bindPrimary(viewModel)
        bindSecondary(viewModel)
        activity?.let { AnalyticsUtil.setCurrentScreen(it, "AutomationsFragment") }
    }

    override fun onPause() {
        // What onResume binds ends here, so the next resume binds it once again.
        disposables.clear()
        super.onPause()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        _binding = FragmentAutomationsBinding.bind(view)
        binding.automationsToIos.setOnClickListener { viewModel.onShortcutIosClick() }
        binding.automationsToAndroid.setOnClickListener { viewModel.onShortcutAndroidClick() }
        binding.automationsToTasker.setOnClickListener { viewModel.onShortcutTaskerClick() }
        // Without this movement method, links in the HTML example would show but not respond to
        // taps.
        binding.scriptExample.movementMethod = LinkMovementMethod.getInstance()
    }

    override fun onViewStateRestored(savedInstanceState: Bundle?) {
        super.onViewStateRestored(savedInstanceState)

        // This runs for each new view, and the view lifecycle scope cancels the old collector, so
        // each view has a single collector.
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.effect.collect { showEffect(it) }
        }
        // Premium gate of the SSH automations, from the shared customer info
        viewLifecycleOwner.lifecycleScope.launch {
            mainViewModel.stateFacade.collect(ScreenFlowCollector(3, this@AutomationsFragment))
        }
    }

    override fun getScreen(): Screen = Screen.Automation(R.id.automationsFragment)

    /** Shows the shortcut example of the chosen platform. */
    private fun showEffect(effect: AutomationsViewModel.Effect) {
        // For example, Effect.TASKER selects automations_example_tasker, and compact mode
        // separates its block elements with single line breaks.
        val text = when (effect) {
            AutomationsViewModel.Effect.IOS -> R.string.automations_example_ios
            AutomationsViewModel.Effect.ANDROID -> R.string.automations_example_android
            AutomationsViewModel.Effect.TASKER -> R.string.automations_example_tasker
        }
        binding.scriptExample.text = HtmlCompat.fromHtml(getString(text), HtmlCompat.FROM_HTML_MODE_COMPACT)
    }

    fun navigateToAdd() = AutomationsClickListener(this, 3).onClick(binding.root)

    /**
     * The destination gets the id under the key "automationId", so that key must match what the
     * destination reads.
     */
    fun navigateToEdit(automationId: Long) = findNavController().navigate(
        R.id.action_automationsFragment_to_scheduleFragment, bundleOf("automationId" to automationId)
    )
}
