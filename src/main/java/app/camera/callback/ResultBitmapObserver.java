/*
 * Shows each bitmap delivered by the observed LiveData in the result screen's photo view, passing
 * null through unchanged.
 */
package app.camera.callback;

import android.graphics.Bitmap;

import com.lwh.image.fragment.ScanResultActivity;

import androidx.lifecycle.Observer;

/**
 * 说明: 结果展示图片数据
 */
public final class ResultBitmapObserver implements Observer {
    public final ScanResultActivity activity;

    public ResultBitmapObserver(ScanResultActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onChanged(Object obj) {
        Bitmap bitmap = (Bitmap) obj;
        activity.binding.ivPhoto.setImageBitmap(bitmap);
    }
}
