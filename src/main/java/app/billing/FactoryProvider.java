/*
 * Provider whose id picks what get builds, with a new object on each call: 0 gives
 * BillingProducts, 1 gives AutomationsViewModel, and any other id gives CancelWorkerFactory.
 */
package app.billing;

import dagger.internal.Provider;
import viewmodel.AutomationsViewModel;
import app.worker.CancelWorkerFactory;

public final class FactoryProvider implements Provider {

    public final int id;

    public FactoryProvider(int i) {
        this.id = i;
    }

    @Override
    public final Object get() {
        switch (this.id) {
            case 0:
                return new BillingProducts();
            case 1:
                return new AutomationsViewModel();
            default:
                return new CancelWorkerFactory();
        }
    }
}
