/*
 * Click handler for the about screen that picks its action from the variant given at construction.
 * Variant 0 opens this app's store listing, 1 opens a social profile in its native app or falls
 * back to the web page, and any other value opens a community web page. Every branch launches an
 * ACTION_VIEW intent from the owning fragment, so the fragment must be attached when a click
 * arrives.
 */
package app.device.ui;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Build;
import android.view.View;

import app.device.AnalyticsEvent;

import app.support.AnalyticsLogger;
import logging.Logger;

import com.bellebex.quavovia.ui.fragment.AboutFragment;

public final class AboutClickListener implements View.OnClickListener {
    /**
     * Selects the branch in onClick; every value other than 0 and 1 takes the default branch.
     */
    public final int variant;
    public final AboutFragment aboutFragment;

    public AboutClickListener(AboutFragment aboutFragment, int i) {
        this.variant = i;
        this.aboutFragment = aboutFragment;
    }

    @Override
    public final void onClick(View it) {
        switch (this.variant) {
            case 0:
                AboutFragment aboutFragment = this.aboutFragment;
                Context context = aboutFragment.getActivity();
                // Builds a market URI from the host activity's package name, so the store opens
                // this app's own page.
                Uri parse = Uri.parse("market://details?id=" + (context != null ? context.getPackageName() : null));
                Intent intent = new Intent(Intent.ACTION_VIEW, parse);
                try {
                    // The tap is logged before the launch, so it is counted even when no store app
                    // can handle the intent.
                    AnalyticsLogger.logEvent(aboutFragment.requireContext(), AnalyticsEvent.UI_RATE_TAP);
                    aboutFragment.startActivity(intent);
                    return;
                } catch (ActivityNotFoundException e) {
                    // Without an app that handles the market URI, the failure is only logged and
                    // the click has no visible effect.
                    Logger.logError();
                    return;
                }
            case 1:
                AboutFragment aboutFragment2 = this.aboutFragment;
                try {
                    PackageInfo packageInfo;
                    // The getPackageInfo overload taking PackageInfoFlags exists only from API 33,
                    // so older versions use the int-flag form.
                    if (Build.VERSION.SDK_INT >= 33) {
                        packageInfo = PackageCompat.getTwitterPackageInfo(aboutFragment2.requireContext().getPackageManager(), PackageCompat.defaultPackageInfoFlags());
                    } else {
                        packageInfo = aboutFragment2.requireContext().getPackageManager().getPackageInfo("com.twitter.android", 0);
                    }
                    // getPackageInfo throws NameNotFoundException when the package is absent, and
                    // a disabled app throws just below, so both cases end in the catch block and
                    // open the web profile instead.
                    if (packageInfo.applicationInfo.enabled) {
                        Intent intent2 = new Intent(Intent.ACTION_VIEW, Uri.parse("twitter://user?user_id=ExampleApp"));
                        // The other app opens in a new task.
                        intent2.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        aboutFragment2.startActivity(intent2);
                        return;
                    }
                    throw new IllegalStateException("App disabled");
                } catch (Exception e2) {
                    Uri parse2 = Uri.parse("https://twitter.com/ExampleApp");
                    aboutFragment2.startActivity(new Intent(Intent.ACTION_VIEW, parse2));
                    return;
                }
            default:
                AboutFragment aboutFragment3 = this.aboutFragment;
                Uri parse3 = Uri.parse("https://www.reddit.com/r/ExampleCommunity/");
                aboutFragment3.startActivity(new Intent(Intent.ACTION_VIEW, parse3));
                return;
        }
    }
}
