/*
 * Static wrappers that each make a single platform call: build a NotificationChannel, enable its
 * lights, turn on StrictMode unbuffered-I/O detection, or null one of three BitmapFactory.Options
 * color fields. noOp does nothing.
 */
package app.device;

import android.app.NotificationChannel;
import android.graphics.BitmapFactory;
import android.os.StrictMode;

public abstract class PlatformApiHelper {

    public static void noOp() {
    }

    /**
     * Constructing the channel does not register it; NotificationManager.createNotificationChannel
     * does that.
     */
    public static NotificationChannel createNotificationChannel(String id, String name, int importance) {
        return new NotificationChannel(id, name, importance);
    }

    public static void enableChannelLights(NotificationChannel notificationChannel) {
        notificationChannel.enableLights(true);
    }

    public static void enableUnbufferedIoDetection(StrictMode.ThreadPolicy.Builder builder) {
        builder.detectUnbufferedIo();
    }

    public static void clearOutConfig(BitmapFactory.Options opts) {
        opts.outConfig = null;
    }

    public static void clearOutColorSpace(BitmapFactory.Options opts) {
        opts.outColorSpace = null;
    }

    public static void clearPreferredColorSpace(BitmapFactory.Options opts) {
        opts.inPreferredColorSpace = null;
    }
}
