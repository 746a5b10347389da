// Stand-in for Play Feature Delivery's SplitInstallErrorCode (not served by Maven Central). See
// README.
package com.google.android.play.core.splitinstall;

public final class SplitInstallErrorCode {
    /** The requested module is not available (here: there is no store to get it from). */
    public static final int MODULE_UNAVAILABLE = -2;

    private SplitInstallErrorCode() {
    }
}
