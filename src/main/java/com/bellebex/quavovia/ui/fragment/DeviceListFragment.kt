/*
 * Shows devices of one type in a list with LAN/WAN switching, floating add buttons,
 * pull-to-refresh and wake-on-tap. onViewCreated builds the list and wires the views. onResume
 * loads the stored type and subscribes to activity actions, edit requests, dialog results and the
 * view model's status; onPause cancels those, so each resume starts with a single set. The chosen
 * type lives in the view model's settings store, which keeps onTypeChecked and onResume in
 * agreement. Adding a device opens the input form directly for pro users and otherwise goes
 * through the view model's device count check.
 */
package com.bellebex.quavovia.ui.fragment

import adapter.DeviceAdapter
import android.os.Bundle
import android.view.View
import android.widget.RadioGroup
import androidx.core.content.ContextCompat
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import app.device.AutoClearedValue
import app.device2.DeviceCountExceeded
import app.device2.DeviceFormMode
import app.device2.PingWorkerScheduler
import app.device2.wakeDevice
import app.device2.isProUser
import app.device2.updateDeviceCount
import app.flow.ScreenFlowCollector
import com.bellebex.quavovia.R
import com.bellebex.quavovia.data.model.Device
import com.bellebex.quavovia.data.model.DeviceType
import com.bellebex.quavovia.data.model.FlowEvent
import com.bellebex.quavovia.data.model.Screen
import com.bellebex.quavovia.databinding.FragmentDeviceListBinding
import com.revenuecat.purchases.CustomerInfo
import analytics.AnalyticsUtil
import dagger.android.support.AndroidSupportInjection
import dialog.DialogData
import dialog.DialogResult
import dialog.DialogQuestionType
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import app.device.ui.BaseFragment
import app.device.ui.DeviceListDependencies
import app.device.ui.DeviceListObserver
import app.device.ui.DeviceListClickListener
import app.device.ui.ActionDeviceListToDeviceInput
import app.device2.DeviceTypeParser
import app.device2.DeviceViewModel
import app.device2.ViewModelFactory

class DeviceListFragment : BaseFragment(R.layout.fragment_device_list) {
    /**
     * Must be set before viewModel is first read, because the viewModels delegate asks this
     * factory lazily on first access.
     */
    lateinit var viewModelFactory: ViewModelFactory

    val viewModel: DeviceViewModel by viewModels { viewModelFactory }

    /**
     * Built on first access in onViewCreated; if the dependency call returns anything other than a
     * DeviceAdapter, the cast throws ClassCastException.
     */
    val adapter by lazy { DeviceListDependencies(this, 0)() as DeviceAdapter }
    // The checked type is stored; onResume and the type callback load that type's devices.
    val typeCheckedListener = RadioGroup.OnCheckedChangeListener { _, checkedId -> onTypeChecked(checkedId) }

    /**
     * Assigned at the start of onViewCreated, so every method that touches views may run only
     * after that point.
     */
    var binding: FragmentDeviceListBinding by AutoClearedValue(this)

    val swipeHelper by lazy { DeviceListDependencies(this, 1)() as ItemTouchHelper }

