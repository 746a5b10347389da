package app.device2;

import android.content.Context;

import app.billing.DeviceRepository;
import app.billing.SettingsStore;
import bundle.BundleVerifier;
import core.LazyValue;
import coroutines.ViewModelScopes;
import scan.NetworkScanner;
import state.InitialState;
import state.StateHolder;
import util.DeviceUtils;

import com.bellebex.quavovia.data.model.Device;

public final class DeviceViewModel extends BaseViewModel {
    public final Context context;
    public final DeviceRepository deviceRepository;
    public final SettingsStore spRepository;
    public Device device;
    public NetworkScanner scanner;
    /**
     * Field initializers run in textual order, so initialState is resolved here before uiState
     * reads it on the next line.
     */
    public final LazyValue initialState = BundleVerifier.lazy(ComponentFactory.INITIAL_STATE);
    public final StateHolder uiState = new StateHolder((InitialState) this.initialState.getValue());
    public final LazyValue deviceListState = BundleVerifier.lazy(ComponentFactory.DEVICE_LIST_STATE);
    public final LazyValue scanState = BundleVerifier.lazy(ComponentFactory.SCAN_STATE);
    public final LazyValue errorState = BundleVerifier.lazy(ComponentFactory.ERROR_STATE);

    public DeviceViewModel(Context context, DeviceRepository deviceRepository, SettingsStore spRepository) {
        DeviceUtils.checkNotNullParameter("context", context);
        DeviceUtils.checkNotNullParameter("deviceRepository", deviceRepository);
        DeviceUtils.checkNotNullParameter("spRepository", spRepository);
        this.context = context;
        this.deviceRepository = deviceRepository;
        this.spRepository = spRepository;
        // The ping task starts as soon as the view model is built, after the null checks above.
        launchTask(ViewModelScopes.viewModelScope(this), new PingWorkerScheduler(this, null));
    }

    /**
     * Only the scanner is handed to disposal when the view model is cleared.
     */
    @Override
    public final void onCleared() {
        BundleVerifier.dispose(this.scanner);
    }
}
