/*
 * Caches one wrapper around the "milevex" private preferences file. getinstance rebuilds the
 * wrapper whenever it receives a different application context. Reads return the given default for
 * a missing key. Each save commits one key through apply.
 */
package com.milevex.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's SharedPreferences (one file for every key).
 */
public class PerferencesUtil {

    /**
     * Set lazily, and guarded by getinstance being synchronized.
     */
    private static PerferencesUtil instance;
    private final Context context;
    private final SharedPreferences preferences;

    private PerferencesUtil(Context context) {
        this.context = context;
        preferences = context.getSharedPreferences("milevex", Context.MODE_PRIVATE);
    }

    public static synchronized PerferencesUtil getinstance(Context context) {
        // Only the application context is stored, so passing an Activity does not keep that
        // activity alive.
        Context app = context.getApplicationContext();
        if (instance == null || instance.context != app) {
            instance = new PerferencesUtil(app);
        }
        return instance;
    }

    public String getString(String key, String defValue) {
        return preferences.getString(key, defValue);
    }

    public boolean getBoolean(String key, boolean defValue) {
        return preferences.getBoolean(key, defValue);
    }

    public int getInt(String key, int defValue) {
        return preferences.getInt(key, defValue);
    }

    public void saveString(String key, String value) {
        // apply updates memory at once and writes to disk in the background, so a read right after
        // this call already sees the new value.
        preferences.edit().putString(key, value).apply();
    }

    public void saveBoolean(String key, boolean value) {
        preferences.edit().putBoolean(key, value).apply();
    }

    public void saveInt(String key, int value) {
        preferences.edit().putInt(key, value).apply();
    }

    public void clear() {
        // Removes every key in this file, not just those saved through this class.
        preferences.edit().clear().apply();
    }
}
