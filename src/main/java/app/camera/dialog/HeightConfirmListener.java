/*
 * On confirm, reads the height text from the dialog's input field and passes it to the dialog's
 * height listener if one is set, then closes the dialog and logs the click.
 */
package app.camera.dialog;

import android.view.View;
import android.widget.EditText;

import app.analytics.Analytics;

import com.coinerect.caricatu.R;

/**
 * 说明: 确认按钮
 */
public final class HeightConfirmListener implements View.OnClickListener {

    public final HeightInputDialog dialog;

    public final View view;

    public HeightConfirmListener(View view, HeightInputDialog dialog) {
        this.view = view;
        this.dialog = dialog;
    }


    @Override
    public final void onClick(View v) {
        // The text is passed raw and unparsed, so an empty or non-numeric entry reaches the
        // listener as it is.
        String heightStr = ((EditText) view.findViewById(R.id.et_camera_height)).getText().toString();
        HeightInputDialog.HeightListener heightListener = dialog.listener;
        if (heightListener != null) heightListener.onHeightInput(heightStr);
        dialog.dismiss();
        Analytics.logEvent("pop_click", "pop_title", "输入身高", "ck_module", "确定");
    }
}
