/*
 * Static wrapper over one private SharedPreferences file. init must run before the put methods,
 * because they use prefs directly. Until then, the getters fall back to false or to the string
 * "false".
 */
package com.velsavex.prefs;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * SDK本地缓存（去广告、好评、延迟插屏、oaid等）
 */
public class SdkPreferences {
    private static SharedPreferences prefs = null;

    public static void init(Context context) {
        // Uses the application context so the stored instance keeps no reference to an activity.
        prefs = context.getApplicationContext().getSharedPreferences("sdk_preferences", Context.MODE_PRIVATE);
    }

    public static boolean getBoolean(String key) {
        return prefs != null && prefs.getBoolean(key, false);
    }

    public static void putBoolean(String key, boolean value) {
        prefs.edit().putBoolean(key, value).apply();
    }

    /**
     * 未保存的值返回"false"
     */
    public static String getString(String key) {
        return prefs == null ? "false" : prefs.getString(key, "false");
    }

    public static void putString(String key, String value) {
        prefs.edit().putString(key, value).apply();
    }
}
