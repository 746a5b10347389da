package app.device2;

import android.content.Context;

import app.billing.BillingProducts;
import app.billing.BillingViewModel;
import app.billing.ScheduleRepository;
import app.billing.SettingsStore;
import bundle.BundleVerifier;
import collections.CollectionUtils;
import collections.EmptyItems;
import core.LazyValue;
import coroutines.ViewModelScopes;
import cursor.CursorUtil;
import state.MutableState;
import state.StateFacade;
import state.StateSource;
import ui.MessageSink;
import util.DeviceUtils;

import com.bellebex.quavovia.R;
import com.bellebex.quavovia.data.model.FlowEvent;
import com.revenuecat.purchases.CustomerInfo;

import java.util.List;

/**
 * The billing listener added in the constructor is removed in onCleared, so the two calls must
 * stay paired on the same listener.
 */
public final class DonationViewModel extends BaseViewModel {
    public final BillingViewModel billingViewModel;
    public final Context context;
    public final LazyValue listLazy = BundleVerifier.lazy(new ProviderFunction(this, 1));
    public final LazyValue ownedLazy = BundleVerifier.lazy(new ProviderFunction(this, 0));
    public final BillingProducts purchaseRepository;
    public final ScheduleRepository scheduleRepository;
    public final SettingsStore spRepository;
    public final StateFacade stateFacade;
    public final LazyValue stateLazy;

    public DonationViewModel(Context context, SettingsStore spRepository, BillingProducts purchaseRepository, ScheduleRepository scheduleRepository, BillingViewModel billingViewModel) {
        DeviceUtils.checkNotNullParameter("context", context);
        DeviceUtils.checkNotNullParameter("spRepository", spRepository);
        DeviceUtils.checkNotNullParameter("purchaseRepository", purchaseRepository);
        DeviceUtils.checkNotNullParameter("monitoredDeviceWorkerRepository", scheduleRepository);
        DeviceUtils.checkNotNullParameter("dynamicModuleRepository", billingViewModel);
        this.context = context;
        this.spRepository = spRepository;
        this.purchaseRepository = purchaseRepository;
        this.scheduleRepository = scheduleRepository;
        this.billingViewModel = billingViewModel;
        // stateLazy is set only after the null checks. The facade on the next line wraps the same
        // source that postCustomerInfo writes to.
        this.stateLazy = BundleVerifier.lazy(LoadingEventSupplier.instance);
        this.stateFacade = new StateFacade((StateSource) this.stateLazy.getValue());
        billingViewModel.getBilling().addListener(billingViewModel.listener);
        launchTask(ViewModelScopes.viewModelScope(this), new FetchPurchasesContinuation(this, null));
    }

    /**
     * Rebuilds the screen data from fresh customer info. It keeps the product list already shown
     * and takes the pro flag from customerInfo. ownedProduct is the first purchased SKU, or null
     * when there is none.
     */
    public static final void postCustomerInfo(DonationViewModel donationViewModel, CustomerInfo customerInfo) {
        // Dereferences the argument so a null view model fails at once.
        donationViewModel.getClass();
        DonationScreenData donationScreenData = (DonationScreenData) ((FlowEvent) donationViewModel.stateFacade.flow.getValue()).getValueOrNull();
        // Keep the already loaded product list, fall back to an empty one
        List productsList;
        if (donationScreenData == null || (productsList = donationScreenData.productsList) == null) {
            productsList = EmptyItems.INSTANCE;
        }
        ((MutableState) donationViewModel.stateLazy.getValue()).post(new FlowEvent.Success(new DonationScreenData(CursorUtil.isProUser(customerInfo), productsList, (String) CollectionUtils.firstOrNull(customerInfo.getAllPurchasedSkus()))));
    }

    @Override
    public final void onCleared() {
        BillingViewModel billingViewModel = this.billingViewModel;
        billingViewModel.getBilling().removeListener(billingViewModel.listener);
    }

    @Override
    public final void reportError(Throwable th) {
        DeviceUtils.checkNotNullParameter("throwable", th);
        super.reportError(th);
        messages().send(ProgressVisibility.HIDE);
        MessageSink messageSinkStatus = status();
        String message = th.getMessage();
        if (message == null) {
            message = this.context.getResources().getString(R.string.error_rev_cat);
            DeviceUtils.checkNotNullExpressionValue("getString(...)", message);
        }
        messageSinkStatus.send(message);
    }
}
