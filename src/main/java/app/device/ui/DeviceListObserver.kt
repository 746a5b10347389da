/*
 * An observer callback for the device list fragment whose index chooses the value it handles.
 * Index 0 takes the form mode, 1 a device to open, 2 the chosen device type, 3 the device list and
 * 4 a dialog result; any other index marks the end of a refresh. invoke casts the value to the
 * type its handler expects, so an observer wired to the wrong index fails at the cast. View-model
 * work is launched in viewModelScope with the view model's errorHandler.
 */
package app.device.ui

import android.text.TextUtils
import android.view.View
import androidx.lifecycle.viewModelScope
import androidx.navigation.fragment.findNavController
import app.device2.DeviceSelectionClearer
import app.device2.CurrentDeviceLoader
import app.device2.DeviceFormMode
import app.device2.SelectedDevicesDeleter
import app.device2.wakeDevice
import com.bellebex.quavovia.data.model.Device
import com.bellebex.quavovia.data.model.DeviceType
import com.bellebex.quavovia.ui.fragment.DeviceListFragment
import dialog.DialogButton
import dialog.DialogResult
import io.reactivex.rxjava3.schedulers.Schedulers
import kotlinx.coroutines.launch

class DeviceListObserver(
    private val fragment: DeviceListFragment,
    private val index: Int,
) : (Any?) -> Unit {
    private fun onMode(mode: DeviceFormMode?) {
        // DELETE, EDIT and CLOSE each launch their own coroutine. Any other mode, including null,
        // launches nothing.
        when (mode) {
            DeviceFormMode.DELETE -> {
                fragment.viewModel.viewModelScope.launch(fragment.viewModel.errorHandler) {
                    SelectedDevicesDeleter(fragment.viewModel)()
                }
            }

            DeviceFormMode.EDIT -> {
                fragment.viewModel.viewModelScope.launch(fragment.viewModel.errorHandler) {
                    CurrentDeviceLoader(fragment.viewModel)()
                }
            }

            DeviceFormMode.CLOSE -> {
                fragment.viewModel.viewModelScope.launch(fragment.viewModel.errorHandler) {
                    DeviceSelectionClearer(fragment.viewModel)()
                }
            }

            else -> {}
        }
        // This runs for every mode, including null, and happens right away, before the launched
        // work finishes.
        fragment.adapter.selectionMode = false
        fragment.adapter.notifyDataSetChanged()
        fragment.updateButtonsEnabled()
    }

    private fun onDevice(device: Device) {
        val navController = fragment.findNavController()
        val type = device.type
        // A null or empty type throws the same exception as a type that matches no DeviceType
        // name.
        if (TextUtils.isEmpty(type)) {
            throw IllegalArgumentException("Unknown enum value")
        }
        // The type must match the enum constant name exactly, including case. For example, "lan"
        // finds DeviceType.lan, but "LAN" finds nothing and throws.
        val deviceType = DeviceType::class.java.enumConstants!!.firstOrNull { it.name == type }

        if (deviceType != null) {
            // Opening from the list passes the device with no deviceMini.
            navController.navigate(ActionDeviceListToDeviceInput(deviceType, device, null))
        } else {
            throw IllegalArgumentException("Unknown enum value")
        }
    }

    private fun onDeviceType(deviceType: DeviceType) {
        with(fragment.binding) {
            // Detached while a button is checked in code, so the change does not re-trigger
            // typeCheckedListener.
            radioGroup.setOnCheckedChangeListener(null)
            when (deviceType) {
                // Every type other than lan checks the wan button.
                DeviceType.lan -> {
                    lanButton.isChecked = true
                }
                else -> {
                    wanButton.isChecked = true
                }
            }
            radioGroup.setOnCheckedChangeListener(fragment.typeCheckedListener)
        }

        with(fragment.viewModel) {
            // The previous subscription is disposed first, so only the query for the current type
            // keeps posting to getDevices.
            devicesDisposable?.dispose()
            // Devices of this type, ordered by listPosition, then id
            devicesDisposable = deviceRepository.database.deviceDao()
                .getDevicesByType(deviceType.name)
                .subscribeOn(Schedulers.io())
                .subscribe(
                    { devices -> getDevices().postValue(devices) },
                    { error -> error.printStackTrace() },
                )
        }
    }

    private fun onList(devices: List<Device>) {
        // The selected count controls selection mode. A count of zero turns the mode off; any
        // other count is published. This method never turns selection mode on.
        val selectedDevicesSize = devices.count { it.isSelected }
        when (selectedDevicesSize) {
            0 -> fragment.mainViewModel.selectionMode.value = false
            else -> fragment.mainViewModel.selectedCount.value = selectedDevicesSize
        }

        fragment.adapter.updateDevices(devices)

        if (devices.isEmpty()) {
            fragment.binding.emptyView.visibility = View.VISIBLE
        } else {
            fragment.binding.emptyView.visibility = View.GONE
        }
    }

    private fun onRefreshFinished() {
        // This stops the pull-to-refresh spinner.
        fragment.binding.swipeRefresh.isRefreshing = false
    }

    private fun onDialogResult(result: DialogResult) {
        // Only the positive button of the request-code-1 VPN dialog wakes a device. If
        // viewModel.device is null at that point, nothing happens.
        if (result.requestCode == 1 && result.button == DialogButton.POSITIVE) {
            fragment.viewModel.device?.let {
                val device = it
                fragment.viewModel.viewModelScope.launch(fragment.viewModel.errorHandler) {
                    wakeDevice(
                        device = device,
                        viewModel = fragment.viewModel,
                    )
                }
            }
        }
    }

    override operator fun invoke(value: Any?) {
        when (index) {
            0 -> onMode(value as DeviceFormMode?)
            1 -> onDevice(value as Device)
            2 -> onDeviceType(value as DeviceType)
            3 -> onList(value as List<Device>)
            4 -> onDialogResult(value as DialogResult)
            else -> onRefreshFinished()
        }
    }
}
