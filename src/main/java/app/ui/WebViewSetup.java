/*
 * Keeps in one place the WebView settings that both web fragments use, so their pages behave
 * alike.
 */
package app.ui;

import android.content.Context;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * The app's WebView set-up, shared by AgreementWebFragment and UpdateWebFragment.
 */
public final class WebViewSetup {

    /**
     * Turns on scripts and DOM storage, keeps page loads inside the view and sets zoom; a null view
     * is left alone.
     */
    public static void setUp(Context context, WebView webView, boolean zoom) {
        if (webView == null) return;
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        // DOM storage lets pages keep data in localStorage, which many script-driven pages need.
        settings.setDomStorageEnabled(true);
        settings.setSupportZoom(zoom);
        // A plain WebViewClient keeps link navigation inside this view instead of handing it to
        // another app.
        webView.setWebViewClient(new WebViewClient());
    }
}
