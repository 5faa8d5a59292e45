/*
 * Click handler for the consent dialog's agree button, holding the dialog it closes.
 */
package app.dialog.protocol;

import android.view.View;

import com.blankj.utilcode.util.SPUtils;

/**
 * Agree: remembers the consent and closes the dialog.
 */
public final class AgreeListener implements View.OnClickListener {
    public final ProtocolDialog dialog;

    public AgreeListener(ProtocolDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // Stored before dismissing, so MainActivity finds the flag on its next creation and skips
        // the dialog.
        SPUtils.getInstance().put(ProtocolDialog.KEY_AGREED, true);
        dialog.dismiss();
    }
}
