/*
 * openUrl passes through openWebPage, and both hand the address to Browser.openInBrowser, so a
 * change there affects every caller.
 */
package com.renrilin.stepward.base.utils;

import android.content.Context;

import app.ui.Browser;

/**
 * Opens a web page of the "mine" pages in the browser.
 */
public final class WebNavigator {

    public static void openWebPage(Context context, String url, boolean showTitle, String title) {
        Browser.openInBrowser(context, url);
    }

    public static void openUrl(Context context, String url, boolean showTitle, boolean fullScreen, String title) {
        openWebPage(context, url, showTitle, title);
    }
}
