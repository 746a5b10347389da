package com.bellebex.quavovia.data;

import android.content.Context;
import android.content.SharedPreferences;

/** The app's preferences file, the same one the current SettingsStore reads (package + "shared_prefs"). */
public class AppPreferences {

    private final SharedPreferences preferences;

    public AppPreferences(Context context) {
        preferences = context.getApplicationContext()
                .getSharedPreferences(context.getPackageName() + "shared_prefs", Context.MODE_PRIVATE);
    }

    public SharedPreferences getPreferences() {
        return preferences;
    }
}
