package app.device2;

import android.content.Context;

import app.billing.BillingProducts;
import app.billing.DeviceRepository;
import app.billing.SettingsStore;
import bundle.BundleVerifier;
import core.LazyValue;
import coroutines.ViewModelScopes;
import app.device.SingleEventLiveData;
import state.StateFacade;
import state.StateSource;
import ui.DialogChannel;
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
    public final StateFacade stateFacade;
    public final BillingProducts purchaseRepository;
    public final LazyValue sharedLiveLazy = BundleVerifier.lazy(ComponentFactory.SHARED_LIVE);
    public final MutableLiveData sharedLive = (MutableLiveData) this.sharedLiveLazy.getValue();
    public final LazyValue taskLazy = BundleVerifier.lazy(ComponentFactory.TASK_STATUS);
    /**
     * getTaskStatus reads taskLazy, so taskLazy must stay declared above this field; in the other
     * order it would still be null here.
     */
    public final MutableLiveData taskStatus = getTaskStatus();
    public final LazyValue singleEventLazy = BundleVerifier.lazy(ComponentFactory.SINGLE_EVENT);
    public final SingleEventLiveData singleEvent = (SingleEventLiveData) this.singleEventLazy.getValue();
    public final LazyValue loadingLazy = BundleVerifier.lazy(LoadingStateProvider.instance);
    public final LazyValue themeLazy = BundleVerifier.lazy(ComponentFactory.THEME_STATE);
    public final LazyValue ratingLazy = BundleVerifier.lazy(ComponentFactory.RATING);
    public final LazyValue sharedScreenLazy = BundleVerifier.lazy(ComponentFactory.SHARED_SCREEN);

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
        this.stateFacade = new StateFacade((StateSource) this.loadingLazy.getValue());
        Purchases.Companion.getSharedInstance().setUpdatedCustomerInfoListener(new CustomerInfoListener(this));
        launchTask(ViewModelScopes.viewModelScope(this), new FetchFlowAction(this, null));
        // LiveData setValue must run on the main thread, so this constructor must too. The rating
        // starts at 0 before the rating check task is launched.
        getThemeState().setValue(Boolean.FALSE);
        ((MutableLiveData) this.ratingLazy.getValue()).setValue(0);
        launchTask(ViewModelScopes.viewModelScope(this), new RatingPromptCheck(this, null));
    }

    @Override
    public final void onCleared() {
        // This call takes no argument, so it clears whichever listener the shared instance holds
        // at this point.
        Purchases.Companion.getSharedInstance().removeUpdatedCustomerInfoListener();
    }

    public final DialogChannel getSharedScreenData() {
        Object value = this.sharedScreenLazy.getValue();
        DeviceUtils.checkNotNullExpressionValue("getValue(...)", value);
        return (DialogChannel) value;
    }

    public final MutableLiveData getTaskStatus() {
        return (MutableLiveData) this.taskLazy.getValue();
    }

    public final MutableLiveData getThemeState() {
        return (MutableLiveData) this.themeLazy.getValue();
    }
}
