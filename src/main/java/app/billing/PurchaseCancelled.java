/*
 * Stateless singleton event, posted by PurchaseStateListener when a tracked session reports status
 * 5.
 */
package app.billing;

public final class PurchaseCancelled extends BillingEvent {
    public static final PurchaseCancelled INSTANCE = new PurchaseCancelled();
}
