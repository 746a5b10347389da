package com.bellebex.quavovia.ui.fragment;

import app.device.ui.BaseFragment;

import webview.WebSettingsCompat;

import checks.DeviceUtils;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;

import common.BundleVerifier;

import com.bellebex.quavovia.R;
import com.bellebex.quavovia.data.model.Screen;

import host.FragmentHost;

public final class HelpFragment extends BaseFragment {

    @Override
    public final Screen getScreen() {
        return new Screen.Help(2131296568);
    }

    public HelpFragment() {
        super(R.layout.frag_help);
    }

    @Override
    public final void onStart() {
        mCalled = true;
        FragmentHost hostActivity = getHostActivity();
        if (hostActivity != null) {
            BundleVerifier.trackScreen(hostActivity, "HelpFragment");
        }
    }

    @Override
    public final void onViewCreated(View view, Bundle bundle) {
        DeviceUtils.checkNotNullParameter("view", view);
        WebSettings settings = ((WebView) view).getSettings();
        DeviceUtils.checkNotNullExpressionValue("getSettings(...)", settings);
        settings.setBuiltInZoomControls(false);
        if (BundleVerifier.isFeatureEnabled("FORCE_DARK")) {
            // Follow the system night mode
            int i = getResources().getConfiguration().uiMode & 48;
            if (i == 0 || i == 16) {
                WebSettingsCompat.setForceDark(settings, 0);
            }
            else if (i == 32) {
                WebSettingsCompat.setForceDark(settings, 2);
            }
        }
        ((WebView) view).loadUrl("file:///android_asset/" + getResources().getString(R.string.asset_name));
    }
}
