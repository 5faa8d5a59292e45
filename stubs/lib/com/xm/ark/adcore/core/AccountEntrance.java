/*
 * Stand-in for the ad SDK's account entrance: its account-cancellation page is the SDK's own and
 * is not rebuilt, so the call is only logged.
 */
package com.xm.ark.adcore.core;

import android.app.Activity;
import android.util.Log;

public final class AccountEntrance {
    public static void launchLogout(Activity activity) {
        Log.i("AccountEntrance", "account cancellation is not available here");
    }
}
