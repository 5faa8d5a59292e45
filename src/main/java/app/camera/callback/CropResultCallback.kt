/*
 * Passes a crop result to SaveBitmapToFileTask, which saves and compresses the cropped bitmap and
 * reports through the activity's view model.
 */
package app.camera.callback

import app.camera.vm.SaveBitmapToFileTask
import androidx.lifecycle.viewModelScope
import com.lwh.base.image_crop.view.ImageCropView
import com.lwh.image.fragment.ScanCameraActivity
import image.crop.ImageCropData
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class CropResultCallback(private val activity: ScanCameraActivity) : ImageCropView.OnCropResultListener {
    override fun onCropResult(cropData: ImageCropData?) {
        val viewModel = activity.viewModel
        val bitmap = cropData?.crop
        // The task runs on the IO dispatcher inside viewModelScope. A null crop or bitmap still
        // launches it, but the task then returns without posting anything.
        viewModel.viewModelScope.launch(
            Dispatchers.IO,
            block = SaveBitmapToFileTask(bitmap, viewModel)
        )
    }
}
