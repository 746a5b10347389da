/*
 * Holds the device screens' state: the device list, ping events and edit requests, each created
 * lazily through ComponentFactory on first access. A UI state is built with the instance and
 * exposed only as a read-only SharedFlow. Construction starts the ping scheduler task in the view
 * model scope. Clearing disposes only the device list subscription kept in devicesDisposable.
 */
package app.device2;

import android.content.Context;

import app.billing.DeviceRepository;
import app.billing.SettingsStore;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModelKt;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.subjects.PublishSubject;
import kotlin.Lazy;
import kotlin.LazyKt;
import kotlinx.coroutines.flow.FlowKt;
import kotlinx.coroutines.flow.MutableSharedFlow;
import kotlinx.coroutines.flow.SharedFlow;
import util.DeviceUtils;

import com.bellebex.quavovia.data.model.Device;

public final class DeviceViewModel extends BaseViewModel {
    public final Context context;
    public final DeviceRepository deviceRepository;
    public final SettingsStore spRepository;
    /**
     * The device being worked on. It is null until something assigns it.
     */
    public Device device;
    /**
     * This may still be null when the view model is cleared. onCleared checks for that before
     * disposing, so clearing early does nothing.
     */
    public Disposable devicesDisposable;
    public final Lazy initialState = LazyKt.lazy(ComponentFactory.INITIAL_STATE);
    /**
     * Reading initialState here creates its flow during field initialisation and not on first use.
     * Callers only see the SharedFlow view of it, so they cannot emit into it.
     */
    public final SharedFlow uiState = FlowKt.asSharedFlow((MutableSharedFlow) this.initialState.getValue());
    public final Lazy devicesLazy = LazyKt.lazy(ComponentFactory.DEVICES);
    public final Lazy pingEventsLazy = LazyKt.lazy(ComponentFactory.PING_EVENTS);
    public final Lazy editRequestsLazy = LazyKt.lazy(ComponentFactory.EDIT_REQUESTS);

    public DeviceViewModel(Context context, DeviceRepository deviceRepository, SettingsStore spRepository) {
        DeviceUtils.checkNotNullParameter("context", context);
        DeviceUtils.checkNotNullParameter("deviceRepository", deviceRepository);
        DeviceUtils.checkNotNullParameter("spRepository", spRepository);
        this.context = context;
        this.deviceRepository = deviceRepository;
        this.spRepository = spRepository;
        // The ping scheduler is handed the view model's own scope, so it is tied to this view
        // model's lifetime and not to any single screen.
        launchTask(ViewModelKt.getViewModelScope(this), new PingWorkerScheduler(this));
    }

    /** The device list shown by the list screen. */
    public final MutableLiveData getDevices() {
        return (MutableLiveData) this.devicesLazy.getValue();
    }

    /** Ping state: PingStarted once the ping workers are enqueued. */
    public final MutableLiveData getPingEvents() {
        return (MutableLiveData) this.pingEventsLazy.getValue();
    }

    /** Devices to open in the edit form. */
    public final PublishSubject getEditRequests() {
        return (PublishSubject) this.editRequestsLazy.getValue();
    }

    /**
     * Only the device list subscription is disposed when the view model is cleared.
     */
    @Override
    public final void onCleared() {
        if (this.devicesDisposable != null) this.devicesDisposable.dispose();
    }
}
