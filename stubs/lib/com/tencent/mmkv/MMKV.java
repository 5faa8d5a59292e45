/*
 * Stand-in for MMKV (com.tencent:mmkv): served, but its native library does not load on a desktop
 * JVM. Keeps each store's values in the app's SharedPreferences under the store's id; only the
 * members the app calls.
 */
package com.tencent.mmkv;

import android.content.Context;
import android.content.SharedPreferences;

public class MMKV {
    public static final int MULTI_PROCESS_MODE = 2;

    private static Context context;
    private final String id;

    private MMKV(String id) {
        this.id = id;
    }

    public static String initialize(Context context) {
        MMKV.context = context.getApplicationContext();
        return context.getFilesDir().getAbsolutePath() + "/mmkv";
    }

    /**
     * The mode is ignored here, though MMKV itself honours MULTI_PROCESS_MODE for access from
     * several processes.
     */
    public static MMKV mmkvWithID(String mmapID, int mode) {
        return new MMKV(mmapID);
    }

    /** Read at each call, so a store made before a new initialize() follows it. */
    private SharedPreferences prefs() {
        return context.getSharedPreferences("mmkv_" + id, Context.MODE_PRIVATE);
    }

    public boolean encode(String key, long value) {
        return prefs().edit().putLong(key, value).commit();
    }

    public long decodeLong(String key, long defaultValue) {
        return prefs().getLong(key, defaultValue);
    }
}
