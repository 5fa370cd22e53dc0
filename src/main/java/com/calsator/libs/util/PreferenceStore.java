/*
 * Singleton wrapper over the private "advert" preferences file, where the cached coordinates and
 * location type are kept.
 */
package com.calsator.libs.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.calsator.libs.AppContext;

/**
 * @描述: sharePreferences工具类.
 */

public class PreferenceStore {

    private static SharedPreferences preferences;
    /**
     * Created eagerly when the class loads, so AppContext.getContext() must already return a
     * context at that point.
     */
    private static PreferenceStore instance = new PreferenceStore();

    private PreferenceStore() {
        preferences = AppContext.getContext().getApplicationContext().getSharedPreferences("advert", Context.MODE_PRIVATE);
    }

    public static PreferenceStore getInstance() {
        return instance;
    }

    public String getString(String key) {
        // Missing keys read as an empty string here and as 0 from getInt.
        return preferences.getString(key, "");
    }

    public void putInt2(String key, int value) {
        // commit writes synchronously and blocks the caller until the write finishes. Its boolean
        // result is discarded.
        preferences.edit().putInt(key, value).commit();
    }

    public void putString2(String key, String value) {
        preferences.edit().putString(key, value).commit();
    }

    public int getInt(String key) {
        return preferences.getInt(key, 0);
    }

}
