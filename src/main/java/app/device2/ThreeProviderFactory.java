/*
 * Builds a view model on each get() call, picking its class by kind and filling its three
 * constructor arguments from the three providers, which are only read when get() runs. Kinds 0 and
 * 1 take a Context, DeviceRepository and SettingsStore in that order. Every other kind takes a
 * DeviceRepository, SshCommandRepository and BillingProducts.
 */
package app.device2;

import android.content.Context;
import dagger.internal.Factory;
import dagger.internal.Provider;
import app.billing.DeviceRepository;
import app.billing.SettingsStore;
import app.billing.SshCommandRepository;
import app.billing.BillingProducts;

public final class ThreeProviderFactory implements Factory {
    // 0: add device, 1: device, other: device detail
    public final int kind;
    public final Provider firstProvider;
    public final Provider secondProvider;
    public final Provider thirdProvider;

    public ThreeProviderFactory(Provider firstProvider, Provider secondProvider, Provider thirdProvider, int kind) {
        this.kind = kind;
        this.firstProvider = firstProvider;
        this.secondProvider = secondProvider;
        this.thirdProvider = thirdProvider;
    }

    @Override
    public final Object get() {
        // Each call makes a new instance, so callers never share one view model through this
        // factory.
        switch(this.kind) {
            case 0: {
                return new AddDeviceViewModel(((Context)this.firstProvider.get()), ((DeviceRepository)this.secondProvider.get()), ((SettingsStore)this.thirdProvider.get()));
            }
            case 1: {
                return new DeviceViewModel(((Context)this.firstProvider.get()), ((DeviceRepository)this.secondProvider.get()), ((SettingsStore)this.thirdProvider.get()));
            }
            // Negative values and any kind above 1 land here. The first provider must supply a
            // DeviceRepository here but a Context for kinds 0 and 1. A mismatch throws
            // ClassCastException.
            default: {
                return new DeviceDetailViewModel(((DeviceRepository)this.firstProvider.get()), ((SshCommandRepository)this.secondProvider.get()), ((BillingProducts)this.thirdProvider.get()));
            }
        }
    }
}
