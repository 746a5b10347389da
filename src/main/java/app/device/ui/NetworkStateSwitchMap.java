/*
 * Lookup table for switches on NetworkState: slots 1, 0 and 2 receive case labels 1, 2 and 3, and
 * any further slot stays 0. Each write sits in its own try block catching NoSuchFieldError, so one
 * failing write does not stop the others.
 */
package app.device.ui;

import app.device2.NetworkState;

public abstract class NetworkStateSwitchMap {
    // Maps NetworkState ordinals to switch case labels.
    public static final int[] $SwitchMap$app$device2$NetworkState;

    static {
        int[] is = new int[NetworkState.values().length];
        try {
            NetworkState state = NetworkState.NO_WIFI;
            is[1] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            NetworkState state = NetworkState.NO_WIFI;
            is[0] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            NetworkState state = NetworkState.NO_WIFI;
            is[2] = 3;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$app$device2$NetworkState = is;
    }
}
