/*
 * View model that binds devices to widgets. devices is LiveData taken from a lazily created
 * holder. Each public method launches one coroutine through the inherited launchTask:
 * WidgetDeviceLoader for a set of widget ids, or DeviceSaver for one device.
 */
package app.device2;

import androidx.lifecycle.MutableLiveData;
import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.internal.Intrinsics;
import app.billing.DeviceRepository;
import androidx.lifecycle.ViewModelKt;
import com.bellebex.quavovia.data.model.Device;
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
        // Forcing the Lazy here means devices and devicesLazy hold the same LiveData instance.
        this.devices = (MutableLiveData)this.devicesLazy.getValue();
    }

    /** Drops the devices of widgets that no longer exist and loads the unbound ones into devices. */
    public final void launchTask(@NotNull int[] appWidgetIds) {
        // This overload takes only the widget ids, so this call resolves to the inherited
        // two-argument launchTask and does not recurse.
        this.launchTask(ViewModelKt.getViewModelScope(this), new WidgetDeviceLoader(this, appWidgetIds));
    }

    /** Stores the device (with its widget id set). */
    public final void saveDevice(@NotNull Device device) {
        this.launchTask(ViewModelKt.getViewModelScope(this), new DeviceSaver(this, device));
    }
}
