/*
 * Holds the scan screen's shared state: LiveData channels that background tasks post results to,
 * the current recognition type, and a busy flag. The companion supplies the Luban output directory
 * that the compress and save tasks write into.
 */
package app.camera.vm

import android.graphics.Bitmap
import android.net.Uri
import android.os.Environment
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.blankj.utilcode.util.Utils
import java.io.File

/**
 * 识别结果的ViewModel
 */
class ScanCameraViewModel : ViewModel() {

    var isBusy: Boolean = false

    val uriLiveData = MutableLiveData<Uri>()
    val bitmapLiveData = MutableLiveData<Bitmap>()
    val messageLiveData = MutableLiveData<String?>()
    @JvmField
    var recognitionType = "text"

    /**
     * Maps a recognition type key to its screen title. For example, "car" gives 车型识别, and an
     * unrecognized key such as "xyz" falls through to 二维码识别.
     */
    fun getRecognitionTitle(type: String): String = when (type) {
        "plant" -> "植物识别"
        "animal" -> "动物识别"
        "car" -> "车型识别"
        "fruits" -> "果蔬识别"
        "text" -> "文字识别"
        "count" -> "物体计数"
        "distance" -> "测量识别"
        else -> "二维码识别"
    }


    companion object {
        /**
         * 鲁班压缩文件夹
         */
        @JvmStatic
        fun getCompressDir(viewModel: ScanCameraViewModel): String {
            // The folder is "luban" under the app's external pictures directory. It is created on
            // first use and reused afterwards.
            val rootFile =
                    File(Utils.getApp().getExternalFilesDir(Environment.DIRECTORY_PICTURES), "luban")
            if (!rootFile.exists()) {
                rootFile.mkdirs()
            }
            return rootFile.absolutePath
        }
    }
}
