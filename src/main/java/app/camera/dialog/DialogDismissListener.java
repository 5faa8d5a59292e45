/*
 * Closes the measurement help dialog on click; the clicked view itself is not used.
 */
package app.camera.dialog;

import android.view.View;

/**
 * 说明: 关闭dialog
 */
public final class DialogDismissListener implements View.OnClickListener {
    public final MeasureHelpDialog dialog;

    public DialogDismissListener(MeasureHelpDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        dialog.dismiss();
    }
}
