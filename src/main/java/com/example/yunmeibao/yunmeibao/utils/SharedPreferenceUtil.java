/*
 * A wrapper over one private preferences file. getInstance builds a new wrapper on every call, but
 * all wrappers share the same file through the application context. saveString writes with apply,
 * so a read in the same process sees the new value at once while the disk write finishes in the
 * background.
 */
package com.example.yunmeibao.yunmeibao.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 本地存储
 */
public class SharedPreferenceUtil {
    private final SharedPreferences preferences;

    private SharedPreferenceUtil(Context context) {
        preferences = context.getSharedPreferences("yunmeibao", Context.MODE_PRIVATE);
    }

    public static SharedPreferenceUtil getInstance(Context context) {
        return new SharedPreferenceUtil(context.getApplicationContext());
    }

    public String getString(String key, String defValue) {
        return preferences.getString(key, defValue);
    }

    public void saveString(String key, String value) {
        preferences.edit().putString(key, value).apply();
    }
}
