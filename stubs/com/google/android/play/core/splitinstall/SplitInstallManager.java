// Stand-in for Play Feature Delivery's SplitInstallManager (not served by Maven Central). See
// README.
package com.google.android.play.core.splitinstall;

import android.app.Activity;
import android.content.IntentSender;

import com.google.android.play.core.tasks.Task;

import java.util.List;
import java.util.Set;

public interface SplitInstallManager {

    void registerListener(SplitInstallStateUpdatedListener listener);

    void unregisterListener(SplitInstallStateUpdatedListener listener);

    Set<String> getInstalledModules();

    /** On success the task holds the session id. */
    Task<Integer> startInstall(SplitInstallRequest request);

    Task<Void> deferredUninstall(List<String> moduleNames);

    boolean startConfirmationDialogForResult(SplitInstallSessionState sessionState, Activity activity, int requestCode)
            throws IntentSender.SendIntentException;
}
