package app.camera.callback

import app.camera.vm.SaveBitmapToFileTask
import com.lwh.base.image_crop.view.ImageCropView
import com.lwh.image.fragment.ScanCameraActivity
import d.a.g0
import image.crop.ImageCropData

/**
 * Sends the cropped bitmap to SaveBitmapToFileTask. A null crop still starts the task, which then
 * returns at once.
 */
class CropResultCallback(private val activity: ScanCameraActivity) : ImageCropView.OnCropResultListener {
    override fun onCropResult(cropData: ImageCropData?) {
        val viewModel = activity.vm
        val bitmap = cropData?.crop
        j.y.o.b.a1.m.k1.c.P(
            f.h.b.f_2.q(viewModel), g0.b_4, null,
            SaveBitmapToFileTask(bitmap, viewModel, null), 2, null
        )
    }
}
