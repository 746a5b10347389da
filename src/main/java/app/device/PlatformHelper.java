package app.device;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.graphics.drawable.LayerDrawable;
import android.os.StrictMode;
import android.security.keystore.KeyGenParameterSpec;

/**
 * Static wrappers around single platform calls.
 */
public abstract class PlatformHelper {
    public static int checkMediaLocationPermission(Context context) {
        return context.checkSelfPermission("android.permission.ACCESS_MEDIA_LOCATION");
    }

    public static KeyGenParameterSpec.Builder newKeyGenSpecBuilder() {
        // The alias is fixed, so every spec built here targets the same keystore entry.
        return new KeyGenParameterSpec.Builder("QUAVOVIA_KEY", 3);
    }

    public static KeyGenParameterSpec.Builder disableRandomizedEncryption(KeyGenParameterSpec.Builder builder) {
        return builder.setRandomizedEncryptionRequired(false);
    }

    /**
     * Despite its name, the long parameter is the trigger time, passed through unchanged.
     */
    public static void scheduleExactIdleAlarm(AlarmManager alarmManager, long pendingIntent, PendingIntent pendingIntent2) {
        alarmManager.setExactAndAllowWhileIdle(0, pendingIntent, pendingIntent2);
    }

    public static void setLayerGravityCenter(LayerDrawable layerDrawable) {
        // Only the layer at index 1 is changed, so the drawable needs at least two layers.
        layerDrawable.setLayerGravity(1, 17);
    }

    public static void setLayerSize(LayerDrawable layerDrawable, int i, int i2) {
        // Sizes the same layer as setLayerGravityCenter.
        layerDrawable.setLayerSize(1, i, i2);
    }

    public static void enableResourceMismatchDetection(StrictMode.ThreadPolicy.Builder builder) {
        builder.detectResourceMismatches();
    }

    public static KeyGenParameterSpec.Builder disableUserAuthentication(KeyGenParameterSpec.Builder builder) {
        return builder.setUserAuthenticationRequired(false);
    }
}
