/*
 * Stand-in for the ad SDK's obfuscated entrance o0: o0o0Oo00 is its account-cancellation call,
 * AccountEntrance.launchLogout under another name.
 */
package com.xm.ark.adcore.core;

import android.app.Activity;

public final class o0 {
    public static void o0o0Oo00(Activity activity) {
        AccountEntrance.launchLogout(activity);
    }
}
