package app.camera.callback

import com.lwh.image.fragment.ScanCameraActivity
import com.otaliastudios.cameraview.CameraListener
import com.otaliastudios.cameraview.PictureResult
import java.io.File

/**
 * 图片保存结果回调
 */

class ResultSaveCallback(private val activity: ScanCameraActivity) : CameraListener() {

    override fun onPictureTaken(result: PictureResult) {
        // The target is activity.fileName inside the cache directory. FileReadyCallback receives
        // the written file.
        val pathFile = File(activity.cacheDir, activity.fileName)
        result.toFile(pathFile, FileReadyCallback(activity))
    }
}
