/*
 * All three entry points end in copy(text, toast), which replaces the clipboard's content with a
 * plain-text clip. Only the two-argument form can show the confirmation toast.
 */
package com.test.rommatch.util;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

import com.blankj.utilcode.util.ToastUtils;
import com.blankj.utilcode.util.Utils;

/**
 * Puts a text on the clipboard, so that the user can paste it in the system's settings.
 */
public final class ClipboardUtil {

    public static void copy(CharSequence text, boolean toast) {
        ClipboardManager clipboard = (ClipboardManager) Utils.getApp().getSystemService(Context.CLIPBOARD_SERVICE);
        // The label "text" is a description for the system and is not part of what gets pasted.
        clipboard.setPrimaryClip(ClipData.newPlainText("text", text));
        if (toast) ToastUtils.showShort("已复制到剪贴板");
    }

    public static void copy(CharSequence text) {
        copy(text, false);
    }

    public static void copyToClipboard(String text) {
        copy(text, false);
    }
}
