// Stand-in for Play Feature Delivery's SplitInstallStateUpdatedListener (not served by Maven
// Central). See README.
package com.google.android.play.core.splitinstall;

public interface SplitInstallStateUpdatedListener {
    void onStateUpdate(SplitInstallSessionState state);
}
