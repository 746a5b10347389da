package app.worker;

public abstract class SharedDispatchers {

    /**
     * One instance shared by all users, created when the class first loads.
     */
    public static final app.billing.FactoryProvider dispatcher = new app.billing.FactoryProvider(2);
}
