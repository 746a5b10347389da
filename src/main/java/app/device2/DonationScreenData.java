/*
 * Immutable value for the donation screen: the pro flag, the products offered and the identifier
 * of an owned product. Equality, hash and text form cover all three fields.
 */
package app.device2;

import util.DeviceUtils;

import java.util.List;

public final class DonationScreenData {
    public final boolean hasPro;
    public final String ownedProduct;
    public final List productsList;

    /**
     * Nothing is null-checked here. ownedProduct may be null, since postCustomerInfo passes null
     * when no SKU was bought. productsList must be non-null, because hashCode calls its hashCode
     * directly.
     */
    public DonationScreenData(boolean hasPro, List productsList, String ownedProduct) {
        this.hasPro = hasPro;
        this.productsList = productsList;
        this.ownedProduct = ownedProduct;
    }

    /** Every product the app sells (BillingProducts.productIds, loaded as non-subscription SKUs) is a one-time purchase. */
    public final boolean isSubscription() {
        return false;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof DonationScreenData)) {
            return false;
        }
        DonationScreenData donationScreenData = (DonationScreenData) obj;
        return this.hasPro == donationScreenData.hasPro && DeviceUtils.areEqual(this.productsList, donationScreenData.productsList) && DeviceUtils.areEqual(this.ownedProduct, donationScreenData.ownedProduct);
    }

    public final int hashCode() {
        int result = (this.productsList.hashCode() + Boolean.hashCode(this.hasPro) * 31) * 31;
        String str = this.ownedProduct;
        // A null ownedProduct adds 0. Two instances with no owned product and equal other fields
        // therefore hash alike.
        return result + (str == null ? 0 : str.hashCode());
    }

    public final String toString() {
        StringBuilder builder = new StringBuilder("DonationScreenData(hasPro=");
        builder.append(this.hasPro);
        builder.append(", productsList=");
        builder.append(this.productsList);
        builder.append(", ownedProduct=");
        return builder.append(this.ownedProduct).append(")").toString();
    }
}
