package app.camera.callback;

import android.view.View;

import com.lwh.image.fragment.ScanCameraActivity;

import app.analytics.Analytics;

/**
 * 说明: 列表适配器条目点击切换识别类型
 */
public final class ScanItemClickListener implements g.f.a.a.a.b.b_2 {
    public final ScanCameraActivity activity;


    public ScanItemClickListener(ScanCameraActivity activity) {
        this.activity = activity;
    }

    /**
     * position indexes the adapter's list q. An out-of-range position throws.
     */
    @Override
    public final void a(g.f.a.a.a.b adapter, View view, int position) {
        ScanCameraActivity activity = this.activity;
        String title = activity.typeAdapter.q.get(position);
        activity.switchScanType(title);
        // The event label ends with a value derived from the tapped title.
        Analytics.logEvent("app_activity", "activity_name", "扫描识物", "activity_state", "扫描页底部_点击" + j.a0.f_2.t(title, "识别", "", false, 4));
    }
}
