package app.camera.callback

import app.camera.vm.CompressFileTask
import com.lwh.image.fragment.ScanCameraActivity
import d.a.g0
import java.io.File

/**
 * 文件准备完成回调
 */
class FileReadyCallback(private val activity: ScanCameraActivity) : g.l.a.l_2 {
    override fun a(file: File?) {
        // A null file starts nothing. Otherwise CompressFileTask compresses it and publishes its
        // Uri.
        file?.let {
            val viewModel = activity.vm
            j.y.o.b.a1.m.k1.c.P(
                f.h.b.f_2.q(viewModel), g0.b_4, null,
                CompressFileTask(it, viewModel, null), 2, null
            )
        }
    }
}
