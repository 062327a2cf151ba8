/*
 * Reads and writes string values in one private SharedPreferences file, so every caller shares the
 * same keys.
 */
package com.za.rescue.dealer.utils;

import android.content.Context;

/**
 * SharedPreferences helper (one file for the app).
 */
public class SPKit {

    private static final String NAME = "rescue_dealer";

    public static String getString(Context context, String key, String defValue) {
        return context.getSharedPreferences(NAME, Context.MODE_PRIVATE).getString(key, defValue);
    }

    public static void saveString(Context context, String key, String value) {
        // apply() commits in memory at once and writes to disk in the background, so this returns
        // before the file is written.
        context.getSharedPreferences(NAME, Context.MODE_PRIVATE).edit().putString(key, value).apply();
    }
}
