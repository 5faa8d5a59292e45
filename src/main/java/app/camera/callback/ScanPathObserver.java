/*
 * Reacts to the path of the file produced for recognition. A non-empty path opens the result
 * screen with the path, the scan type and its title, then closes the camera screen. A null or
 * empty path shows a retry toast.
 */
package app.camera.callback;

import android.content.Intent;
import android.text.TextUtils;

import com.blankj.utilcode.util.ToastUtils;
import com.lwh.image.fragment.ScanCameraActivity;
import com.lwh.image.fragment.ScanResultActivity;

import androidx.lifecycle.Observer;

/**
 * 说明: 识别结果
 */
public final class ScanPathObserver implements Observer {
    public final ScanCameraActivity activity;

    public ScanPathObserver(ScanCameraActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onChanged(Object obj) {
        String filePath = (String) obj;
        // Re-enabled on every outcome, so after a failure the user can press confirm again.
        activity.binding.btnConfirm.setEnabled(true);
        if (!TextUtils.isEmpty(filePath)) {
            String title = activity.getViewModel().getRecognitionTitle(activity.getViewModel().recognitionType);
            String scanType = activity.getViewModel().recognitionType;
            Intent intent = new Intent(activity, ScanResultActivity.class);
            intent.putExtra("filePath", filePath);
            intent.putExtra("scanType", scanType);
            intent.putExtra("scanTypeText", title);
            activity.startActivity(intent);
            // Finishing here keeps the camera screen off the back stack once the result screen is
            // open.
            activity.finish();
        } else {
            ToastUtils.showShort("文件扫描失败，请重试");
        }
    }

}
