/*
 * Shows a help page that is loaded into the fragment's root view, which must be a WebView. On
 * Android 10 and later, the page's forced-dark setting follows the system night mode. Analytics is
 * told about the screen on each start.
 */
package com.bellebex.quavovia.ui.fragment;

import app.device.ui.BaseFragment;

import util.DeviceUtils;

import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;

import analytics.AnalyticsUtil;

import com.bellebex.quavovia.R;
import com.bellebex.quavovia.data.model.Screen;

import androidx.fragment.app.FragmentActivity;

public final class HelpFragment extends BaseFragment {

    @Override
    public final Screen getScreen() {
        return new Screen.Help(R.id.helpFragment);
    }

    public HelpFragment() {
        super(R.layout.frag_help);
    }

    @Override
    public final void onStart() {
        super.onStart();
        FragmentActivity hostActivity = getActivity();
        if (hostActivity != null) {
            AnalyticsUtil.setCurrentScreen(hostActivity, "HelpFragment");
        }
    }

    @Override
    public final void onViewCreated(View view, Bundle bundle) {
        DeviceUtils.checkNotNullParameter("view", view);
        // If the root view of frag_help is not a WebView, this cast throws ClassCastException.
        WebSettings settings = ((WebView) view).getSettings();
        DeviceUtils.checkNotNullExpressionValue("getSettings(...)", settings);
        settings.setBuiltInZoomControls(false);
        // setForceDark is only available from API 29 (Q), so older devices keep the WebView
        // default.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            // Follow the system night mode
            int nightMode = getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK;
            // An undefined night mode is treated like day mode, and forced dark is turned off.
            if (nightMode == Configuration.UI_MODE_NIGHT_UNDEFINED || nightMode == Configuration.UI_MODE_NIGHT_NO) {
                settings.setForceDark(WebSettings.FORCE_DARK_OFF);
            }
            else if (nightMode == Configuration.UI_MODE_NIGHT_YES) {
                settings.setForceDark(WebSettings.FORCE_DARK_ON);
            }
        }
        ((WebView) view).loadUrl("file:///android_asset/" + getResources().getString(R.string.asset_name));
    }
}
