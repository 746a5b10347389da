/*
 * Holds what an add-device screen works with: an application context, a device repository and a
 * settings store, each checked non-null at construction. It also holds a new PublishSubject for
 * pending messages and a device slot. Coroutine launching and the status and message streams come
 * from BaseViewModel.
 */
package app.device2;

import android.content.Context;
import com.bellebex.quavovia.data.model.Device;
import app.billing.DeviceRepository;
import app.billing.SettingsStore;
import io.reactivex.subjects.PublishSubject;
import kotlin.jvm.internal.Intrinsics;
import org.jetbrains.annotations.NotNull;

public final class AddDeviceViewModel extends BaseViewModel {
    @NotNull
    public final Context appContext;
    @NotNull
    public final DeviceRepository deviceRepository;
    @NotNull
    public final SettingsStore spRepository;
    @NotNull
    public final PublishSubject pendingMessages;
    /**
     * Starts as null; nothing in this class assigns it.
     */
    public Device device;

    public AddDeviceViewModel(@NotNull Context appContext, @NotNull DeviceRepository deviceRepository, @NotNull SettingsStore spRepository) {
        Intrinsics.checkNotNullParameter(appContext, "appContext");
        Intrinsics.checkNotNullParameter(deviceRepository, "deviceRepository");
        Intrinsics.checkNotNullParameter(spRepository, "spRepository");
        this.appContext = appContext;
        this.deviceRepository = deviceRepository;
        this.spRepository = spRepository;
        // A PublishSubject replays nothing, so a subscriber sees only messages emitted after it
        // subscribes.
        this.pendingMessages = PublishSubject.create();
    }
}
