/*
 * Posted work that switches the camera screen to the crop layout and shows a given bitmap in the
 * crop view, with an initial crop rectangle inset 85dp on every side. It touches views, so it must
 * run on the main thread.
 */
package app.camera.callback;

import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;

import com.blankj.utilcode.util.SizeUtils;
import com.lwh.base.image_crop.view.ImageCropView;
import com.lwh.image.fragment.ScanCameraActivity;

/**
 * 说明: 展示图片裁剪
 */
public final class ShowCropRunnable implements Runnable {
    public final ScanCameraActivity activity;
    public final Bitmap bitmap;


    public ShowCropRunnable(ScanCameraActivity activity, Bitmap bitmap) {
        this.activity = activity;
        this.bitmap = bitmap;
    }


    @Override
    public final void run() {
        activity.binding.layoutCrop.setVisibility(View.VISIBLE);
        activity.binding.layoutCamera.setVisibility(View.GONE);
        int margin = SizeUtils.dp2px(85.0f);
        // At 3 px per dp, a 1080x1440 bitmap gives Rect(255, 255, 825, 1185); a bitmap narrower
        // than 170dp makes right smaller than left.
        Rect rect = new Rect(margin, margin, bitmap.getWidth() - margin, bitmap.getHeight() - margin);
        ImageCropView cropView = activity.binding.icvCrop;
        BitmapDrawable bitmapDrawable = new BitmapDrawable(activity.getResources(), bitmap);
        cropView.setImageDrawable(bitmapDrawable);
        cropView.setMaskColor(null);
        cropView.setInitRect(rect);
    }
}
