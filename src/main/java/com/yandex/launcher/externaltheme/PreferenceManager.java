/*
 * Reads and writes strings in one private preferences file named "preferences", which every
 * instance built on the same app shares.
 */
package com.yandex.launcher.externaltheme;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's SharedPreferences; putting null removes the key.
 */
public class PreferenceManager {

    private final SharedPreferences preferences;

    public PreferenceManager(Context context) {
        preferences = context.getSharedPreferences("preferences", Context.MODE_PRIVATE);
    }

    public String getString(String key, String defaultValue) {
        return preferences.getString(key, defaultValue);
    }

    public void putString(String key, String value) {
        // apply updates the in-memory values at once and writes to disk later, so a read straight
        // after sees the new value.
        preferences.edit().putString(key, value).apply();
    }
}
