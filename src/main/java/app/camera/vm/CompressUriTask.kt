/*
 * Compresses the image behind a Uri with Luban into the shared compress directory, decodes the
 * first output file, and posts that bitmap to bitmapLiveData. A null Uri or an empty result posts
 * nothing.
 */
package app.camera.vm

import android.graphics.BitmapFactory
import android.net.Uri
import com.blankj.utilcode.util.Utils
import kotlinx.coroutines.CoroutineScope
import top.zibin.luban.Luban

/**
 * 协程任务：压缩 Uri 指向的图片并发布解码后的 bitmap
 */
class CompressUriTask(
    private val uri: Uri?,
    private val viewModel: ScanCameraViewModel
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        if (uri == null) {
            return
        }
        val builder = Luban.with(Utils.getApp())
        builder.setTargetDir(ScanCameraViewModel.getCompressDir(viewModel))
        builder.load(uri)
        val luban = builder.get()
        try {
            if (luban.isNotEmpty()) {
                // postValue lets this background task deliver the result. decodeFile returns null
                // for a file it cannot decode, and that null is posted as it is.
                luban[0]?.let { viewModel.bitmapLiveData.postValue(BitmapFactory.decodeFile(it.absolutePath)) }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
