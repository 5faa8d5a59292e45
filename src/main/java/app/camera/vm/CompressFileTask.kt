/*
 * Compresses one image file with Luban into the shared compress directory and posts a Uri for the
 * first output file to uriLiveData. It is launched as a coroutine block, so the launcher chooses
 * the dispatcher. A null file posts nothing.
 */
package app.camera.vm

import android.net.Uri
import java.io.File
import com.blankj.utilcode.util.Utils
import kotlinx.coroutines.CoroutineScope
import top.zibin.luban.Luban

/**
 * 协程任务：压缩文件并发布压缩结果的 Uri
 */
class CompressFileTask(
    private val file: File?,
    private val viewModel: ScanCameraViewModel
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        if (file == null) {
            return
        }
        val builder = Luban.with(Utils.getApp())
        builder.setTargetDir(ScanCameraViewModel.getCompressDir(viewModel))
        builder.load(file)
        val luban = builder.get()
        try {

            if (luban.isNotEmpty()) {
                // postValue is used because this runs off the main thread. Only the first
                // compressed file is published.
                luban[0]?.let { viewModel.uriLiveData.postValue(Uri.fromFile(it)) }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
