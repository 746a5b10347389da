/*
 * Builds a new DashboardViewModel on each get call from four providers. Context, device repository
 * and settings store come from the three constructor arguments. The purchase repository provider
 * is always BillingFactories.FACTORY. Every provider is asked again on each get.
 */
package app.device2;

import android.content.Context;

import app.billing.BillingFactories;
import app.billing.BillingProducts;
import app.billing.DeviceRepository;
import app.billing.FactoryProvider;
import app.billing.SettingsStore;
import dagger.internal.Factory;
import dagger.internal.Provider;

public final class DashboardViewModelFactory implements Factory {
    public final Provider contextProvider;
    public final Provider deviceRepositoryProvider;
    public final Provider purchaseRepositoryProvider;
    public final Provider spRepositoryProvider;

    public DashboardViewModelFactory(Provider providerSource, Provider providerSource2, Provider providerSource3) {
        FactoryProvider factoryProvider = BillingFactories.FACTORY;
        this.contextProvider = providerSource;
        this.deviceRepositoryProvider = providerSource2;
        // The purchase repository does not come from any argument, so the third argument feeds the
        // settings store and not the purchase repository.
        this.purchaseRepositoryProvider = factoryProvider;
        this.spRepositoryProvider = providerSource3;
    }

    @Override
    public final Object get() {
        return new DashboardViewModel((Context) this.contextProvider.get(), (DeviceRepository) this.deviceRepositoryProvider.get(), (BillingProducts) this.purchaseRepositoryProvider.get(), (SettingsStore) this.spRepositoryProvider.get());
    }
}
