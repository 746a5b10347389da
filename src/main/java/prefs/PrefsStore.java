package prefs;

import android.content.SharedPreferences;

/**
 * Typed reads and writes of the app's shared preferences.
 */
public final class PrefsStore {
    public final SharedPreferences preferences;

    /**
     * The listener a screen registered on these preferences, kept so it can be unregistered.
     */
    public SharedPreferences.OnSharedPreferenceChangeListener changeListener;

    public PrefsStore(SharedPreferences preferences) {
        this.preferences = preferences;
    }

    /**
     * The stored value of key as type, or defaultValue when the key is absent.
     */
    public Object get(Class<?> type, Object defaultValue, String key) {
        if (!preferences.contains(key)) {
            return defaultValue;
        }
        if (type == Boolean.class) {
            return preferences.getBoolean(key, false);
        } else if (type == Integer.class) {
            return preferences.getInt(key, 0);
        } else if (type == Long.class) {
            return preferences.getLong(key, 0L);
        } else if (type == Float.class) {
            return preferences.getFloat(key, 0f);
        } else if (type == String.class) {
            return preferences.getString(key, (String) defaultValue);
        }
        throw new IllegalArgumentException("unsupported preference type " + type);
    }

    /**
     * Stores value under key; null removes the key.
     */
    public void put(String key, Object value) {
        SharedPreferences.Editor editor = preferences.edit();
        if (value == null) {
            editor.remove(key);
        } else if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else if (value instanceof String) {
            editor.putString(key, (String) value);
        } else {
            throw new IllegalArgumentException("unsupported preference type " + value.getClass());
        }
        editor.apply();
    }
}
