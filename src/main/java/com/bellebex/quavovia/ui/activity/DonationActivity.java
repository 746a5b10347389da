/*
 * Runs the donation screen, where the user picks one to five stars on a rating bar and buys the
 * matching in-app product through the Play Billing client. On create it connects and queries owned
 * purchases. Purchases with a valid signature are kept in a list: if any remain the screen shows a
 * thank-you state, otherwise it queries product details and shows prices for buying. Every billing
 * call goes through runWhenConnected, which sets up a connection first when none is up. The
 * inPurchase flag survives recreation, and setup or query failures switch the screen to an error
 * panel.
 */
package com.bellebex.quavovia.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.ConsumeResponseListener;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsResponseListener;
import com.bellebex.quavovia.R;
import com.bellebex.quavovia.billing.Security;
import com.bellebex.quavovia.data.local.AppUsageStore;
import com.bellebex.quavovia.util.Analytics;
import com.bellebex.quavovia.util.di.DependencyGraph;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.inject.Inject;

public class DonationActivity extends BaseActivity implements PurchasesUpdatedListener, SkuDetailsResponseListener {

    private static final String tag = DonationActivity.class.getSimpleName();
    /**
     * Index i holds the product for i+1 stars; buying, price display and mapping a purchase back
     * to stars all rely on this order.
     */
    private static final List<String> productIds = Arrays.asList("com.bellebex.quavovia.iab.star1", "com.bellebex.quavovia.iab.star2", "com.bellebex.quavovia.iab.star3", "com.bellebex.quavovia.iab.star4", "com.bellebex.quavovia.iab.star5");

    @BindView(R.id.tv_donate_intent)
    TextView tvDonationIntent;
    @BindView(R.id.rb_stars)
    RatingBar rbStarsRating;
    @BindView(R.id.tv_donation_value)
    TextView tvStarsValue;
    @BindView(R.id.fl_progress_container)
    ViewGroup progressBarContainer;
    @BindView(R.id.fl_error_container)
    ViewGroup errorContainer;
    @BindView(R.id.tv_error_text)
    TextView tvErrorText;
    @BindView(R.id.ll_main_container)
    LinearLayout mainContainer;
    @BindView(R.id.btn_donate)
    FloatingActionButton btnBuyStars;
    @BindView(R.id.btn_consume)
    Button btnConsume;

    @Inject
    AppUsageStore helper;

    @Inject
    FirebaseAnalytics analytics;

    private BillingClient billingClient;
    /**
     * Set by a successful setup callback and cleared on service disconnect; runWhenConnected reads
     * it to decide whether to connect first.
     */
    private boolean connected;
    /**
     * True from launching the billing flow until onPurchasesUpdated, and saved in the instance
     * state.
     */
    private boolean inPurchase;
    /**
     * True between onStart and onStop; after a cancelled purchase, products are re-queried only
     * while it is true.
     */
    private boolean resumed;
    private String publicKey;
    /**
     * Holds only purchases that passed signature verification; it is cleared before each inventory
     * result is applied, while flow results are appended.
     */
    private final List<Purchase> purchases = new ArrayList<>();

    public static Intent newIntent(Context context) {
        return newIntent(context, false);
    }

    /**
     * The extra marks a launch from the donation notification so onCreate can record that click in
     * the usage store.
     */
    public static Intent newIntent(Context context, boolean onNotification) {
        Intent intent = new Intent(context, DonationActivity.class);
        intent.putExtra("KEY_ORIGIN_NOTIFICATION", onNotification);
        return intent;
    }

    @Override
    protected void onCreate(Bundle inState) {
        super.onCreate(inState);
        DependencyGraph.INSTANCE.getComponent().inject(this);
        View view = getLayoutInflater().inflate(R.layout.activity_donate, getContentContainer(), true);
        setToolbarTitle(getString(R.string.app_donate));
        ButterKnife.bind(this, view);

        Bundle extras = getIntent().getExtras();
        if (extras != null && extras.getBoolean("KEY_ORIGIN_NOTIFICATION", false)) {
            helper.onDonationNotificationClicked();
        }

        // A restored inPurchase of true skips the initial connect and inventory query below, while
        // the loading view is still shown.
        if (inState != null) {
            inPurchase = inState.getBoolean("KEY_IN_PURCHASE", false);
        }
        // Base64-encoded public key used to verify purchase signatures
        publicKey = "YOUR_BASE64_PUBLIC_KEY";
        // This activity is the purchases listener, so billing flow results arrive in
        // onPurchasesUpdated.
        billingClient = BillingClient.newBuilder(this).setListener(this).build();
        if (!inPurchase) {
            // Setup sets connected before running queryInventory, so that method's own
            // runWhenConnected runs at once instead of connecting a second time.
            connect(this::queryInventory);
        }
        // Loading stays visible until showProducts, showPurchased or showError replaces it.
        showLoading(true);
    }

    @Override
    protected void onStart() {
        super.onStart();
        resumed = true;
        Analytics.logEvent(analytics, FirebaseAnalytics.Event.SELECT_CONTENT,
                Analytics.createParams(tag, tag, "screen view"));
    }

