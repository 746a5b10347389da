/*
 * Runs the network scan screen. onViewCreated binds the layout and sets up the device list with a
 * divider. It also wires the scan button to viewModel.startScan(true) and observes the view
 * model's state and device LiveData through two NetworkScanObserver variants. onStart subscribes
 * to the view model's events and to dialog results from mainViewModel.extraHolder, hands each one
 * to a NetworkScanEventHandler variant, and adds every subscription to disposables. Dependencies
 * are injected in onCreate, before viewModel is first read.
 */
package com.bellebex.quavovia.ui.fragment

import adapter.MiniDeviceAdapter
import analytics.AnalyticsUtil
import android.os.Build
import android.os.Bundle
import android.view.View
import androidx.core.content.ContextCompat
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import app.device.ui.BaseFragment
import app.device.ui.NetworkScanEventHandler
import app.device.ui.NetworkScanFactoryLambda
import app.device.ui.NetworkScanObserver
import app.device.AutoClearedValue
import dialog.DialogResult
import com.bellebex.quavovia.R
import com.bellebex.quavovia.data.model.Screen
import com.bellebex.quavovia.databinding.FragmentScanBinding
import dagger.android.support.AndroidSupportInjection
import javax.inject.Inject
import app.device2.NetworkScanViewModel
import app.device2.ViewModelFactory

class NetworkScanFragment : BaseFragment(R.layout.fragment_scan) {

    @Inject
    lateinit var viewModelFactory: ViewModelFactory
    /**
     * viewModels resolves lazily on first access, so viewModelFactory must already be injected by
     * then; onCreate does that before anything else.
     */
    val viewModel: NetworkScanViewModel by viewModels { viewModelFactory }

    val adapter: MiniDeviceAdapter by lazy {
        // Built once on first use from factory variant 0; the cast throws if the lambda returns
        // anything other than a MiniDeviceAdapter.
        NetworkScanFactoryLambda(this, 0)() as MiniDeviceAdapter
    }

    /**
     * Held through the AutoClearedValue delegate and assigned only in onViewCreated, because the
     * setter is private.
     */
    var binding: FragmentScanBinding by AutoClearedValue(this)
        private set

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection runs before super.onCreate so the factory field is set before any lifecycle
        // code reaches viewModel.
        AndroidSupportInjection.inject(this)
        super.onCreate(savedInstanceState)
    }

    override fun onStart() {
        super.onStart()
        // Observation starts in onStart, after onViewCreated has set binding, so the scroll
        // callback below can use it.
        // Subscriptions go into disposables so they are released with the fragment rather than
        // outliving it.
        viewModel.events.subscribe { NetworkScanEventHandler(this, 1)(it) }.also { disposables.add(it) }
        (mainViewModel.extraHolder.value as io.reactivex.Observable<*>).subscribe {
            // Only DialogResult items are handled; any other value emitted by extraHolder's
            // Observable is ignored.
            if (it is DialogResult) NetworkScanEventHandler(this, 0)(it)
        }.also { disposables.add(it) }

        activity?.let { AnalyticsUtil.setCurrentScreen(it, "NetworkScanFragment") }
    }

    override fun getScreen(): Screen = Screen.NetworkScan(R.id.scanFragment)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        binding = FragmentScanBinding.bind(view)

        // The group is shown only on API 29 (Q) and above, and is hidden on older releases.
        binding.group.visibility = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            View.VISIBLE
        } else {
            View.GONE
        }

        binding.recyclerView.adapter = adapter
        binding.recyclerView.layoutManager = LinearLayoutManager(view.context)
        val divider = DividerItemDecoration(requireContext(), DividerItemDecoration.VERTICAL)
        divider.setDrawable(ContextCompat.getDrawable(view.context, R.drawable.divider_1dp_big_radius)!!)
        binding.recyclerView.addItemDecoration(divider)
        binding.button.setOnClickListener {
            viewModel.startScan(true)
        }

        // Both observers are bound to viewLifecycleOwner, so they stop with the view, while the
        // lazily built adapter lives as long as the fragment.
        viewModel.stateLive.observe(viewLifecycleOwner, NetworkScanObserver(this, 0))

        viewModel.devicesLive.observe(viewLifecycleOwner, NetworkScanObserver(this, 1))
    }
}
