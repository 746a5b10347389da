package app.device2;

import androidx.lifecycle.U_2;
import app.lang.Lazy;
import app.common.BundleVerifier;
import app.check.Intrinsics;
import app.billing.DeviceRepository;
import org.jetbrains.annotations.NotNull;

public final class DeviceListViewModel extends BaseViewModel {
    @NotNull
    public final DeviceRepository deviceRepository;
    @NotNull
    public final Lazy devicesLazy;
    @NotNull
    public final U_2 devices;

    public DeviceListViewModel(@NotNull DeviceRepository deviceRepository) {
        Intrinsics.checkNotNullParameter(deviceRepository, "deviceRepository");
        super();
        this.deviceRepository = deviceRepository;
        this.devicesLazy = BundleVerifier.lazyOf(ComponentFactory.INSTANCE_21);
        this.devices = (U_2)this.devicesLazy.getValue();
    }
}
