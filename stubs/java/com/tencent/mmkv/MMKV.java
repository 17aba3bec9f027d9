// Replacement doing the real work: key-value store kept in the app's private SharedPreferences "mmkv"
// (the real library's native code cannot load on this host).
package com.tencent.mmkv;

import android.content.Context;
import android.content.SharedPreferences;

public class MMKV {
    private static MMKV defaultInstance;
    private final SharedPreferences prefs;

    private MMKV(SharedPreferences prefs) {
        this.prefs = prefs;
    }

    /** Binds the store to this application's private storage; a later call rebinds it. */
    public static void initialize(Context context) {
        defaultInstance = new MMKV(context.getApplicationContext().getSharedPreferences("mmkv", Context.MODE_PRIVATE));
    }

    public static MMKV defaultMMKV() {
        if (defaultInstance == null) throw new IllegalStateException("MMKV.initialize(Context) not called");
        return defaultInstance;
    }

    /** false when absent. */
    public boolean decodeBool(String key) {
        return prefs.getBoolean(key, false);
    }

    public boolean decodeBool(String key, boolean defaultValue) {
        return prefs.getBoolean(key, defaultValue);
    }

    /** 0 when absent. */
    public int decodeInt(String key) {
        return prefs.getInt(key, 0);
    }

    /** 0 when absent. */
    public long decodeLong(String key) {
        return prefs.getLong(key, 0L);
    }

    /** null when absent. */
    public String decodeString(String key) {
        return prefs.getString(key, null);
    }

    public boolean encode(String key, boolean value) {
        return prefs.edit().putBoolean(key, value).commit();
    }

    public boolean encode(String key, int value) {
        return prefs.edit().putInt(key, value).commit();
    }

    public boolean encode(String key, long value) {
        return prefs.edit().putLong(key, value).commit();
    }

    public boolean encode(String key, String value) {
        return prefs.edit().putString(key, value).commit();
    }

    public void remove(String key) {
        prefs.edit().remove(key).commit();
    }
}
