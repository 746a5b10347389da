// Stand-in for the Locale plug-in template's bundle scrubber and not-null check (not served by
// Maven Central), under the name the app imports. See README.
package locale;

import android.content.Intent;
import android.os.Bundle;

public final class PluginSupport {

    private PluginSupport() {
    }

    /** Throws if value is null. The name comes first, as the caller passes it. */
    public static void checkValue(String name, Object value) {
        if (value == null) {
            throw new IllegalArgumentException(name + " must not be null");
        }
    }

    /**
     * Reads the intent's extras once. If they cannot be read (a Serializable or Parcelable class
     * that this app does not have), they are dropped and true is returned.
     */
    public static boolean checkIntent(Intent intent) {
        if (intent == null) {
            return false;
        }
        try {
            intent.hasExtra("");
            return false;
        } catch (RuntimeException e) {
            intent.replaceExtras((Bundle) null);
            return true;
        }
    }

    /** The same for one Bundle: an unreadable bundle is cleared and true is returned. */
    public static boolean checkBundle(Bundle bundle) {
        if (bundle == null) {
            return false;
        }
        try {
            bundle.containsKey("");
            return false;
        } catch (RuntimeException e) {
            bundle.clear();
            return true;
        }
    }
}
