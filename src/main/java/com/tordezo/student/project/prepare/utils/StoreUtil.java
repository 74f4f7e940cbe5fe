package com.tordezo.student.project.prepare.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Small values of the prepare module kept in the preferences file "StoreUtil".
 */
public class StoreUtil {

    private final SharedPreferences preferences;

    public StoreUtil(Context context) {
        preferences = context.getSharedPreferences("StoreUtil", Context.MODE_PRIVATE);
    }

    public int getInt(String key, int defValue) {
        return preferences.getInt(key, defValue);
    }

    public void putInt(String key, int value) {
        preferences.edit().putInt(key, value).apply();
    }

    public String getString(String key, String defValue) {
        return preferences.getString(key, defValue);
    }

    public void putString(String key, String value) {
        preferences.edit().putString(key, value).apply();
    }
}
