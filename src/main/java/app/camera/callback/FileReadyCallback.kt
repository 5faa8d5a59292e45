/*
 * Takes the picture file written by the camera library and launches CompressFileTask for it on the
 * IO dispatcher in the activity's view-model scope, so compression runs off the main thread. A
 * null file launches nothing.
 */
package app.camera.callback

import androidx.lifecycle.viewModelScope
import app.camera.vm.CompressFileTask
import com.lwh.image.fragment.ScanCameraActivity
import com.otaliastudios.cameraview.FileCallback
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * 文件准备完成回调
 */
class FileReadyCallback(private val activity: ScanCameraActivity) : FileCallback {
    override fun onFileReady(file: File?) {
        file?.let {
            val viewModel = activity.viewModel
            viewModel.viewModelScope.launch(
                Dispatchers.IO,
                block = CompressFileTask(it, viewModel)
            )
        }
    }
}