    @Override
    protected void onStop() {
        resumed = false;
        super.onStop();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        outState.putBoolean("KEY_IN_PURCHASE", inPurchase);
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onDestroy() {
        // Only a ready client is ended and set to null; onQueryPurchasesFinished checks for null
        // so a late result does nothing after destruction.
        if (billingClient != null && billingClient.isReady()) {
            billingClient.endConnection();
            billingClient = null;
        }
        super.onDestroy();
    }

    /**
     * The parameter shadows the field. verifyPurchase fills the field, and the branch below
     * decides from the field, so only verified purchases count.
     */
    @Override
    public void onPurchasesUpdated(int resultCode, List<Purchase> purchases) {
        // Clearing the flag here means a later recreation runs the inventory query again.
        inPurchase = false;
        // Codes 0 and 1 are the billing client's OK and user-cancelled responses; any other code
        // shows the error panel.
        if (resultCode == 0) {
            for (Purchase purchase : purchases) {
                verifyPurchase(purchase);
            }
            // With no verified purchase the products are shown for buying. Any verified purchase
            // switches to the thank-you state.
            if (this.purchases.isEmpty()) {
                querySkuDetails();
            } else {
                showPurchased(this.purchases);
            }
        } else if (resultCode == 1) {
            Log.i(tag, "onPurchasesUpdated() - user cancelled the purchase flow - skipping");
            // After a cancel while stopped, nothing is re-queried and the current view stays as it
            // is.
            if (resumed) {
                querySkuDetails();
            }
        } else {
            Log.w(tag, "onPurchasesUpdated() got unknown resultCode: " + resultCode);
            showError("Network connection is down");
        }
    }

    @Override
    public void onSkuDetailsResponse(SkuDetails.SkuDetailsResult inventory) {
        // A successful reply with an empty list is treated as a failure and shows the inventory
        // error.
        if (inventory.getResponseCode() == 0 && !inventory.getSkuDetailsList().isEmpty()) {
            // updateStarsValue indexes this list by star count minus one, so prices match stars
            // only when the reply follows the productIds order.
            showProducts(inventory.getSkuDetailsList());
        } else {
            Log.e(tag, "Failed to query inventory: " + inventory);
            showError(getResources().getString(R.string.err_iab_inventory));
        }
    }

    @OnClick(R.id.btn_donate)
    public void onBuyStars() {
        Log.d(tag, "Buy star button clicked.");
        runWhenConnected(() -> {
            Log.d(tag, "Launching in-app purchase flow");
            inPurchase = true;
            showLoading(true);
            // The SKU index is rating minus one: a rating of 3.0 gives index 2, the third product.
            // A fractional rating such as 2.5 truncates to 2. updateStarsValue disables this
            // button at rating 0, which keeps the index from going to -1.
            BillingFlowParams flowParams = BillingFlowParams.newBuilder()
                    .setSku(productIds.get((int) rbStarsRating.getRating() - 1))
                    .setType("inapp")
                    .build();
            billingClient.launchBillingFlow(this, flowParams);
            Analytics.logEvent(analytics, FirebaseAnalytics.Event.BEGIN_CHECKOUT,
                    Analytics.createParams(tag + "_BuyStars", tag + "_BuyStars", "button click"));
        });
    }

    @OnClick(R.id.btn_consume)
    public void consumeAsync() {
        // Only the first verified purchase is consumed; with an empty list the click does nothing.
        if (!purchases.isEmpty()) {
            // Whatever response code comes back, the listener re-queries product details, which
            // returns the screen to the buying view.
            final ConsumeResponseListener onConsumeListener = (purchaseToken, responseCode) -> {
                querySkuDetails();
            };
            runWhenConnected(() -> {
                billingClient.consumeAsync(purchases.get(0).getPurchaseToken(), onConsumeListener);
            });
        }
    }

    private void showProducts(List<SkuDetails> productDetails) {
        showLoading(false);
        // Unlocks the rating bar that showPurchased locks, so the user can pick a star count
        // again.
        rbStarsRating.setIsIndicator(false);
        tvDonationIntent.setVisibility(View.VISIBLE);
        btnBuyStars.setVisibility(View.VISIBLE);
        tvStarsValue.setTextAppearance(this, R.style.Text_White_Medium);
        btnConsume.setVisibility(View.GONE);

        // Shows the price for the current rating now, then again on each change; the listener
        // keeps this product list for later lookups.
        updateStarsValue(productDetails, (int) rbStarsRating.getRating());
        rbStarsRating.setOnRatingBarChangeListener((ratingBar, rating, fromUser) -> {
            updateStarsValue(productDetails, (int) rating);
        });
    }

    private void showPurchased(List<Purchase> purchaseProductIds) {
        showLoading(false);
        // Maps the first purchase's SKU back to a star count: index 2 gives 3 stars, while an SKU
        // missing from productIds gives indexOf -1 and a rating of 0.
        int productId = productIds.indexOf(purchaseProductIds.get(0).getSku()) + 1;
        rbStarsRating.setRating(productId);
        // Locks the rating bar so the purchased star count cannot be changed.
        rbStarsRating.setIsIndicator(true);
        tvDonationIntent.setVisibility(View.GONE);
        btnBuyStars.setVisibility(View.GONE);
        tvStarsValue.setTextAppearance(this, R.style.Text_White_Big);
        tvStarsValue.setText(R.string.iab_thank_you);
        btnConsume.setVisibility(View.GONE);
    }

    private void updateStarsValue(List<SkuDetails> products, int starsRating) {
        // Rating 0 shows the placeholder text and disables buying; rating n shows the price at
        // index n-1.
        if (starsRating > 0) {
            tvStarsValue.setText(products.get(starsRating - 1).getPrice());
            btnBuyStars.setEnabled(true);
        } else {
            tvStarsValue.setText(R.string.iab_donation_value);
            btnBuyStars.setEnabled(false);
        }
    }

    private void verifyPurchase(Purchase purchase) {
        // A purchase that fails the signature check is never added, so it cannot switch the screen
        // to the thank-you state.
        if (!verifySignature(purchase.getOriginalJson(), purchase.getSignature())) {
            Log.i(tag, "Got a purchase: " + purchase + "; but signature is bad. Skipping...");
            return;
        }
        Log.d(tag, "Got a verified purchase: " + purchase);
        purchases.add(purchase);
    }

    /**
     * The listener stays registered after setup: a later service disconnect clears connected and
     * shows the error panel, and the next billing call reconnects through runWhenConnected.
     */
    private void connect(final Runnable action) {
        billingClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(int billingResponseCode) {
                Log.d(tag, "Setup finished. Response code: " + billingResponseCode);

                // On a failed setup the action is dropped and not retried.
                if (billingResponseCode == 0) {
                    connected = true;
                    if (action != null) {
                        action.run();
                    }
                } else {
                    Log.e(tag, "Problem setting up in-app billing: " + billingResponseCode);
                    showError(getResources().getString(R.string.err_iab_connection));
                }
            }

            @Override
            public void onBillingServiceDisconnected() {
                connected = false;
                Log.e(tag, "Problem setting up in-app billing");
                showError(getResources().getString(R.string.err_iab_connection));
            }
        });
    }

    private void runWhenConnected(Runnable runnable) {
        if (connected) {
            runnable.run();
        } else {
            connect(runnable);
        }
    }

    private void querySkuDetails() {
        runWhenConnected(() -> billingClient.querySkuDetailsAsync("inapp", productIds, this));
    }

    private void queryInventory() {
        runWhenConnected(() -> {
            long startTime = System.currentTimeMillis();
            // queryPurchases answers synchronously, so its result is handled within this same
            // runnable.
            Purchase.PurchasesResult purchasesResult = billingClient.queryPurchases("inapp");
            Log.i(tag, "Querying purchases elapsed time: " + (System.currentTimeMillis() - startTime) + "ms");
            onQueryPurchasesFinished(purchasesResult);
        });
    }

    private void onQueryPurchasesFinished(Purchase.PurchasesResult result) {
        // Stops without touching the screen when the client was released in onDestroy or the query
        // failed.
        if (billingClient == null || result.getResponseCode() != 0) {
            Log.w(tag, "Billing client was null or result code (" + result.getResponseCode() + ") was bad - quitting");
            return;
        }
        Log.d(tag, "Query inventory was successful.");
        // Clearing first drops purchases from an earlier query before the new results are verified
        // again.
        purchases.clear();
        // Reuses the purchase-update path with the OK code, so owned purchases are verified and
        // displayed the same way as new ones.
        onPurchasesUpdated(0, result.getPurchasesList());
    }

    private boolean verifySignature(String data, String signature) {
        boolean isValid;
        try {
            // An IOException counts as an invalid signature instead of propagating.
            isValid = Security.verifyPurchase(publicKey, data, signature);
        } catch (IOException e) {
            Log.e(tag, "Got an exception trying to validate a purchase: " + e);
            isValid = false;
        }
        return isValid;
    }

    private void showLoading(boolean visible) {
        // While the error panel is visible, loading changes are ignored, so an error stays on
        // screen until showError is called with an empty message.
        if (errorContainer.getVisibility() == View.VISIBLE) {
            return;
        }
        mainContainer.setVisibility(visible ? View.GONE : View.VISIBLE);
        progressBarContainer.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    void showError(String error) {
        Log.e(tag, "**** Star purchase error: " + error);

        // A null or empty message hides the error panel and shows the main content, leaving the
        // progress view as it was.
        if (error != null && !error.isEmpty()) {
            // A non-empty message shows the error panel and hides both the loading view and the
            // main content.
            tvErrorText.setText("oooops: " + error);
            errorContainer.setVisibility(View.VISIBLE);
            progressBarContainer.setVisibility(View.GONE);
            mainContainer.setVisibility(View.GONE);
        } else {
            errorContainer.setVisibility(View.GONE);
            mainContainer.setVisibility(View.VISIBLE);
        }
    }
}
