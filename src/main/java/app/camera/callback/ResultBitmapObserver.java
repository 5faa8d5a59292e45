package app.camera.callback;

import android.graphics.Bitmap;

import com.lwh.image.fragment.ScanResultActivity;

import app.base.ViewBindingActivity;
import app.scan.binding.view.ScanResultBinding;

import androidx.lifecycle.Observer;

/**
 * 说明: 结果展示图片数据
 */
public final class ResultBitmapObserver implements Observer {
    public final ScanResultActivity activity;

    public ResultBitmapObserver(ScanResultActivity activity) {
        this.activity = activity;
    }

    /**
     * A null bitmap is passed through and clears the photo view.
     */
    @Override
    public final void onChanged(Object obj) {
        ViewBindingActivity activity = this.activity;
        Bitmap bitmap = (Bitmap) obj;
        ((ScanResultBinding) activity.binding).ivPhoto.setImageBitmap(bitmap);
    }
}
