/*
 * Sorts the device into one of four constants by substring checks on Build.MANUFACTURER. ColorUtil
 * switches on the result.
 */
package com.test.rommatch.util;

import android.os.Build;

import java.util.Locale;

/**
 * Which maker's system the phone runs, from its manufacturer.
 */
public final class RomManager {
    public static final int ROM_OTHER = 0;
    public static final int ROM_HUAWEI = 1;
    public static final int ROM_OPPO = 2;
    public static final int ROM_VIVO = 3;

    private static final RomManager instance = new RomManager();

    public static RomManager getInstance() {
        return instance;
    }

    public int getRomType() {
        // Lowercasing with Locale.ROOT keeps the matching independent of the user's language. A
        // null manufacturer becomes an empty string and falls through to ROM_OTHER.
        String maker = Build.MANUFACTURER == null ? "" : Build.MANUFACTURER.toLowerCase(Locale.ROOT);
        if (maker.contains("huawei") || maker.contains("honor")) return ROM_HUAWEI;
        if (maker.contains("oppo") || maker.contains("realme") || maker.contains("oneplus")) return ROM_OPPO;
        if (maker.contains("vivo")) return ROM_VIVO;
        return ROM_OTHER;
    }
}
