package app.bundle;

import android.os.Bundle;

/**
 * Checks of the Tasker/Locale plug-in bundle that TaskerEditActivity saves: device id, device
 * name, action type (0 wake, 1 SSH) and the app's version code. Each check throws AssertionError.
 */
public final class BundleVerifier {
    public static final String LONG_DEVICE_ID = "com.bellebex.quavovia.extra.LONG_DEVICE_ID";
    public static final String STRING_DEVICE_NAME = "com.bellebex.quavovia.extra.STRING_DEVICE_NAME";
    public static final String ACTION_TYPE = "com.bellebex.quavovia.extra.ACTION_TYPE";
    public static final String INT_VERSION_CODE = "com.bellebex.quavovia.extra.INT_VERSION_CODE";

    private BundleVerifier() {
    }

    /** The bundle exists and holds every key. */
    public static void checkHeader(Bundle bundle) {
        if (bundle == null) throw new AssertionError("bundle is null");
        for (String key : new String[]{LONG_DEVICE_ID, STRING_DEVICE_NAME, ACTION_TYPE, INT_VERSION_CODE}) {
            if (!bundle.containsKey(key)) throw new AssertionError("missing " + key);
        }
    }

    /** A stored row id, a name and a known action type. */
    public static void checkBody(Bundle bundle) {
        if (bundle.getLong(LONG_DEVICE_ID, -1L) <= 0L) throw new AssertionError("bad " + LONG_DEVICE_ID);
        String name = bundle.getString(STRING_DEVICE_NAME);
        if (name == null || name.isEmpty()) throw new AssertionError("bad " + STRING_DEVICE_NAME);
        int type = bundle.getInt(ACTION_TYPE, -1);
        if (type != 0 && type != 1) throw new AssertionError("bad " + ACTION_TYPE);
    }

    /** A version code, and no keys besides the four. */
    public static void checkFooter(Bundle bundle) {
        if (bundle.getInt(INT_VERSION_CODE, 0) <= 0) throw new AssertionError("bad " + INT_VERSION_CODE);
        if (bundle.keySet().size() != 4) throw new AssertionError("unexpected keys " + bundle.keySet());
    }
}
