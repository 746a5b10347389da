package com.bellebex.quavovia.ui.fragment

import android.os.Bundle
import android.text.method.LinkMovementMethod
import android.view.View
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import com.bellebex.quavovia.R
import com.bellebex.quavovia.data.model.Screen
import com.bellebex.quavovia.databinding.FragmentAutomationsBinding
import di.Injector
import kotlinx.coroutines.launch
import app.device.ui.BaseFragment
import util.BundleVerifier
import viewmodel.AutomationsViewModel
import viewmodel.ViewModelFactory
import javax.inject.Inject

class AutomationsFragment : BaseFragment(R.layout.fragment_automations) {

    @Inject
    lateinit var viewModelFactory: ViewModelFactory
    private val viewModel: AutomationsViewModel by viewModels { viewModelFactory }

    private var _binding: FragmentAutomationsBinding? = null
    private val binding: FragmentAutomationsBinding
        get() = _binding!!

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection runs before super.onCreate so viewModelFactory is set before the lazy
        // viewModel is first read.
        Injector.inject(this)
        super.onCreate(savedInstanceState)
    }

    override fun onDestroyView() {
        // Reading binding after this point throws, because the getter asserts non-null.
        _binding = null
        super.onDestroyView()
    }

    override fun onResume() {
        super.onResume()
        // Rebinding happens on every resume, not only on first creation.
        bindPrimary(viewModel)
        bindSecondary(viewModel)
        activity?.let { BundleVerifier.trackScreen(it, "AutomationsFragment") }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        _binding = FragmentAutomationsBinding.bind(view)
        binding.automationsToIos.setOnClickListener { viewModel.onShortcutIosClick() }
        binding.automationsToAndroid.setOnClickListener { viewModel.onShortcutAndroidClick() }
        binding.automationsToTasker.setOnClickListener { viewModel.onShortcutTaskerClick() }
        binding.scriptExample.movementMethod = LinkMovementMethod.getInstance()
    }

    override fun onViewStateRestored(savedInstanceState: Bundle?) {
        super.onViewStateRestored(savedInstanceState)

        // This runs once per view creation; the viewLifecycleOwner scope cancels the collector
        // when the view is destroyed, so collectors do not pile up.
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.effect.collect { showEffect(it) }
        }
    }

    override val screen: Screen
        get() = Screen.Automation(R.id.automationsFragment)
}
