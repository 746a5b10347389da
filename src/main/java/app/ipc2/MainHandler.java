/*
 * Handler subclass whose constructors all bind to the looper passed in, and the last one also
 * routes messages to a Callback first. It adds no message handling of its own.
 */
package app.ipc2;

import android.os.Handler;
import android.os.Looper;

@SuppressWarnings("unused")
public class MainHandler extends Handler {

    public MainHandler(final Looper looper, final int kind) {
        super(looper);
        Looper mainLooper = Looper.getMainLooper();
    }

    public MainHandler(final Looper looper) {
        super(looper);
        Looper mainLooper = Looper.getMainLooper();
    }

    public MainHandler(final Looper looper, int i1, int i2) {
        super(looper);
    }

    public MainHandler(final Looper looper, final Callback callback) {
        super(looper, callback);
    }
}
