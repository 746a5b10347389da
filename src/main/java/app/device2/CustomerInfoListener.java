/*
 * Forwards each customer info update from the shared Purchases instance into the dashboard view
 * model's loading flow as a FlowEvent.Success, replacing whatever state that flow held before.
 */
package app.device2;

import kotlinx.coroutines.flow.MutableStateFlow;
import util.DeviceUtils;

import com.bellebex.quavovia.data.model.FlowEvent;
import com.revenuecat.purchases.CustomerInfo;
import com.revenuecat.purchases.interfaces.UpdatedCustomerInfoListener;

public final class CustomerInfoListener implements UpdatedCustomerInfoListener {
    /**
     * DashboardViewModel's constructor registers this listener, and its onCleared removes it.
     */
    public final DashboardViewModel owner;

    public CustomerInfoListener(DashboardViewModel dashboardViewModel) {
        this.owner = dashboardViewModel;
    }

    @Override
    public final void onReceived(CustomerInfo customerInfo) {
        DashboardViewModel dashboardViewModel = this.owner;
        DeviceUtils.checkNotNullParameter("this$0", dashboardViewModel);
        DeviceUtils.checkNotNullParameter("it", customerInfo);
        ((MutableStateFlow) dashboardViewModel.loadingLazy.getValue()).setValue(new FlowEvent.Success(customerInfo));
    }
}
