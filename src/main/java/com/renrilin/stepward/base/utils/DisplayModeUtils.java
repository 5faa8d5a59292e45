/*
 * Reads a stored flag. It is false when the flag was never saved, so coupon money is what shows by
 * default.
 */
package com.renrilin.stepward.base.utils;

import com.renrilin.stepward.business.utils.SpUtils;

/**
 * Whether accounts show their remaining balance rather than their coupon money.
 */
public final class DisplayModeUtils {
    public static final String KEY_REMAIN_MODE = "display_mode_remain";

    public static boolean isRemainMode() {
        return SpUtils.getBoolean(KEY_REMAIN_MODE, false);
    }
}
