/*
 * Closes the camera permission explanation dialog without invoking its permission listener, then
 * logs the close click as a popup analytics event.
 */
package app.camera.dialog;

import android.view.View;

import app.analytics.Analytics;

/**
 * 说明: 点击弹窗关闭
 */
public final class CameraPermissionCloseListener implements View.OnClickListener {
    public final ScanPermissionDialog dialog;

    public CameraPermissionCloseListener(ScanPermissionDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        dialog.dismiss();
        Analytics.logEvent("pop_click", "pop_title", "摄像头权限说明", "ck_module", "关闭");
    }
}
