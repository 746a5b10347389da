/*
 * Rating-bar listener on the donation screen that maps the star count to one of the products in
 * the view model's current state, shows that product's formatted price and enables the donate
 * button. A rating below one shows a fixed text and disables the button. When the state holds no
 * value or fewer than five products, the change is ignored.
 */
package app.device.ui;

import android.widget.RatingBar;
import android.widget.TextView;

import app.device2.DonationScreenData;

import java.util.Collections;
import util.DeviceUtils;

import com.bellebex.quavovia.data.model.FlowEvent;
import com.bellebex.quavovia.ui.fragment.DonationFragment;
import com.revenuecat.purchases.models.StoreProduct;

import java.util.List;

public final class DonationRatingListener implements RatingBar.OnRatingBarChangeListener {
    public final DonationFragment donationFragment;

    public DonationRatingListener(DonationFragment fragment) {
        this.donationFragment = fragment;
    }

    @Override
    public final void onRatingChanged(RatingBar ratingBar, float f, boolean z) {
        DonationFragment donationFragment = this.donationFragment;
        DeviceUtils.checkParameter("this$0", donationFragment);
        DeviceUtils.checkParameter("<anonymous parameter 0>", ratingBar);
        DonationScreenData valueOrNull = (DonationScreenData) ((FlowEvent) donationFragment.getViewModel().stateFacade.getValue()).getValueOrNull();
        // A missing state value becomes an empty list, which fails the size check below and leaves
        // the screen as it is.
        List list = valueOrNull != null ? valueOrNull.productsList : null;
        if (list == null) {
            list = Collections.emptyList();
        }
        // With five products, star counts 1 to 5 select indexes 0 to 4.
        if (list.size() >= 5) {
            // The rating is truncated toward zero, so 2.5 stars becomes 2 and selects the product
            // at index 1; any rating below 1 goes to the reset branch.
            if (((int) f) > 0) {
                TextView textView = donationFragment.getBinding().amountText;
                StoreProduct storeProduct = (StoreProduct) list.get(((int) f) - 1);
                textView.setText(storeProduct.getPrice().getFormatted());
                donationFragment.getBinding().btnDonate.setEnabled(true);
                return;
            }
            donationFragment.getBinding().amountText.setText(2131951779);
            donationFragment.getBinding().btnDonate.setEnabled(false);
        }
    }
}
