/*
 * When a captured bitmap arrives, switches the camera screen from the camera layout to the crop
 * layout. It then loads the bitmap into the crop view with a starting crop rectangle inset from
 * the edges. A page-view analytics event is logged on every change.
 */
package app.camera.callback;

import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;

import com.blankj.utilcode.util.SizeUtils;
import com.lwh.base.image_crop.view.ImageCropView;
import com.lwh.image.fragment.ScanCameraActivity;

import app.analytics.Analytics;

import androidx.lifecycle.Observer;

/**
 * 说明: 裁剪图片
 */
public final class CropBitmapObserver implements Observer {

    public final ScanCameraActivity activity;

    public CropBitmapObserver(ScanCameraActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onChanged(Object obj) {
        Bitmap bitmap = (Bitmap) obj;
        // A null or zero-sized bitmap leaves the screen unchanged, but the analytics event below
        // still fires.
        if (bitmap != null && bitmap.getWidth() > 0 && bitmap.getHeight() > 0) {
            activity.binding.layoutCrop.setVisibility(View.VISIBLE);
            activity.binding.layoutCamera.setVisibility(View.GONE);
            int horizontalMargin = SizeUtils.dp2px(85.0f);
            int topMargin = SizeUtils.dp2px(150.0f);
            int bottomMargin = SizeUtils.dp2px(270.0f);
            // Insets are 85dp left and right, 150dp at the top and 270dp at the bottom; at 3 px
            // per dp a 1080x1920 bitmap gives Rect(255, 450, 825, 1110).
            Rect rect = new Rect(horizontalMargin, topMargin, bitmap.getWidth() - horizontalMargin, bitmap.getHeight() - bottomMargin);
            ImageCropView cropView = activity.binding.icvCrop;
            BitmapDrawable bitmapDrawable = new BitmapDrawable(activity.getResources(), bitmap);
            cropView.setImageDrawable(bitmapDrawable);
            cropView.setMaskColor(null);
            cropView.setInitRect(rect);
        }
        Analytics.logEvent("app_activity", "activity_name", "扫描识物", "activity_state", "扫描确认页_展示");
    }
}
