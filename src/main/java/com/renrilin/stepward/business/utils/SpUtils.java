/*
 * Every call goes to the same default store through SPUtils.getInstance(), so these keys share one
 * namespace with UserSession, which writes there directly. A missing key yields the given default.
 */
package com.renrilin.stepward.business.utils;

import com.blankj.utilcode.util.SPUtils;

/**
 * The app's stored settings (utilcode's default SharedPreferences).
 */
public final class SpUtils {

    public static boolean getBoolean(String key, boolean defaultValue) {
        return SPUtils.getInstance().getBoolean(key, defaultValue);
    }

    public static void putBoolean(String key, boolean value) {
        SPUtils.getInstance().put(key, value);
    }

    public static int getInt(String key, int defaultValue) {
        return SPUtils.getInstance().getInt(key, defaultValue);
    }
}
