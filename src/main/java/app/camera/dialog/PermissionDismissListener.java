package app.camera.dialog;

import android.view.View;

/**
 * 说明: 权限弹窗消失
 */
public final class PermissionDismissListener implements View.OnClickListener {
    /**
     * The dialog this listener closes.
     */
    public final MeasureErrorDialog dialog;

    public PermissionDismissListener(MeasureErrorDialog dialog) {
        this.dialog = dialog;
    }

    /**
     * Closes the measure error dialog. The clicked view is ignored.
     */
    @Override
    public final void onClick(View v) {
        dialog.dismiss();
    }
}
