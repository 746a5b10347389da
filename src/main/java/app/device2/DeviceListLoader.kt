/*
 * Loads the pro status, the saved devices and the SSH commands, marks the item the caller chose as
 * selected, then stores the result on the view model and posts it to the screen LiveData. The
 * three loads run one after another in the calling coroutine.
 */
package app.device2

import androidx.lifecycle.MutableLiveData
import app.billing.fetchCustomerInfo
import app.device.ActionKind
import com.bellebex.quavovia.data.model.Device
import com.bellebex.quavovia.data.model.SshCommand

class DeviceListLoader(
    private val viewModel: DeviceDetailViewModel,
    private val selectedType: ActionKind?,
    private val selectedId: Long,
) : suspend () -> Unit {
    override suspend fun invoke() {
        // This needs to check for PRO user status
        val customerInfo = viewModel.purchaseRepository.fetchCustomerInfo()
        val isProUserLocalValue = customerInfo.isProUser()
        val deviceList: List<Device> = viewModel.deviceRepository.database.deviceDao().readAllDevices()
        val sshCommandList: List<SshCommand> = viewModel.sshCommandRepository.getAllCommands()
        val currentSelectedType: ActionKind = selectedType ?: if (deviceList.isNotEmpty()) {
            ActionKind.WOL
        } else if (sshCommandList.isNotEmpty()) {
            ActionKind.SSH
        } else {
            ActionKind.WOL
        }
        if (selectedType == ActionKind.WOL) {
            // Sets isSelected to true only on the item whose id equals selectedId and to false on
            // every other item, changing the items in place; the list that map returns is
            // discarded. With a null selectedType neither list is touched.
            deviceList.map { it.isSelected = it.id == selectedId }
        }
        if (selectedType == ActionKind.SSH) {
            sshCommandList.map { it.isSelected = it.id == selectedId }
        }
        // Screen data is set before it is published; the editor picks its list from the selected flags.
        viewModel.screenData = DeviceListScreenData(
            isProUserLocalValue,
            deviceList,
            sshCommandList
        )
        (viewModel.screenLazy.value as MutableLiveData<DeviceListScreenData>).postValue(viewModel.screenData)
    }
}
