/*
 * Click handler for the disagree button; it stores nothing, so the dialog appears again on the
 * next launch.
 */
package app.dialog.protocol;

import android.view.View;

/**
 * Disagree: closes the dialog and the app.
 */
public final class DisagreeListener implements View.OnClickListener {
    public final ProtocolDialog dialog;

    public DisagreeListener(ProtocolDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        dialog.activity.finish();
    }
}
