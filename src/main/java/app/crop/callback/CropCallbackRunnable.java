/*
 * Computes the crop view's cropped bitmap data and hands it to the view's crop result listener;
 * with no listener set, nothing receives the result.
 */
package app.crop.callback;

import com.lwh.base.image_crop.view.ImageCropView;

import image.crop.ImageCropData;

/**
 * 说明: 采用剪切的回调操作
 */
public final class CropCallbackRunnable implements Runnable {
    public final ImageCropView cropView;

    public CropCallbackRunnable(ImageCropView cropView) {
        this.cropView = cropView;
    }

    @Override
    public final void run() {
        ImageCropData imageCropData = cropView.getCroppedBitmap();
        ImageCropView.OnCropResultListener delegate = cropView.onCropListener;
        if (delegate != null) {
            delegate.onCropResult(imageCropData);
        }
    }
}
