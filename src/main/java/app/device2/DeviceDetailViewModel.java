/*
 * View model for a device detail screen that loads device list data in coroutines and exposes it
 * as LiveData. The constructor launches a DeviceListLoader with a null action and id -1 and keeps
 * its Job. loadDevice waits on that Job and then launches a DeviceLoadBlock, which in turn
 * launches a DeviceListLoader for the given id and action. screenData has no value until it is
 * assigned, and getScreenData throws if it is read before then.
 */
package app.device2;

import androidx.lifecycle.MutableLiveData;
import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.internal.Intrinsics;
import app.billing.DeviceRepository;
import app.billing.SshCommandRepository;
import app.billing.BillingProducts;
import androidx.lifecycle.ViewModelKt;
import app.device.ActionKind;
import kotlin.Unit;
import kotlinx.coroutines.Job;
import org.jetbrains.annotations.NotNull;

public final class DeviceDetailViewModel extends BaseViewModel {
    @NotNull
    public final DeviceRepository deviceRepository;
    @NotNull
    public final SshCommandRepository sshCommandRepository;
    @NotNull
    public final BillingProducts purchaseRepository;
    public DeviceListScreenData screenData;
    @NotNull
    public final Lazy screenLazy;
    @NotNull
    public final MutableLiveData<DeviceListScreenData> state;
    @NotNull
    public final Job initialLoad;

    public DeviceDetailViewModel(@NotNull DeviceRepository deviceRepository, @NotNull SshCommandRepository sshCommandRepository, @NotNull BillingProducts purchaseRepository) {
        Intrinsics.checkNotNullParameter(deviceRepository, "deviceRepository");
        Intrinsics.checkNotNullParameter(sshCommandRepository, "sshCommandRepository");
        Intrinsics.checkNotNullParameter(purchaseRepository, "purchaseRepository");
        this.deviceRepository = deviceRepository;
        this.sshCommandRepository = sshCommandRepository;
        this.purchaseRepository = purchaseRepository;
        this.screenLazy = LazyKt.lazy(ComponentFactory.Companion.getINSTANCE_18());
        // Forcing the Lazy here means state and screenLazy hold the same LiveData instance.
        this.state = (MutableLiveData)this.screenLazy.getValue();
        this.initialLoad = this.launchTask(ViewModelKt.getViewModelScope(this), new DeviceListLoader(this, null, -1L));
    }

    @NotNull
    public final DeviceListScreenData getScreenData() {
        DeviceListScreenData deviceListScreenData = this.screenData;
        if(deviceListScreenData != null) {
            return deviceListScreenData;
        }
        // This is Kotlin's lateinit check; it throws UninitializedPropertyAccessException, so the
        // throw null after it is never reached.
        Intrinsics.throwUninitializedPropertyAccessException("screenData");
        throw null;
    }

    /** Starts once the constructor's load is complete, so the chosen device is published last. */
    public final void loadDevice(long deviceId, ActionKind actionKind) {
        // invokeOnCompletion fires whether the first load finished, failed or was cancelled, and
        // runs at once if the Job is already done; cause is not checked.
        this.initialLoad.invokeOnCompletion(cause -> {
            this.launchTask(ViewModelKt.getViewModelScope(this), new DeviceLoadBlock(deviceId, actionKind, this, null));
            return Unit.INSTANCE;
        });
    }
}
