package app.camera.vm

import android.net.Uri
import d.a.y
import j.v.b.p
import java.io.File

/**
 * 协程任务：压缩文件并发布压缩结果的 Uri
 */
class CompressFileTask(
    private val file: File?,
    private val viewModel: ScanCameraViewModel,
    completion: j.t.d_2<Any?>?
) : j.t.j.a.h_2(2, completion), p<y, j.t.d_2<in j.p>, Any?> {

    override fun f(scope: y, continuation: j.t.d_2<in j.p>): Any? {
        return CompressFileTask(file, viewModel, continuation as j.t.d_2<Any?>).h(j.p.a)
    }

    override fun g(value: Any?, completion: j.t.d_2<*>): j.t.d_2<j.p> {
        return CompressFileTask(file, viewModel, completion as j.t.d_2<Any?>) as j.t.d_2<j.p>
    }

    override fun h(result: Any?): Any? {
        h.a.j.a.c3(result)
        // A null file returns without posting anything to uriLiveData.
        if (file == null) {
            return j.p.a
        }
        val builder = o.a.a.g_2.a(f.s.a.n())
        builder.b = ScanCameraViewModel.getCompressDir(viewModel)
        builder.c.add(o.a.a.e_2(builder, file))
        // Output goes to the "luban" folder from getCompressDir. Exceptions from this call are not
        // caught below.
        val luban = builder.a()
        try {

            if (luban.isNotEmpty()) {
                // Only the first output is published, as a file Uri. Exceptions while publishing
                // are printed and nothing is posted.
                luban[0]?.let { viewModel.uriLiveData.i(Uri.fromFile(it)) }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return j.p.a
    }
}
