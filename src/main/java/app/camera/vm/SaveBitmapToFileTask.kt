/*
 * Saves a bitmap under a time-stamped name in the app's external pictures directory, compresses
 * that file with Luban, and posts the compressed file's absolute path to messageLiveData. A failed
 * save or an empty Luban result posts null instead, so a null message marks failure. A null bitmap
 * returns at once and posts nothing. The saved original is not deleted here.
 */
package app.camera.vm

import android.graphics.Bitmap
import android.os.Environment
import java.io.File
import java.io.FileOutputStream
import com.blankj.utilcode.util.Utils
import kotlinx.coroutines.CoroutineScope
import top.zibin.luban.Luban

/**
 * 协程任务：把 bitmap 存成文件，压缩后发布压缩文件的路径
 */
class SaveBitmapToFileTask(
    private val bitmap: Bitmap?,
    private val viewModel: ScanCameraViewModel
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        if (bitmap == null) {
            return
        }
        val externalFilesDir = Utils.getApp()
                .getExternalFilesDir(Environment.DIRECTORY_PICTURES)
        val picFormat = "%s%s"
        // With currentTimeMillis equal to 12345, the name is "CACHE_12345.jpg". The millisecond
        // stamp gives saves made in different milliseconds different names.
        val picFileName = String.format(picFormat, "CACHE_${System.currentTimeMillis()}", ".jpg")
        val pictureFile = File(externalFilesDir, picFileName)
        if (saveBitmapToFile(bitmap, pictureFile)) {
            val builder = Luban.with(Utils.getApp())
            builder.setTargetDir(ScanCameraViewModel.getCompressDir(viewModel))
            builder.load(pictureFile)
            val luban = builder.get()
            if (luban.isNotEmpty()) {
                // Returning here skips the null post below, so a successful save posts only the
                // path.
                viewModel.messageLiveData.postValue(luban[0].absolutePath)
                return
            }
        }
        viewModel.messageLiveData.postValue(null)
    }


    /**
     * 保存bitmap到文件
     * @param bitmap      目标bitmap
     * @param file        保存生成的文件
     * @return 是否成功
     */
    private fun saveBitmapToFile(bitmap: Bitmap, file: File): Boolean {
        // Writes the bitmap as PNG at quality 100 (PNG ignores the quality value). It returns true
        // only when compress and flush both finish without an exception.
        var outStream: FileOutputStream? = null
        var result = false
        try {
            if (!file.exists()) {
                file.createNewFile()
            }
            val format = Bitmap.CompressFormat.PNG
            val quality = 100
            outStream = FileOutputStream(file)
            bitmap.compress(format, quality, outStream)

            outStream.flush()
            result = true
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            // Closing in finally releases the stream on both success and failure. The stream is
            // still null if the exception happened before it was opened.
            outStream?.close()
        }
        return result
    }
}
