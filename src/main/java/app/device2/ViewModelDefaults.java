/*
 * Holds one static FactoryProvider, built with argument 1, as a shared default.
 */
package app.device2;

import app.billing.FactoryProvider;

public abstract class ViewModelDefaults {
    public static final FactoryProvider defaultSpec = new FactoryProvider(1);
}
