package com.bellebex.quavovia.ui.fragment

import actions.PreferenceCleanup
import adapter.DeviceAdapter
import android.os.Bundle
import android.view.View
import androidx.core.content.ContextCompat
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import billing.isProVersion
import callbacks.IndexedCallback
import com.bellebex.quavovia.data.model.Device
import com.bellebex.quavovia.data.model.DeviceType
import com.bellebex.quavovia.data.model.FlowEvent
import com.bellebex.quavovia.data.model.Screen
import com.bellebex.quavovia.databinding.FragmentDeviceListBinding
import com.revenuecat.purchases.CustomerInfo
import delegates.autoCleared
import di.Injector
import dialog.DialogRequest
import dialog.DialogType
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.Disposable
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.launch
import layout.LayoutChangeCallback
import listener.DeviceItemListener
import prefs.PreferenceAdapter
import prefs.PreferenceReader
import recycler.DeviceListScrollListener
import recycler.DividerDecoration
import recycler.SwipeHelper
import app.device.ui.BaseFragment
import ui.DeviceListCallback
import app.device.ui.DeviceListClickListener
import ui.DeviceListFragmentDirections
import app.device.ui.DeviceListStateCollector
import util.disposeAll
import util.logScreen
import viewmodel.AddDeviceBlock
import viewmodel.ClearDevicesBlock
import viewmodel.DeviceErrorHandler
import app.device2.DeviceTypeParser
import app.device2.DeviceViewModel
import viewmodel.LoadDevicesBlock
import viewmodel.ViewModelFactory
import viewmodel.WakeDeviceBlock
import viewmodel.launchCatching

/**
 * Device list screen. It loads devices once per instance, wires the add-device buttons and
 * re-subscribes to shared streams on every resume.
 */
class DeviceListFragment : BaseFragment(2131492924) {
    lateinit var viewModelFactory: ViewModelFactory

    val viewModel: DeviceViewModel by viewModels { viewModelFactory }

    val adapter by lazy { DeviceAdapter() }
    val deviceListener = DeviceItemListener(1, this)

    var binding: FragmentDeviceListBinding by autoCleared()

    val swipeHelper by lazy { SwipeHelper() }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection must come first: viewModelFactory is lateinit, and the viewModels delegate
        // reads it on first access of viewModel just below.
        Injector.inject(this)
        super.onCreate(savedInstanceState)

