/*
 * Stand-in for the Sensors analytics SDK, which no registry here serves: click tracking is
 * dropped (no analytics service runs here).
 */
package com.sensorsdata.analytics.android.sdk;

import android.view.View;

public final class SensorsDataAutoTrackHelper {
    public static void trackViewOnClick(View view) {
    }
}
