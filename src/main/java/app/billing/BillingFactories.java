/*
 * Holds one shared FactoryProvider whose get builds a new BillingProducts on every call.
 */
package app.billing;

public abstract class BillingFactories {

    public static final FactoryProvider FACTORY = new FactoryProvider(0);
}
