package com.bellebex.quavovia.util;

import android.content.Context;
import android.content.pm.PackageManager;

import java.util.Date;

/** Time for the older screens and services. */
public final class Clock {

    private Clock() {
    }

    public static Date now() {
        return new Date();
    }

    /** "Never": the epoch, e.g. for an IP address that was never resolved. */
    public static Date defaultDate() {
        return new Date(0L);
    }

    /** When the app was first installed, in ms; 0 when the package cannot be read. */
    public static long getFirstInstallTime(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).firstInstallTime;
        } catch (PackageManager.NameNotFoundException e) {
            return 0L;
        }
    }
}
