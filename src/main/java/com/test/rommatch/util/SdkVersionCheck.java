/*
 * Returns true only below API level 29, the Q constant, so on Android 10 itself it is already
 * false.
 */
package com.test.rommatch.util;

import android.os.Build;

/**
 * Whether the guide may bring its task back to the front: Android 10 and later stop apps in the
 * background from doing so.
 */
public final class SdkVersionCheck {
    public static boolean isSupported() {
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.Q;
    }
}
