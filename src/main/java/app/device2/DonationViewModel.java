/*
 * Drives the donation screen. It keeps a state flow created by LoadingEventSupplier and moves it
 * to Success with DonationScreenData. It registers the billing listener at construction and
 * unregisters it in onCleared. Load, purchase and restore tasks are launched in the view model
 * scope. postCustomerInfo rebuilds the screen data from fresh customer info but keeps the product
 * list already loaded. Errors hide the progress indicator and post a readable message to the
 * status stream.
 */
package app.device2;

import android.app.Activity;
import android.content.Context;

import app.billing.BillingProducts;
import app.billing.BillingViewModel;
import app.billing.ScheduleRepository;
import app.billing.SettingsStore;
import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.collections.CollectionsKt;
import kotlin.coroutines.Continuation;
import androidx.lifecycle.ViewModelKt;
import kotlinx.coroutines.flow.FlowKt;
import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlow;
import io.reactivex.subjects.BehaviorSubject;
import util.DeviceUtils;

import com.bellebex.quavovia.R;
import com.bellebex.quavovia.data.model.FlowEvent;
import com.revenuecat.purchases.CustomerInfo;

import java.util.List;

public final class DonationViewModel extends BaseViewModel {
    public final BillingViewModel billingViewModel;
    public final Context context;
    public final Lazy listLazy = LazyKt.lazy(new ProviderFunction(this, 1));
    public final Lazy ownedLazy = LazyKt.lazy(new ProviderFunction(this, 0));
    public final BillingProducts purchaseRepository;
    public final ScheduleRepository scheduleRepository;
    public final SettingsStore spRepository;
    public final StateFlow stateFacade;
    public final Lazy stateLazy;

    public DonationViewModel(Context context, SettingsStore spRepository, BillingProducts purchaseRepository, ScheduleRepository scheduleRepository, BillingViewModel billingViewModel) {
        DeviceUtils.checkNotNullParameter("context", context);
        DeviceUtils.checkNotNullParameter("spRepository", spRepository);
        DeviceUtils.checkNotNullParameter("purchaseRepository", purchaseRepository);
        // The check labels differ from the parameter names. A failure here reports
        // monitoredDeviceWorkerRepository or dynamicModuleRepository as the missing value.
        DeviceUtils.checkNotNullParameter("monitoredDeviceWorkerRepository", scheduleRepository);
        DeviceUtils.checkNotNullParameter("dynamicModuleRepository", billingViewModel);
        this.context = context;
        this.spRepository = spRepository;
        this.purchaseRepository = purchaseRepository;
        this.scheduleRepository = scheduleRepository;
        this.billingViewModel = billingViewModel;
        // stateFacade wraps the flow that stateLazy creates, so stateLazy has to be assigned
        // first.
        this.stateLazy = LazyKt.lazy(LoadingEventSupplier.INSTANCE);
        this.stateFacade = FlowKt.asStateFlow((MutableStateFlow) this.stateLazy.getValue());
        // The listener is registered before the first refresh is launched. It pairs with the
        // unregister of the same listener object in onCleared.
        billingViewModel.getBilling().registerListener(billingViewModel.listener);
        refreshPurchases();
    }

    /** The screen state (Loading, then Success with DonationScreenData) the donation screen collects. */
    public final StateFlow getEvents() {
        return this.stateFacade;
    }

    /** Loads the products and the customer's purchases again into the screen state. */
    public final void refreshPurchases() {
        // Each call launches a separate task; it does not join one already running.
        launchTask(ViewModelKt.getViewModelScope(this), continuation -> FetchPurchasesContinuationKt.FetchPurchasesContinuation(this, (Continuation) continuation));
    }

    /** No product is owned: the stored donated flag is reset. */
    public final void clearDonation() {
        this.spRepository.spDataStore.put("KEY_IS_DONATED", Boolean.FALSE);
    }

    /** Buys the product of the chosen star rating (1 = the first product). */
    public final void postRating(int rating, Activity activity) {
        launchTask(ViewModelKt.getViewModelScope(this), new PurchaseProductAction(this, rating, activity));
    }

    /** Restores earlier purchases. */
    public final void postDefault() {
        launchTask(ViewModelKt.getViewModelScope(this), new RestorePurchasesAction(this));
    }

    /**
     * Calling getClass() first makes a null view model throw at once. The owned product becomes
     * the first SKU iterated from getAllPurchasedSkus, or null when there is none. If several SKUs
     * were bought, only that first one is kept.
     */
    public static final void postCustomerInfo(DonationViewModel donationViewModel, CustomerInfo customerInfo) {
        donationViewModel.getClass();
        // If the current state yields no DonationScreenData, the product list falls back to empty
        // below. Fresh customer info then shows with no products rather than failing.
        DonationScreenData donationScreenData = (DonationScreenData) ((FlowEvent) donationViewModel.stateFacade.getValue()).getValueOrNull();
        // Keep the already loaded product list, fall back to an empty one
        List productsList;
        if (donationScreenData == null || (productsList = donationScreenData.productsList) == null) {
            productsList = CollectionsKt.emptyList();
        }
        ((MutableStateFlow) donationViewModel.stateLazy.getValue()).setValue(new FlowEvent.Success(new DonationScreenData(CursorUtil.isProUser(customerInfo), productsList, (String) CollectionsKt.firstOrNull(customerInfo.getAllPurchasedSkus()))));
    }

    @Override
    public final void onCleared() {
        BillingViewModel billingViewModel = this.billingViewModel;
        // This unregisters the same listener object that the constructor registered.
        billingViewModel.getBilling().unregisterListener(billingViewModel.listener);
    }

    @Override
    public final void reportError(Throwable th) {
        DeviceUtils.checkNotNullParameter("throwable", th);
        super.reportError(th);
        // The progress indicator is hidden before the message goes out. A throwable without a
        // message gets the R.string.error_rev_cat text instead, so the status stream receives a
        // string and not null.
        messages().onNext(ProgressVisibility.HIDE);
        BehaviorSubject messageSinkStatus = status();
        String message = th.getMessage();
        if (message == null) {
            message = this.context.getResources().getString(R.string.error_rev_cat);
            DeviceUtils.checkNotNullExpressionValue("getString(...)", message);
        }
        messageSinkStatus.onNext(message);
    }
}
