/*
 * Handles a tap on a scan card in the fragment's list by recording the tapped item as the
 * fragment's selectedItem. If camera permission is held and no permission tip is needed, it opens
 * the camera screen for that item's scan type. Otherwise it shows the permission dialog with the
 * fragment as its listener. A missing adapter, item or context makes the tap do nothing.
 */
package app.camera.callback;

import android.content.Context;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.lwh.image.bean.ScanItem;
import com.lwh.image.fragment.ScanCameraActivity;
import com.lwh.image.fragment.ScanFragment;

import app.camera.dialog.ScanPermissionDialog;

import ui.scan.ScanAdapter;

/**
 * 说明: 卡片点击事件
 */
public final class ScanFragmentItemClickListener implements OnItemClickListener {
    public final ScanFragment fragment;

    public ScanFragmentItemClickListener(ScanFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        ScanAdapter scanAdapter = fragment.scanAdapter;
        if (scanAdapter != null) {
            ScanItem scanItem = scanAdapter.getItemOrNull(position);
            if (scanItem != null) {
                // Stored before the permission check, so selectedItem holds the tapped card
                // whether the camera or the dialog follows.
                fragment.selectedItem = scanItem;
                Context context = fragment.getContext();
                if (context != null) {
                    if (fragment.hasCameraPermission() && !fragment.needShowPermissionTip()) {
                        ScanItem scanItem2 = fragment.selectedItem;
                        if (scanItem2 != null) ScanCameraActivity.start(context, scanItem2.getScanType());
                    } else {
                        new ScanPermissionDialog(context, fragment).show();
                    }
                }
            }
        }
    }
}
