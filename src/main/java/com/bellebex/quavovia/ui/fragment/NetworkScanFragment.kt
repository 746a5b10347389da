package com.bellebex.quavovia.ui.fragment

import adapters.ScanDeviceAdapter
import analytics.AnalyticsUtil
import android.os.Build
import android.os.Bundle
import android.view.View
import androidx.core.content.ContextCompat
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import app.device.ui.BaseFragment
import com.bellebex.quavovia.R
import com.bellebex.quavovia.data.model.Screen
import com.bellebex.quavovia.databinding.FragmentScanBinding
import dagger.android.support.AndroidSupportInjection
import delegates.autoCleared
import javax.inject.Inject
import app.device2.NetworkScanViewModel
import viewmodel.ViewModelFactory

class NetworkScanFragment : BaseFragment(R.layout.fragment_scan) {

    @Inject
    lateinit var viewModelFactory: ViewModelFactory
    val viewModel: NetworkScanViewModel by viewModels { viewModelFactory }

    private val adapter: ScanDeviceAdapter by lazy {
        ScanDeviceAdapter()
    }

    var binding: FragmentScanBinding by autoCleared()
        private set

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection must come before super.onCreate so viewModelFactory is set before anything,
        // including restored state, reaches viewModel.
        AndroidSupportInjection.inject(this)
        super.onCreate(savedInstanceState)
    }

    override fun onStart() {
        super.onStart()
        // Observation starts in onStart, after onViewCreated has set binding, so the scroll
        // callback below can use it.
        startObserving(viewModel)

        // Subscriptions go into disposables so they are released with the fragment rather than
        // outliving it.
        viewModel.devices.subscribe { devices ->
            adapter.submitList(devices)
        }.also { disposables.add(it) }

        // Every emission of the host's scan state scrolls the list back to the first item.
        getHostActivity().scanState.value.subscribe {
            binding.recyclerView.smoothScrollToPosition(0)
        }.also { disposables.add(it) }

        activity?.let { AnalyticsUtil.setCurrentScreen(it, "NetworkScanFragment") }
    }

    override fun getScreen(): Screen = Screen.NetworkScan(R.id.scanFragment)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        binding = FragmentScanBinding.bind(view)

        // The group is shown only on API 29 (Q) and above.
        binding.group.visibility = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            View.VISIBLE
        } else {
            View.GONE
        }

        binding.recyclerView.adapter = adapter
        binding.recyclerView.layoutManager = LinearLayoutManager(view.context)
        val divider = DividerItemDecoration(requireContext(), DividerItemDecoration.VERTICAL)
        // The !! throws at view creation if the divider drawable cannot be loaded.
        divider.setDrawable(ContextCompat.getDrawable(view.context, R.drawable.divider_1dp_big_radius)!!)
        binding.recyclerView.addItemDecoration(divider)
        binding.button.setOnClickListener {
            findNavController().navigateUp()
        }

        // Observing with viewLifecycleOwner stops updates once the view is destroyed and
        // autoCleared drops binding.
        viewModel.scanLatency.observe(viewLifecycleOwner) { latency ->
            binding.tvStatus.text = latency.toString()
        }

        viewModel.scanProgress.observe(viewLifecycleOwner) { progress ->
            binding.progressBar.progress = progress
        }
    }
}
