/*
 * Wraps one named SharedPreferences file, opened in private mode through the application context.
 * Its typed getters fall back to a caller-given default, and its setters each apply a single-key
 * edit. globalInstance opens the "global" file; other names give separate stores.
 */
package com.tordezo.student.project.prepare.base.utils;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Map;

public class ConfigUtil {

    public static final String GLOBAL_CONFIG_CATEGORY = "global";

    /**
     * Builds a new wrapper on every call; the underlying preferences are found by name each time.
     */
    public static ConfigUtil globalInstance(Context context) {
        return new ConfigUtil(context, GLOBAL_CONFIG_CATEGORY);
    }

    private SharedPreferences mPreferences;

    public ConfigUtil(Context context, String preferenceName) {
        // Going through the application context keeps this object from holding on to an Activity.
        mPreferences = context.getApplicationContext().getSharedPreferences(preferenceName, Context.MODE_PRIVATE);
    }

    public boolean getBoolean(String key, boolean defValue) {
        return mPreferences.getBoolean(key, defValue);
    }

    public void putBoolean(String key, boolean value) {
        // apply changes the in-memory values at once and writes to disk in the background, so a
        // get right after it already sees the new value.
        mPreferences.edit().putBoolean(key, value).apply();
    }

    public long getLong(String key, long defValue) {
        return mPreferences.getLong(key, defValue);
    }

    public void putLong(String key, long value) {
        mPreferences.edit().putLong(key, value).apply();
    }

    public String getString(String key, String defValue) {
        return mPreferences.getString(key, defValue);
    }

    public void putString(String key, String value) {
        mPreferences.edit().putString(key, value).apply();
    }

    /**
     * The second argument is the default returned when the key is absent.
     */
    public int getInt(String key, int value) {
        return mPreferences.getInt(key, value);
    }

    public void putInt(String key, int value) {
        mPreferences.edit().putInt(key, value).apply();
    }

    public boolean contains(String key) {
        return mPreferences.contains(key);
    }

    public void remove(String key) {
        // Removing a missing key is a no-op; later getters return their defaults for it.
        mPreferences.edit().remove(key).apply();
    }

    public Map<String, ?> getAll() {
        return mPreferences.getAll();
    }
}
