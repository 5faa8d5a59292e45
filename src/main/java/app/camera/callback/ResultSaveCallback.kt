package app.camera.callback

import android.os.Handler
import com.lwh.image.fragment.ScanCameraActivity
import g.l.a.m_2
import java.io.File

/**
 * 图片保存结果回调
 */

class ResultSaveCallback(private val activity: ScanCameraActivity) : g.l.a.b() {

    override fun a(result: m_2) {
        // The target is activity.FileName inside the cache directory. FileReadyCallback receives
        // the written file.
        val pathFile = File(activity.cacheDir, activity.FileName)
        app.camera.callback.FileReadyCallback(activity).apply {
            g.l.a.t.g_2.a(g.l.a.e_2(result.a, pathFile, Handler(), this))
        }
    }
}
