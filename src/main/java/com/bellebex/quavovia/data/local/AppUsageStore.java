package com.bellebex.quavovia.data.local;

import android.content.SharedPreferences;

import com.bellebex.quavovia.data.AppPreferences;

/**
 * Usage counters and flags of the older screens and services, in the app's preferences file. The
 * notification switch and the time of the last donation notice use the keys the current
 * SettingsStore reads (KEY_SET_NOTIFICATIONS, KEY_DONATION_NOTIFICATION).
 */
public class AppUsageStore {

    private final SharedPreferences preferences;

    public AppUsageStore(AppPreferences appPreferences) {
        preferences = appPreferences.getPreferences();
    }

    /** Wakes sent (the rate prompt's run count), kept up to 10 by the wake services. */
    public int getReviewActionCount() {
        return preferences.getInt("KEY_REVIEW_ACTION_COUNT", 0);
    }

    public void setReviewActionCount(int count) {
        preferences.edit().putInt("KEY_REVIEW_ACTION_COUNT", count).apply();
    }

    /** Wakes sent (the donation prompt's run count), kept up to 15 by the wake services. */
    public int getBeggarActionCount() {
        return preferences.getInt("KEY_BEGGAR_ACTION_COUNT", 0);
    }

    public void setBeggarActionCount(int count) {
        preferences.edit().putInt("KEY_BEGGAR_ACTION_COUNT", count).apply();
    }

    /** When the rate reminder was last shown, in ms; 0 = never. */
    public long getRateReminderTime() {
        return preferences.getLong("KEY_RATE_REMINDER_TIME", 0L);
    }

    public void setRateReminderTime(long time) {
        preferences.edit().putLong("KEY_RATE_REMINDER_TIME", time).apply();
    }

    /** When the donation notice was last shown, in ms; 0 = never. */
    public long getDonateReminderTime() {
        return preferences.getLong("KEY_DONATION_NOTIFICATION", 0L);
    }

    public void setDonateReminderTime(long time) {
        preferences.edit().putLong("KEY_DONATION_NOTIFICATION", time).apply();
    }

    public boolean isNotificationEnabled() {
        return preferences.getBoolean("KEY_SET_NOTIFICATIONS", true);
    }

    public void setNotificationEnabled(boolean enabled) {
        preferences.edit().putBoolean("KEY_SET_NOTIFICATIONS", enabled).apply();
    }

    /** Set when the rate reminder is tapped: the next beggar button opens its dialog at once. */
    public boolean shouldShowBeggar() {
        return preferences.getBoolean("KEY_SHOW_BEGGAR", false);
    }

    public void clearShowBeggar() {
        preferences.edit().putBoolean("KEY_SHOW_BEGGAR", false).apply();
    }

    public void onRateNotificationClicked() {
        preferences.edit().putBoolean("KEY_SHOW_BEGGAR", true).apply();
    }

    /** The donation notice was tapped: the donation prompt has had its answer. */
    public void onDonationNotificationClicked() {
        setDonationHandled();
    }

    public boolean isRateHandled() {
        return preferences.getBoolean("KEY_RATE_HANDLED", false);
    }

    public void setRateHandled() {
        preferences.edit().putBoolean("KEY_RATE_HANDLED", true).apply();
    }

    public boolean isDonationHandled() {
        return preferences.getBoolean("KEY_DONATION_HANDLED", false);
    }

    public void setDonationHandled() {
        preferences.edit().putBoolean("KEY_DONATION_HANDLED", true).apply();
    }

    public boolean isWifiConnected() {
        return preferences.getBoolean("KEY_WIFI_CONNECTED", false);
    }

    public void setWifiConnected(boolean connected) {
        preferences.edit().putBoolean("KEY_WIFI_CONNECTED", connected).apply();
    }

    public String getLastSsid() {
        return preferences.getString("KEY_LAST_SSID", "");
    }

    public void setLastSsid(String ssid) {
        preferences.edit().putString("KEY_LAST_SSID", ssid).apply();
    }

    public long getDisconnectedTime() {
        return preferences.getLong("KEY_DISCONNECTED_TIME", 0L);
    }

    public void setDisconnectedTime(long time) {
        preferences.edit().putLong("KEY_DISCONNECTED_TIME", time).apply();
    }
}
