/*
 * Multiplies by the display density of the app's resources without rounding; at density 2.0, dp(8)
 * is 16 pixels.
 */
package com.test.rommatch.util;

import com.blankj.utilcode.util.Utils;

/**
 * dp to pixels at the screen's density.
 */
public final class DimenUtil {

    public static float dp(float dp) {
        return dp * Utils.getApp().getResources().getDisplayMetrics().density;
    }

    public static float dp2px(float dp) {
        return dp(dp);
    }
}
