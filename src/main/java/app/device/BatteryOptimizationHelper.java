/*
 * Builds the settings Intent, if any, that lets the user exempt this app from battery
 * optimization. It proceeds only on API 23 or later with REQUEST_IGNORE_BATTERY_OPTIMIZATIONS
 * granted. It then asks PowerManager for the app's state and picks the Intent by that state's
 * declaration position in BatteryOptimizationState. Every other path returns null.
 */
package app.device;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.PowerManager;
import android.provider.Settings;

import kotlin.NoWhenBranchMatchedException;
import kotlin.jvm.internal.Intrinsics;

public final class BatteryOptimizationHelper {

    public static Intent getBatteryOptimizationIntent(Context context) {
        String packageName = context.getPackageName();
        Intrinsics.checkNotNullExpressionValue(packageName, "getPackageName(...)");
        int sdkInt = Build.VERSION.SDK_INT;
        Intent intent = null;

        if (sdkInt >= Build.VERSION_CODES.M) {
            // checkSelfPermission returns -1 (PERMISSION_DENIED) when the permission is not
            // granted; any other result counts as granted.
            if (androidx.core.content.ContextCompat.checkSelfPermission(context, "android.permission.REQUEST_IGNORE_BATTERY_OPTIMIZATIONS") != -1) {

                BatteryOptimizationState state;
                if (sdkInt < 23) {
                    state = BatteryOptimizationState.IRRELEVANT_OLD_ANDROID_API;
                } else {
                    PowerManager powerManager = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
                    // A missing PowerManager gives ERROR_GETTING_STATE instead of a crash.
                    state = powerManager == null ? BatteryOptimizationState.ERROR_GETTING_STATE
                            : powerManager.isIgnoringBatteryOptimizations(packageName) ? BatteryOptimizationState.WHITE_LISTED
                            : BatteryOptimizationState.NOT_WHITE_LISTED;
                }

                int ordinal = state.ordinal();
                // The first constant opens the general exemption list. The second asks for this
                // package directly through a package: URI. The third and fourth leave the result
                // null, and any later constant throws.
                if (ordinal == 0) {
                    intent = new Intent(Settings.ACTION_IGNORE_BATTERY_OPTIMIZATION_SETTINGS);
                } else if (ordinal == 1) {
                    intent = new Intent(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS).setData(Uri.parse("package:" + packageName));
                } else if (ordinal != 2 && ordinal != 3) {
                    throw new NoWhenBranchMatchedException();
                }
            }
        }

        return intent;
    }
}