    /**
     * Started in onResume and cancelled in onPause, so at most one collection of main activity
     * actions runs at a time.
     */
    private var actionsJob: Job? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection comes before super.onCreate so that viewModelFactory is ready before anything
        // can read viewModel.
        AndroidSupportInjection.inject(this)
        super.onCreate(savedInstanceState)

    }

    override fun onDestroyView() {
        // updateButtonsEnabled disables pull-to-refresh while isBusy is true, so clearing it here
        // stops a stale busy flag from keeping the next view's refresh disabled.
        mainViewModel.isBusy.value = false
        super.onDestroyView()
    }

    override fun onPause() {
        // What onResume subscribes ends here, so the next resume subscribes it once again.
        actionsJob?.cancel()
        disposables.clear()
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        // Set again on every resume so the shared screen state names this list whenever it comes
        // back to the front.
        mainViewModel.screen.value = Screen.DeviceList(R.id.deviceListFragment)

        val settings = viewModel.spRepository
        // The current type, defaulting to "lan" when the key is unset, loads its devices.
        val currentType = settings.spDataStore.get(String::class.java, "lan", "KEY_DEVICE_TYPE") as String
        DeviceListObserver(this, 2)(DeviceTypeParser.parser(currentType))

        // Action mode items (edit, delete, close) of the main activity
        actionsJob = viewLifecycleOwner.lifecycleScope.launch {
            mainViewModel.actions.collect { DeviceListObserver(this@DeviceListFragment, 0)(it) }
        }

        // throttleFirst lets the first request through and drops any others for one second: taps
        // at 0, 400 and 1100 ms deliver only the ones at 0 and 1100.
        val editRequestSubscription = viewModel.editRequests
            .throttleFirst(1000L, TimeUnit.MILLISECONDS)
            .subscribe { DeviceListObserver(this, 1)(it) }
        disposables.add(editRequestSubscription)

        // The holder's value must be an Observable, or the cast throws. Only DialogResult items
        // are forwarded; anything else is ignored.
        val messageSubscription = (mainViewModel.extraHolder.value as io.reactivex.Observable<*>)
            .throttleFirst(1000L, TimeUnit.MILLISECONDS)
            .subscribe { if (it is DialogResult) DeviceListObserver(this, 4)(it) }
        disposables.add(messageSubscription)

        // The device cap answer of AddDeviceBlock (premium dialog or the add form)
        disposables.add(viewModel.status().subscribe { event ->
            if (event is DeviceCountExceeded) {
                viewModel.resetStatus() // handled once: status() replays its last value to the next subscriber
                // Launched in the view's lifecycle scope, so the emission is dropped if the view
                // is destroyed first.
                viewLifecycleOwner.lifecycleScope.launch { ScreenFlowCollector(4, this@DeviceListFragment).emit(event) }
            }
        })
        // When the fragment is detached, activity is null and the screen is not reported.
        activity?.let { AnalyticsUtil.setCurrentScreen(it, "DeviceListFragment") }
    }

    fun selectDeviceType(deviceType: DeviceType) {
        // The secondary add buttons are hidden before either branch runs, so they never stay open
        // behind the form.
        collapseFAB()
        val customerInfo =
            (mainViewModel.stateFacade.value as FlowEvent<*>).valueOrNull as CustomerInfo?

        if (customerInfo != null && customerInfo.isProUser()) {
            findNavController().navigate(ActionDeviceListToDeviceInput(deviceType, null, null))
        } else {
            val model = viewModel
            // Runs in the view model's scope with its error handler, so the check outlives this
            // view and its failures go to that handler.
            model.viewModelScope.launch(model.errorHandler) { model.updateDeviceCount(deviceType) }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        binding = FragmentDeviceListBinding.bind(view)
        collapseFAB()
        binding.recyclerView.adapter = adapter
        binding.recyclerView.layoutManager = LinearLayoutManager(view.context)

        val dividerDecoration = DividerItemDecoration(requireContext(), DividerItemDecoration.VERTICAL)
        // The non-null assertion throws if the divider drawable cannot be loaded.
        dividerDecoration.setDrawable(ContextCompat.getDrawable(view.context, R.drawable.divider_1dp_big_radius)!!)
        binding.recyclerView.addItemDecoration(dividerDecoration)
        swipeHelper.attachToRecyclerView(binding.recyclerView)

        binding.fabMain.setOnClickListener(DeviceListClickListener(this, 0))
        binding.fabLocal.setOnClickListener(DeviceListClickListener(this, 1))
        binding.fabRemote.setOnClickListener(DeviceListClickListener(this, 2))

        // Refreshing pings the devices again; the next list from Room ends the refresh.
        binding.swipeRefresh.setOnRefreshListener { viewModel.viewModelScope.launch(viewModel.errorHandler) { PingWorkerScheduler(viewModel)() } }
        // Only real selection changes call onTypeChecked; the first load comes from onResume.
        binding.radioGroup.setOnCheckedChangeListener(typeCheckedListener)
        // The group's bottom is 0 until it has been laid out, so re-checking on each layout change
        // turns refresh on once the selector has a size.
        binding.radioGroup.addOnLayoutChangeListener { _, _, _, _, _, _, _, _, _ -> updateButtonsEnabled() }

        // Both observers are tied to the view's lifecycle, so they stop when the view is
        // destroyed, and each device list emission reaches both.
        viewModel.devices.observe(viewLifecycleOwner) { DeviceListObserver(this, 3)(it) }
        viewModel.devices.observe(viewLifecycleOwner) { DeviceListObserver(this, 5)(it) }
    }

    override fun getScreen(): Screen = Screen.DeviceList(R.id.deviceListFragment)

    private fun onTypeChecked(checkedId: Int) {
        // Any id other than the WAN button's, including -1 when the group is cleared, selects lan.
        val type = if (checkedId == binding.wanButton.id) DeviceType.wan else DeviceType.lan
        // Saved under the same key that onResume reads, so the choice survives leaving and
        // returning.
        viewModel.spRepository.spDataStore.put("KEY_DEVICE_TYPE", type.name)
        DeviceListObserver(this, 2)(type)
    }

    // Pull-to-refresh only works while nothing else is busy and the type selector is laid out
    fun updateButtonsEnabled() {
        val busy = mainViewModel.isBusy.value == true
        if (busy) {
            binding.swipeRefresh.isEnabled = false
        } else {
            // For example, before the first layout pass the bottom is 0 and refresh stays off even
            // when not busy.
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
        // With the setting absent the default false applies, and the device is woken without a
        // dialog.
        if (model.spRepository.spDataStore.get(Boolean::class.javaObjectType, false, "KEY_SET_CONFIRMATION") as Boolean) {
            // Ask first; the device is kept until the dialog is answered (DeviceListObserver wakes vm.device)
            viewModel.device = device
            val dialogs = mainViewModel.progress()
            val template = getString(R.string.dialog_wake_message)
            // The message template receives the device hostname as its single format argument.
            val message = String.format(template, device.hostname)
            val positive = getString(R.string.dialog_wake_positive)
            val negative = getString(R.string.dialog_wake_negative)
            dialogs.onNext(DialogData(1, DialogQuestionType.INFO, message, positive, null, negative))
        } else {
            val deviceModel = viewModel
            // The wake runs in the view model's scope under its error handler, so it continues
            // after this view goes away.
            deviceModel.viewModelScope.launch(deviceModel.errorHandler) {
                wakeDevice(device, deviceModel)
            }
        }
    }
}
