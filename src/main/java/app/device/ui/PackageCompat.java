/*
 * Wraps platform calls that exist only from API 33 on: package lookup with PackageInfoFlags, typed
 * parcelable-extra lookup and back-callback registration. AboutClickListener calls the package
 * lookup only when SDK_INT is at least 33.
 */
package app.device.ui;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Messenger;
import android.window.OnBackInvokedDispatcher;

import android.window.OnBackInvokedCallback;

public abstract class PackageCompat {

    public static PackageInfo getTwitterPackageInfo(PackageManager manager, PackageManager.PackageInfoFlags flags)
            throws PackageManager.NameNotFoundException {
        // Throws NameNotFoundException when the package is not installed, which AboutClickListener
        // turns into its web fallback.
        return manager.getPackageInfo("com.twitter.android", flags);
    }

    public static PackageManager.PackageInfoFlags defaultPackageInfoFlags() {
        // A flags value of zero asks for no optional fields.
        return PackageManager.PackageInfoFlags.of(0L);
    }

    public static Object getClientMessenger(Intent intent) {
        return intent.getParcelableExtra("ClientCallbackMessenger", Messenger.class);
    }

    public static void registerBackCallback(OnBackInvokedDispatcher dispatcher, OnBackInvokedCallback callback) {
        dispatcher.registerOnBackInvokedCallback(1000000, callback);
    }

}
