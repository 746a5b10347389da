/*
 * Billing event carrying a non-null error code string, compared by that string alone.
 */
package app.billing;

import checks.Intrinsics;

public final class PurchaseFailed extends BillingEvent {
    public final String errorCode;

    public PurchaseFailed(String str) {
        super();
        // A null code throws here, so hashCode never meets null.
        Intrinsics.checkNotNullParameter("errorCode", str);
        this.errorCode = str;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof PurchaseFailed)) {
            return false;
        }
        PurchaseFailed purchaseFailed = (PurchaseFailed) obj;
        // Two instances built from "7" are equal and share "7".hashCode().
        return Intrinsics.areEqual(this.errorCode, purchaseFailed.errorCode);
    }

    @Override
    public final int hashCode() {
        return this.errorCode.hashCode();
    }

    @Override
    public final String toString() {
        // For code "7" this produces the text Failed(errorCode=7).
        return new StringBuilder("Failed(errorCode=").append(this.errorCode).append(")").toString();
    }
}
