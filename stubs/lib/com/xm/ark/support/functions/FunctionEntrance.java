/*
 * Stand-in for the ad SDK's function entrance: its settings page is the SDK's own and is not
 * rebuilt, so the call is only logged.
 */
package com.xm.ark.support.functions;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

public final class FunctionEntrance {
    public static void launchSettingActivity(Context context, Bundle extras) {
        Log.i("FunctionEntrance", "the SDK's settings page is not available here");
    }
}
