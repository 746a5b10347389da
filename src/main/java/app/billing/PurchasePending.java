package app.billing;

/**
 * Stateless event. INSTANCE is the only one created here.
 */
public final class PurchasePending extends BillingEvent {
    public static final PurchasePending INSTANCE = new PurchasePending();
}