        val model = viewModel
        // Devices are loaded in onCreate, not onResume, so returning to the screen does not reload
        // them.
        model.execute(model.viewModelScope, LoadDevicesBlock(model, null))
    }

    override fun onDestroyView() {
        // isBusy lives on the shared main view model, so it is reset here; otherwise the busy
        // state would outlast this view.
        mainViewModel.isBusy.value = false
        val model = viewModel
        model.execute(model.viewModelScope, ClearDevicesBlock(model, null))
        disposeAll(arrayOf<Disposable?>(null))
        super.onDestroyView()
    }

    override fun onResume() {
        super.onResume()
        mainViewModel.screen.value = Screen.DeviceList(2131296480)

        val settings = viewModel.settings
        val store = settings.preferences
        val valueAdapter = PreferenceAdapter(String::class.java)
        // onResume runs on every return to the screen, so any change listener still held by the
        // store is unregistered before subscribing again.
        val previousListener = store.changeListener
        if (previousListener != null) {
            store.sharedPreferences.unregisterOnSharedPreferenceChangeListener(previousListener)
        }
        // Emits the stored device type on every change of its key, starting with the current one
        val typeChanges = Observable.create(IndexedCallback(3, store))
            .doOnDispose(PreferenceCleanup(2, store))
            .filter { it == "KEY_DEVICE_TYPE" }
            .map(PreferenceReader(store, valueAdapter, "lan", 3))
        // The current type, defaulting to "lan" when the key is unset, is merged in so the
        // subscriber gets a value without waiting for a preference change.
        val currentType = settings.preferences.get(String::class.java, "lan", "KEY_DEVICE_TYPE")
        val typeSubscription = typeChanges.mergeWith(Observable.just(currentType))
            .map(DeviceTypeParser)
            .subscribe(DeviceListCallback(this, 2))
        // A new subscription is added on each resume, so disposables must be released between
        // resumes or callbacks would pile up.
        disposables.add(typeSubscription)

        val eventsSubscription = mainViewModel.events().subscribe(DeviceListCallback(this, 0))
        disposables.add(eventsSubscription)

        // Only the first request in each one-second window passes. For example, requests at 0, 300
        // and 1200 ms let through 0 and 1200.
        val refreshSubscription = viewModel.refreshRequests
            .throttleFirst(1000L, TimeUnit.MILLISECONDS)
            .subscribe(DeviceListCallback(this, 1))
        disposables.add(refreshSubscription)

        // Bursts of messages are cut to the first in each one-second window.
        val messageSubscription = mainViewModel.messages
            .throttleFirst(1000L, TimeUnit.MILLISECONDS)
            .subscribe(DeviceListCallback(this, 4))
        disposables.add(messageSubscription)

        observeDialogs(viewModel)
        observeEvents(viewModel)
        activity?.let { logScreen(it, "DeviceListFragment") }
    }

    fun selectDeviceType(deviceType: DeviceType) {
        collapseFAB()
        val customerInfo =
            (mainViewModel.billing.customerInfo.value as FlowEvent<*>).getValueOrNull() as CustomerInfo?

        if (customerInfo != null && customerInfo.isProVersion()) {
            // Pro users pick details on the add-device screen. Everyone else, including when no
            // customer info is loaded yet, gets AddDeviceBlock directly.
            findNavController().navigate(DeviceListFragmentDirections.toAddDevice(deviceType))
        } else {
            val model = viewModel
            model.execute(model.viewModelScope, AddDeviceBlock(model, deviceType, null))
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        binding = FragmentDeviceListBinding.bind(view)
        collapseFAB()
        binding.recyclerView.adapter = adapter
        binding.recyclerView.layoutManager = LinearLayoutManager(view.context)

        val dividerDecoration = DividerDecoration(requireContext())
        dividerDecoration.divider = ContextCompat.getDrawable(view.context, 2131165356)!!
        binding.recyclerView.addItemDecoration(dividerDecoration)
        swipeHelper.attachToRecyclerView(binding.recyclerView)

        binding.fabMain.setOnClickListener(DeviceListClickListener(this, 0))
        binding.fabLocal.setOnClickListener(DeviceListClickListener(this, 1))
        binding.fabRemote.setOnClickListener(DeviceListClickListener(this, 2))

        binding.swipeRefresh.setOnRefreshListener(IndexedCallback(5, this))
        binding.recyclerView.addOnScrollListener(DeviceListScrollListener(1, this))
        binding.radioGroup.addOnLayoutChangeListener(LayoutChangeCallback(2, this))

        // Both observers are tied to viewLifecycleOwner, so they are removed with the view and
        // re-added in the next onViewCreated.
        viewModel.devices.observe(viewLifecycleOwner, DeviceListCallback(this, 3))
        viewModel.devices.observe(viewLifecycleOwner, DeviceListCallback(this, 5))

        disposeAll(arrayOf<Disposable?>(null))
        // Launched in the view's lifecycle scope, so the collector is cancelled when the view is
        // destroyed.
        viewLifecycleOwner.lifecycleScope.launch(block = DeviceListStateCollector(this, null))
    }

    override fun screen(): Screen = Screen.DeviceList(2131296480)

    // Pull-to-refresh only works while nothing else is busy and the type selector is laid out
    fun updateButtonsEnabled() {
        // A null isBusy counts as not busy.
        val busy = mainViewModel.isBusy.value == true
        if (busy) {
            binding.swipeRefresh.isEnabled = false
        } else {
            binding.swipeRefresh.isEnabled =
                binding.radioGroup.bottom != 0
        }
    }

    fun collapseFAB() {
        binding.fabLocal.hide()
        binding.fabRemote.hide()
    }

    fun onDeviceClicked(device: Device) {
        val model = viewModel
        // The confirmation setting defaults to false, so unless it is enabled a click wakes the
        // device at once.
        if (model.settings.preferences.get(Boolean::class.javaObjectType, false, "KEY_SET_CONFIRMATION")) {
            // Ask first; the device is kept until the dialog is answered
            viewModel.pendingDevice = device
            val dialogs = mainViewModel.dialogRequests()
            val template = getString(2131951731)
            // The template is expected to take exactly one argument, the hostname.
            val message = String.format(template, device.hostname)
            val positive = getString(2131951968)
            val negative = getString(2131951901)
            dialogs.onNext(DialogRequest(1, DialogType.INFO, message, positive, negative, 16))
        } else {
            val deviceModel = viewModel
            // This runs in viewModelScope, so the wake is not cancelled if the view goes away
            // mid-request.
            launchCatching(
                deviceModel.viewModelScope,
                DeviceErrorHandler(deviceModel),
                WakeDeviceBlock(device, deviceModel, null)
            )
        }
    }
}
