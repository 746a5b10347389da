/*
 * Builds one of three kinds of object from two providers, chosen by kind: 0 gives a
 * ThemeViewModel, 1 an SshSetupViewModel, and 2 or any other value an SshWakeWorkerFactory. The
 * providers are read on every get call.
 */
package app.device2;

import app.billing.BillingProducts;
import app.billing.DeviceRepository;
import app.billing.SettingsStore;
import app.billing.SshCommandRepository;
import dagger.internal.Factory;
import dagger.internal.Provider;
import app.worker.SshWakeWorkerFactory;

public final class TwoProviderFactory implements Factory {
    public final int kind;
    public final Provider firstProvider;
    public final Provider secondProvider;

    public TwoProviderFactory(Provider firstProvider, Provider secondProvider, int kind) {
        this.kind = kind;
        this.firstProvider = firstProvider;
        this.secondProvider = secondProvider;
    }

    @Override
    public final Object get() {
        int i = this.kind;
        Provider provider2 = this.secondProvider;
        Provider provider = this.firstProvider;
        // The provider types must match kind. Kind 2 casts to an SSH command repository and a
        // purchase repository, and any other value except 0 and 1 casts to a device repository and
        // a settings store. A mismatch throws ClassCastException.
        switch (i) {
            case 0:
                return new ThemeViewModel((SettingsStore) provider.get(), (BillingProducts) provider2.get());
            case 1:
                return new SshSetupViewModel((SshCommandRepository) provider.get(), (BillingProducts) provider2.get());
            case 2:
                return new SshWakeWorkerFactory((SshCommandRepository) provider.get(), (BillingProducts) provider2.get());
            default:
                return new SshWakeWorkerFactory((DeviceRepository) provider.get(), (SettingsStore) provider2.get());
        }
    }
}
