/*
 * Typed accessors over a PrefsStore for app settings, each reading one key with a default passed
 * in. Building an instance also removes KEY_AUTOMATIONS_ATTENTION from the underlying
 * SharedPreferences when it is present, and apply writes that change asynchronously.
 */
package app.billing;

import android.content.SharedPreferences;

import checks.Intrinsics;
import prefs.PrefsStore;

public final class SettingsStore {
    public final PrefsStore spDataStore;

    public SettingsStore(PrefsStore prefsStore) {
        Intrinsics.checkNotNullParameter("spDataStore", prefsStore);
        this.spDataStore = prefsStore;

        SharedPreferences preferences = prefsStore.preferences;
        // The key is checked first so an edit is only opened when it exists.
        if (preferences.contains("KEY_AUTOMATIONS_ATTENTION")) {
            preferences.edit().remove("KEY_AUTOMATIONS_ATTENTION").apply();
        }
    }

    public final int getPingDelay() {
        // 10 is passed as the default for KEY_PING_DELAY.
        Integer num = 10;

        return ((Number) this.spDataStore.get(Integer.class, num, "KEY_PING_DELAY")).intValue();
    }

    public final boolean isDonated() {
        // The donation flag is passed false as its default.
        Boolean bool = false;

        return ((Boolean) this.spDataStore.get(Boolean.class, bool, "KEY_IS_DONATED")).booleanValue();
    }

    public final boolean getNotifications() {
        // Notifications default to on, as the settings screen shows them.
        return ((Boolean) this.spDataStore.get(Boolean.class, true, "KEY_SET_NOTIFICATIONS")).booleanValue();
    }

    public final boolean getShowWidgetToastValue() {
        // The widget toast flag is passed true as its default.
        return ((Boolean) this.spDataStore.get(Boolean.class, true, "KEY_SHOW_WIDGET_TOAST")).booleanValue();
    }

    /**
     * When the donation notice was last shown, in epoch milliseconds; 0 when never.
     */
    public final long getDonationNotification() {
        return ((Long) this.spDataStore.get(Long.class, 0L, "KEY_DONATION_NOTIFICATION")).longValue();
    }

    public final void setDonationNotification(long time) {
        // Writes to the same key that getDonationNotification reads.
        this.spDataStore.put("KEY_DONATION_NOTIFICATION", time);
    }
}
