/*
 * Shows the app info screen inside the base activity's content container, filling in a version
 * line and the package name. On each start it logs a screen view to Firebase Analytics. The rate
 * button opens the store listing for this package and logs the click.
 */
package com.bellebex.quavovia.ui.activity;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bellebex.quavovia.R;
import com.bellebex.quavovia.util.Analytics;
import com.bellebex.quavovia.util.di.DependencyGraph;
import com.google.firebase.analytics.FirebaseAnalytics;

import javax.inject.Inject;

public class AboutActivity extends BaseActivity {

    private static final String tag = AboutActivity.class.getSimpleName();

    @Inject
    FirebaseAnalytics analytics;

    public static Intent newIntent(Context context) {
        return new Intent(context, AboutActivity.class);
    }

    @Override
    protected void onCreate(Bundle inState) {
        super.onCreate(inState);
        // Must run before onStart and before any click, because both pass the injected analytics
        // field to the logger.
        DependencyGraph.INSTANCE.getComponent().inject(this);
        // With attachToRoot true, inflate returns the container itself, so the binding and the
        // lookups below search the whole container.
        View view = this.getLayoutInflater().inflate(R.layout.activity_about, getContentContainer(), true);
        ButterKnife.bind(this, view);
        setToolbarTitle(getString(R.string.app_info));

        TextView tvVersion = (TextView) view.findViewById(R.id.tv_version);
        // The resource format takes a string and an integer, both passed here as literals rather
        // than read from the package.
        tvVersion.setText(String.format(this.getResources().getString(R.string.version), "2.3.1", 31));
        TextView tvPackageName = (TextView) view.findViewById(R.id.tv_package_name);
        tvPackageName.setText(getPackageName());
    }

    @Override
    public void onStart() {
        super.onStart();
        Analytics.logEvent(analytics, FirebaseAnalytics.Event.SELECT_CONTENT,
                Analytics.createParams(tag, tag, "screen view"));
    }

    @OnClick(R.id.btn_rate)
    public void onRateClick() {
        // A market: URI opens the store app's page for this package. When no app handles it,
        // startActivity throws ActivityNotFoundException, which is only logged below.
        Uri uri = Uri.parse("market://details?id=" + getPackageName());
        Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
        try {
            // The click is logged before startActivity, so it is recorded even when no store app
            // is found.
            Analytics.logEvent(analytics, FirebaseAnalytics.Event.SELECT_CONTENT,
                    Analytics.createParams(tag + "_RateApp", tag + "_RateApp", "button click"));
            startActivity(goToMarket);
        } catch (ActivityNotFoundException anfe) {
            Log.e(tag, "Market activity not found: " + anfe.getMessage());
        }
    }
}
