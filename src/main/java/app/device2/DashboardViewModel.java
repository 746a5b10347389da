package app.device2;

import android.content.Context;

import app.billing.BillingProducts;
import app.billing.DeviceRepository;
import app.billing.SettingsStore;
import kotlin.Lazy;
import kotlin.LazyKt;
import androidx.lifecycle.ViewModelKt;
import app.device.SingleEventLiveData;
import kotlinx.coroutines.channels.BufferOverflow;
import kotlinx.coroutines.flow.FlowKt;
import kotlinx.coroutines.flow.MutableSharedFlow;
import kotlinx.coroutines.flow.SharedFlowKt;
import com.bellebex.quavovia.data.model.Screen;
import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlow;
import io.reactivex.subjects.PublishSubject;
import util.DeviceUtils;

import androidx.lifecycle.MutableLiveData;

import com.revenuecat.purchases.Purchases;

/**
 * The customer info listener is installed on the shared Purchases instance in the constructor and
 * removed in onCleared.
 */
public final class DashboardViewModel extends BaseViewModel {
    public final Context context;
    public final DeviceRepository deviceRepository;
    public final SettingsStore spRepository;
    public final StateFlow stateFacade;
    public final BillingProducts purchaseRepository;
    public final Lazy screenLazy = LazyKt.lazy(ComponentFactory.SCREEN);
    /** The screen shown now: BaseFragment sets it, MainActivity titles the bar and the menu from it. */
    public final MutableLiveData<Screen> screen = (MutableLiveData) this.screenLazy.getValue();
    public final Lazy taskLazy = LazyKt.lazy(ComponentFactory.TASK_STATUS);
    /**
     * getTaskStatus reads taskLazy, so taskLazy must stay declared above this field; in the other
     * order it would still be null here.
     */
    public final MutableLiveData taskStatus = getTaskStatus();
    public final Lazy singleEventLazy = LazyKt.lazy(ComponentFactory.SINGLE_EVENT);
    public final SingleEventLiveData singleEvent = (SingleEventLiveData) this.singleEventLazy.getValue();
    public final Lazy loadingLazy = LazyKt.lazy(LoadingStateProvider.INSTANCE);
    public final Lazy selectionModeLazy = LazyKt.lazy(ComponentFactory.SELECTION_MODE);
    public final Lazy selectedCountLazy = LazyKt.lazy(ComponentFactory.SELECTED_COUNT);
    public final Lazy sharedScreenLazy = LazyKt.lazy(ComponentFactory.SHARED_SCREEN);
    /** The device list's action mode: true starts it in MainActivity, false ends it. */
    public final MutableLiveData<Boolean> selectionMode = (MutableLiveData) this.selectionModeLazy.getValue();
    /** How many devices are selected (the action mode title; edit shows only for 1). */
    public final MutableLiveData<Integer> selectedCount = (MutableLiveData) this.selectedCountLazy.getValue();
    /** Busy flag of the device list: pull-to-refresh is off while it is true. */
    public final MutableLiveData<Boolean> isBusy = new MutableLiveData<>(Boolean.FALSE);
    /** Action mode items (EDIT, DELETE) and its end (CLOSE), emitted by ActionModeCallback. */
    private final MutableSharedFlow<DeviceFormMode> actions = SharedFlowKt.MutableSharedFlow(0, 1, BufferOverflow.DROP_OLDEST);

    public DashboardViewModel(Context context, DeviceRepository deviceRepository, BillingProducts billingProducts, SettingsStore settingsStore) {
        DeviceUtils.checkNotNullParameter("context", context);
        DeviceUtils.checkNotNullParameter("deviceRepository", deviceRepository);
        DeviceUtils.checkNotNullParameter("purchaseRepository", billingProducts);
        DeviceUtils.checkNotNullParameter("spRepository", settingsStore);
        this.context = context;
        this.deviceRepository = deviceRepository;
        this.purchaseRepository = billingProducts;
        this.spRepository = settingsStore;
        // Wraps the loading source that CustomerInfoListener posts into.
        this.stateFacade = FlowKt.asStateFlow((MutableStateFlow) this.loadingLazy.getValue());
        Purchases.Companion.getSharedInstance().setUpdatedCustomerInfoListener(new CustomerInfoListener(this));
        launchTask(ViewModelKt.getViewModelScope(this), new FetchFlowAction(this));
        // LiveData setValue must run on the main thread, so this constructor must too. The
        // selection mode starts off and the selected count at 0 before the rating check task is
        // launched.
        this.selectionMode.setValue(Boolean.FALSE);
        this.selectedCount.setValue(0);
        launchTask(ViewModelKt.getViewModelScope(this), new RatingPromptCheck(this));
    }

    @Override
    public final void onCleared() {
        // This call takes no argument, so it clears whichever listener the shared instance holds
        // at this point.
        Purchases.Companion.getSharedInstance().removeUpdatedCustomerInfoListener();
    }

    public final PublishSubject getSharedScreenData() {
        Object value = this.sharedScreenLazy.getValue();
        DeviceUtils.checkNotNullExpressionValue("getValue(...)", value);
        return (PublishSubject) value;
    }

    public final MutableLiveData getTaskStatus() {
        return (MutableLiveData) this.taskLazy.getValue();
    }

    public final MutableSharedFlow<DeviceFormMode> getActions() {
        return this.actions;
    }

    /** The rating nudge was answered: it is not offered again. */
    public final void setIsRated() {
        this.spRepository.spDataStore.put("KEY_IS_RATED", Boolean.TRUE);
        getTaskStatus().setValue(NudgeType.NONE);
    }

    /** The donation nudge was answered: it is not offered again. */
    public final void setIsDonated() {
        this.spRepository.spDataStore.put("KEY_IS_DONATED", Boolean.TRUE);
        getTaskStatus().setValue(NudgeType.NONE);
    }
}
