/*
 * Reads the app's manifest meta-data once, in the constructor, and answers settings from it. a
 * returns a Boolean, b a Double and d a Duration built from an int in seconds. Each of the three
 * returns null when its key is absent, and c does nothing and returns Unit.
 */
package sessionconfig;

import U5.Unit;

import X5.Continuation;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.BaseBundle;
import android.os.Bundle;

import n6.Duration;
import n6.DurationUnit;

public final class b_2 implements r_2 {
    public final Bundle a;

    public b_2(Context context) {
        try {
            Bundle metaData = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA).metaData;
            // A null metaData becomes Bundle.EMPTY, so the getters find no keys instead of
            // failing.
            a = metaData == null ? Bundle.EMPTY : metaData;
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    @Override
    public final Boolean a() {
        Bundle bundle = this.a;
        // containsKey separates an absent key (null) from a stored false. A value stored with
        // another type reads as false, since Bundle's typed getters fall back to their default.
        return bundle.containsKey("firebase_sessions_enabled")
                ? Boolean.valueOf(bundle.getBoolean("firebase_sessions_enabled")) : null;
    }

    @Override
    public final Double b() {
        BaseBundle bundle = this.a;
        return bundle.containsKey("firebase_sessions_sampling_rate")
                ? Double.valueOf(bundle.getDouble("firebase_sessions_sampling_rate")) : null;
    }

    @Override
    public final Object c(Continuation completion) {
        // Do nothing for manifest
        return Unit.a;
    }

    @Override
    public final Duration d() {
        BaseBundle bundle = this.a;
        Duration timeout;
        if (bundle.containsKey("firebase_sessions_sessions_restart_timeout")) {
            // The stored int is read with DurationUnit.SECONDS as its unit; a value stored as
            // another type reads as 0.
            long rawValue = X5.h_2.y(bundle.getInt("firebase_sessions_sessions_restart_timeout"), DurationUnit.SECONDS);
            timeout = new Duration(rawValue);
        } else {
            timeout = null;
        }
        return timeout;
    }

    // Rethrows a checked exception without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to T is erased, so the original exception leaves unchanged. The
        // RuntimeException return type only lets the constructor write throw, which keeps the
        // final field a definitely assigned.
        throw (T) thrown;
    }
}
