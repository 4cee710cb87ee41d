/*
 * Static helpers that read and write ints and strings in one private preferences file shared by
 * every caller. Each write commits before returning.
 */
package com.veldalor.cjzx.mobileerp.Utils;

import android.content.Context;
import android.content.SharedPreferences;

public class SharedPreferencesHelper {
    private static final String NAME = "mobileerp";

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    public static void setInt(Context context, String key, int value) {
        // commit() writes on the calling thread, and its boolean success result is ignored.
        prefs(context).edit().putInt(key, value).commit();
    }

    public static void setString(Context context, String key, String value) {
        prefs(context).edit().putString(key, value).commit();
    }

    public static int getIntValue(Context context, String key, int defValue) {
        return prefs(context).getInt(key, defValue);
    }

    public static String getStringValue(Context context, String key) {
        // A missing key reads as an empty string rather than null.
        return prefs(context).getString(key, "");
    }
}
