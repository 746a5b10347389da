package app.worker;

public abstract class CancelWorkerProvider {

    /**
     * The CancelWorker factory provider: one instance shared by all users, created when the class
     * first loads.
     */
    public static final app.billing.FactoryProvider provider = new app.billing.FactoryProvider(2);
}
