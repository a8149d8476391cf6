/*
 * Keeps one lazily built instance that reads and writes a private preferences file named after the
 * package. Each put uses apply, so a read right after it already sees the new value in memory
 * while the disk write may still be pending.
 */
package com.dradavo.instashop;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * One shared instance over the app's default preferences file. Missing keys read as null, false
 * or 0.
 */
public class SharedPreferenceWrapper {

    private static SharedPreferenceWrapper instance;

    private final SharedPreferences preferences;

    /**
     * Only the application context is kept, so the instance does not hold on to the activity that
     * first asked for it.
     */
    private SharedPreferenceWrapper(Context context) {
        Context app = context.getApplicationContext();
        preferences = app.getSharedPreferences(app.getPackageName() + "_preferences", Context.MODE_PRIVATE);
    }

    /**
     * Synchronized so that two threads cannot each build an instance; once one exists, any later
     * context is ignored.
     */
    public static synchronized SharedPreferenceWrapper getInstance(Context context) {
        if (instance == null) {
            instance = new SharedPreferenceWrapper(context);
        }
        return instance;
    }

    public static SharedPreferenceWrapper with(Context context) {
        return getInstance(context);
    }

    /** The stored text, or "" when none is stored (callers test it with isEmpty()). */
    public String getString(String key) {
        return preferences.getString(key, "");
    }

    public void putString(String key, String value) {
        preferences.edit().putString(key, value).apply();
    }

    public boolean getBoolean(String key) {
        return preferences.getBoolean(key, false);
    }

    public void putBoolean(String key, boolean value) {
        preferences.edit().putBoolean(key, value).apply();
    }

    public float getFloat(String key) {
        return preferences.getFloat(key, 0f);
    }

    public void putFloat(String key, float value) {
        preferences.edit().putFloat(key, value).apply();
    }
}
