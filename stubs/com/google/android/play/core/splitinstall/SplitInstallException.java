// Stand-in for Play Feature Delivery's SplitInstallException (not served by Maven Central). See
// README.
package com.google.android.play.core.splitinstall;

public class SplitInstallException extends Exception {
    private final int errorCode;

    public SplitInstallException(int errorCode) {
        super("Split install error " + errorCode);
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }
}
