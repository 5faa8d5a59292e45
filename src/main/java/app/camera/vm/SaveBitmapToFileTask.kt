package app.camera.vm

import android.graphics.Bitmap
import android.os.Environment
import d.a.y
import j.v.b.p
import java.io.File
import java.io.FileOutputStream

/**
 * 协程任务：把 bitmap 存成文件，压缩后发布压缩文件的路径
 */
class SaveBitmapToFileTask(
    private val bitmap: Bitmap?,
    private val viewModel: ScanCameraViewModel,
    completion: j.t.d_2<Any?>?
) : j.t.j.a.h_2(2, completion), p<y, j.t.d_2<in j.p>, Any?> {

    /**
     * Each call builds a new instance with the same bitmap and view model, so runs share no state.
     */
    override fun f(scope: y, continuation: j.t.d_2<in j.p>): Any? {
        return SaveBitmapToFileTask(bitmap, viewModel, continuation as j.t.d_2<Any?>).h(j.p.a)
    }

    override fun g(value: Any?, completion: j.t.d_2<*>): j.t.d_2<j.p> {
        return SaveBitmapToFileTask(bitmap, viewModel, completion as j.t.d_2<Any?>) as j.t.d_2<j.p>
    }

    override fun h(result: Any?): Any? {
        h.a.j.a.c3(result)
        // A null bitmap returns without posting, so messageLiveData observers get nothing.
        if (bitmap == null) {
            return j.p.a
        }
        val externalFilesDir = f.s.a.n()
                .getExternalFilesDir(Environment.DIRECTORY_PICTURES)
        val picFormat = "%s%s"
        // Produces a name such as "CACHE_<millis>.jpg" in the app's external pictures directory.
        val picFileName = String.format(picFormat, "CACHE_${System.currentTimeMillis()}", ".jpg")
        val pictureFile = File(externalFilesDir, picFileName)
        if (saveBitmapToFile(bitmap, pictureFile)) {
            val builder = o.a.a.g_2.a(f.s.a.n())
            builder.b = ScanCameraViewModel.getCompressDir(viewModel)
            builder.c.add(o.a.a.e_2(builder, pictureFile))
            val luban = builder.a()
            // Only the first compressed file's path is published. An empty result falls through to
            // the null post below.
            if (luban.isNotEmpty()) {
                viewModel.messageLiveData.i(luban[0].absolutePath)
                return j.p.a
            }
        }
        // Null is posted when saving failed or compression produced nothing, so observers must
        // handle null.
        viewModel.messageLiveData.i(null)
        return j.p.a
    }


    /**
     * 保存bitmap到文件
     * @param bitmap      目标bitmap
     * @param file        保存生成的文件
     * @return 是否成功
     */
    private fun saveBitmapToFile(bitmap: Bitmap, file: File): Boolean {
        var outStream: FileOutputStream? = null
        var result = false
        try {
            if (!file.exists()) {
                file.createNewFile()
            }
            // PNG is lossless, so the quality value has no effect on the output.
            val format = Bitmap.CompressFormat.PNG
            val quality = 100
            outStream = FileOutputStream(file)
            bitmap.compress(format, quality, outStream)

            outStream.flush()
            result = true
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            // The stream is closed whether or not writing succeeded. result stays false if
            // anything above threw.
            outStream?.close()
        }
        return result
    }
}
