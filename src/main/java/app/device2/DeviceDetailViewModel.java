package app.device2;

import androidx.lifecycle.U_2;
import app.lang.Lazy;
import app.common.BundleVerifier;
import app.check.Intrinsics;
import app.billing.DeviceRepository;
import app.billing.SshCommandRepository;
import app.billing.BillingProducts;
import app.scope.ViewModelScopes;
import app.device.ActionKind;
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
    public final U_2 state;

    public DeviceDetailViewModel(@NotNull DeviceRepository deviceRepository, @NotNull SshCommandRepository sshCommandRepository, @NotNull BillingProducts purchaseRepository) {
        Intrinsics.checkNotNullParameter(deviceRepository, "deviceRepository");
        Intrinsics.checkNotNullParameter(sshCommandRepository, "sshCommandRepository");
        Intrinsics.checkNotNullParameter(purchaseRepository, "purchaseRepository");
        super();
        this.deviceRepository = deviceRepository;
        this.sshCommandRepository = sshCommandRepository;
        this.purchaseRepository = purchaseRepository;
        this.screenLazy = BundleVerifier.lazyOf(ComponentFactory.INSTANCE_18);
        this.state = (U_2)this.screenLazy.getValue();
        this.launchTask(ViewModelScopes.of(this), new DeviceListLoader(-1L, null, this, null));
    }

    @NotNull
    public final DeviceListScreenData getScreenData() {
        DeviceListScreenData deviceListScreenData = this.screenData;
        if(deviceListScreenData != null) {
            return deviceListScreenData;
        }
        Intrinsics.throwUninitializedPropertyAccessException("screenData");
        throw null;
    }

    public final void loadDevice(long deviceId, ActionKind actionKind) {
        this.launchTask(ViewModelScopes.of(this), new DeviceLoadBlock(deviceId, actionKind, this, null));
    }
}
