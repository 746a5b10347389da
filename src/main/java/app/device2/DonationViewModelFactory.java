/*
 * Builds a new DonationViewModel on each get call from five providers. Context, settings store and
 * schedule repository come from the first three arguments, and the billing view model comes from
 * the ServiceFactory argument. The purchase repository always comes from BillingFactories.FACTORY.
 * The argument order differs from the view model's constructor order.
 */
package app.device2;

import android.content.Context;

import app.billing.BillingFactories;
import app.billing.BillingProducts;
import app.billing.BillingViewModel;
import app.billing.FactoryProvider;
import app.billing.ScheduleRepository;
import app.billing.ServiceFactory;
import app.billing.SettingsStore;
import dagger.internal.Factory;
import dagger.internal.Provider;

public final class DonationViewModelFactory implements Factory {
    public final Provider billingViewModelProvider;
    public final Provider contextProvider;
    public final Provider purchaseRepositoryProvider;
    public final Provider scheduleRepositoryProvider;
    public final Provider spRepositoryProvider;

    public DonationViewModelFactory(Provider providerSource, Provider providerSource2, Provider providerSource3, ServiceFactory serviceFactory) {
        FactoryProvider factoryProvider = BillingFactories.FACTORY;
        this.contextProvider = providerSource;
        this.spRepositoryProvider = providerSource2;
        // No argument feeds the purchase repository. The third argument goes to the schedule
        // repository and the fourth to the billing view model.
        this.purchaseRepositoryProvider = factoryProvider;
        this.scheduleRepositoryProvider = providerSource3;
        this.billingViewModelProvider = serviceFactory;
    }

    @Override
    public final Object get() {
        return new DonationViewModel((Context) this.contextProvider.get(), (SettingsStore) this.spRepositoryProvider.get(), (BillingProducts) this.purchaseRepositoryProvider.get(), (ScheduleRepository) this.scheduleRepositoryProvider.get(), (BillingViewModel) this.billingViewModelProvider.get());
    }
}
