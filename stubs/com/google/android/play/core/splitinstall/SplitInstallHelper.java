// Stand-in for Play Feature Delivery's SplitInstallHelper (not served by Maven Central): nothing
// is ever installed, so there is no app info to refresh. See README.
package com.google.android.play.core.splitinstall;

import android.content.Context;

public final class SplitInstallHelper {

    private SplitInstallHelper() {
    }

    public static void updateAppInfo(Context context) {
    }
}
