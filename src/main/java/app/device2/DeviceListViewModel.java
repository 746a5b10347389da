package app.device2;

import androidx.lifecycle.MutableLiveData;
import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.internal.Intrinsics;
import app.billing.DeviceRepository;
import org.jetbrains.annotations.NotNull;

public final class DeviceListViewModel extends BaseViewModel {
    @NotNull
    public final DeviceRepository deviceRepository;
    @NotNull
    public final Lazy devicesLazy;
    @NotNull
    public final MutableLiveData devices;

    public DeviceListViewModel(@NotNull DeviceRepository deviceRepository) {
        Intrinsics.checkNotNullParameter(deviceRepository, "deviceRepository");
        this.deviceRepository = deviceRepository;
        this.devicesLazy = LazyKt.lazy(ComponentFactory.Companion.getINSTANCE_21());
        this.devices = (MutableLiveData)this.devicesLazy.getValue();
    }
}
