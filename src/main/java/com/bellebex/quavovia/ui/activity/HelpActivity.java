/*
 * Shows a help page from the app's assets in a WebView inside the base activity's container, and
 * logs a screen view on each start. The asset file name comes from a string resource. It also
 * updates the inherited stateSaved flag: the flag is set when state is saved and cleared again
 * when the activity starts.
 */
package com.bellebex.quavovia.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;

import com.bellebex.quavovia.R;
import com.bellebex.quavovia.util.Analytics;
import com.bellebex.quavovia.util.di.DependencyGraph;
import com.google.firebase.analytics.FirebaseAnalytics;

import javax.inject.Inject;

public class HelpActivity extends BaseActivity {

    public static final String tag = HelpActivity.class.getSimpleName();

    @Inject
    FirebaseAnalytics analytics;

    public static Intent newIntent(Context context) {
        return new Intent(context, HelpActivity.class);
    }

    @Override
    protected void onCreate(Bundle inState) {
        super.onCreate(inState);
        // Injection must come before onStart, which passes the analytics field to the logger.
        DependencyGraph.INSTANCE.getComponent().inject(this);
        View view = this.getLayoutInflater().inflate(R.layout.activity_help, getContentContainer(), true);
        setToolbarTitle(getString(R.string.app_help));

        WebView wvHelp = (WebView) view.findViewById(R.id.wv_help);
        wvHelp.getSettings().setBuiltInZoomControls(false);
        wvHelp.loadUrl("file:///android_asset/" + getResources().getString(R.string.help_page_name));
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Reset on each start because onSaveInstanceState sets it, so the flag is true only
        // between a state save and the next start.
        this.stateSaved = false;
        Analytics.logEvent(analytics, FirebaseAnalytics.Event.SELECT_CONTENT,
                Analytics.createParams(tag, tag, "screen view"));
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        this.stateSaved = true;
        super.onSaveInstanceState(outState);
    }
}
