/*
 * Base of the clickable links in the consent text: subclasses choose only the address, while this
 * class handles the tap and the look.
 */
package app.dialog.protocol;

import android.graphics.Color;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import app.ui.Browser;

/**
 * A link of the consent text: its address in the browser, drawn in the highlight colour without an
 * underline.
 */
abstract class LinkSpan extends ClickableSpan {
    public final ProtocolDialog dialog;
    public final String color;
    private final String url;

    LinkSpan(ProtocolDialog dialog, String color, String url) {
        this.dialog = dialog;
        this.color = color;
        this.url = url;
    }

    @Override
    public void onClick(View widget) {
        // Starts the browser from the dialog's activity, so the tap works while the dialog is
        // showing.
        Browser.openInBrowser(dialog.activity, url);
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        // parseColor throws IllegalArgumentException for text it cannot read, so the colour must
        // be a form like "#F39C31".
        ds.setColor(Color.parseColor(color));
        ds.setUnderlineText(false);
    }
}
