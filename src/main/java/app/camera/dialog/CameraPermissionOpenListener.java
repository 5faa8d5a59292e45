/*
 * Handles the 开启权限 button of the camera permission dialog. It tells the dialog's listener, when
 * one is set, that permission was confirmed, then dismisses the dialog and logs the click.
 */
package app.camera.dialog;

import android.view.View;

import app.analytics.Analytics;

/**
 * 说明: 开启权限
 */
public final class CameraPermissionOpenListener implements View.OnClickListener {
    public final ScanPermissionDialog dialog;

    public CameraPermissionOpenListener(ScanPermissionDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        ScanPermissionDialog.PermissionListener permissionListener = dialog.listener;
        // The listener runs before dismiss, while the dialog is still showing.
        if (permissionListener != null) permissionListener.onPermissionConfirmed();
        dialog.dismiss();
        Analytics.logEvent("pop_click", "pop_title", "摄像头权限说明", "ck_module", "开启权限");
    }
}
