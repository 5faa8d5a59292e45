package app.camera.dialog;

import android.view.View;

/**
 * 说明: 测量错误弹窗消失
 */
public final class MeasureErrorDismissListener implements View.OnClickListener {
    /**
     * The dialog this listener closes.
     */
    public final MeasureErrorDialog dialog;

    public MeasureErrorDismissListener(MeasureErrorDialog dialog) {
        this.dialog = dialog;
    }

    /**
     * Closes the measure error dialog. The clicked view is ignored.
     */
    @Override
    public final void onClick(View v) {
        MeasureErrorDialog dialog = this.dialog;
        dialog.dismiss();
    }
}
