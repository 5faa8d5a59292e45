package app.camera.vm

import android.graphics.BitmapFactory
import android.net.Uri
import d.a.y
import j.v.b.p

/**
 * 协程任务：压缩 Uri 指向的图片并发布解码后的 bitmap
 */
class CompressUriTask(
    private val uri: Uri?,
    private val viewModel: ScanCameraViewModel,
    completion: j.t.d_2<Any?>?
) : j.t.j.a.h_2(2, completion), p<y, j.t.d_2<in j.p>, Any?> {

    override fun f(scope: y, continuation: j.t.d_2<in j.p>): Any? {
        return CompressUriTask(uri, viewModel, continuation as j.t.d_2<Any?>).h(j.p.a)
    }

    override fun g(value: Any?, completion: j.t.d_2<*>): j.t.d_2<j.p> {
        return CompressUriTask(uri, viewModel, completion as j.t.d_2<Any?>) as j.t.d_2<j.p>
    }

    override fun h(result: Any?): Any? {
        h.a.j.a.c3(result)
        // A null uri returns without posting anything to bitmapLiveData.
        if (uri == null) {
            return j.p.a
        }
        val builder = o.a.a.g_2.a(f.s.a.n())
        builder.b = ScanCameraViewModel.getCompressDir(viewModel)
        builder.c.add(o.a.a.f_2(builder, uri))
        val luban = builder.a()
        try {
            if (luban.isNotEmpty()) {
                // The first compressed file is decoded whole. decodeFile returns null for an
                // undecodable file, and that null is posted.
                luban[0]?.let { viewModel.bitmapLiveData.i(BitmapFactory.decodeFile(it.absolutePath)) }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return j.p.a
    }
}
