/*
 * Switches the camera screen's recognition type when an item in its type list is tapped, and logs
 * the tap with every 识别 removed from the title.
 */
package app.camera.callback;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.lwh.image.fragment.ScanCameraActivity;

import app.analytics.Analytics;

/**
 * 说明: 列表适配器条目点击切换识别类型
 */
public final class ScanItemClickListener implements OnItemClickListener {
    public final ScanCameraActivity activity;


    public ScanItemClickListener(ScanCameraActivity activity) {
        this.activity = activity;
    }

    /**
     * position indexes the adapter's data list. An out-of-range position throws.
     */
    @Override
    public final void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        String title = activity.typeAdapter.getData().get(position);
        activity.switchScanType(title);
        // For example, the title 文字识别 is logged as 扫描页底部_点击文字.
        Analytics.logEvent("app_activity", "activity_name", "扫描识物", "activity_state", "扫描页底部_点击" + title.replace("识别", ""));
    }
}
