/*
 * Shared helpers for the scan tests. picture draws a fixed 800×1200 image and encodes it,
 * pictureFile writes it as picture.png, and waitFor polls the main looper for results that arrive
 * from other threads.
 */
package com.lwh.image.fragment

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.os.Looper
import org.junit.Assert.assertTrue
import org.robolectric.Shadows.shadowOf
import java.io.ByteArrayOutputStream
import java.io.File

/** A 800×1200 picture: white, with a tall and a wide black bar and a green square. */
fun picture(format: Bitmap.CompressFormat = Bitmap.CompressFormat.PNG, blank: Boolean = false): ByteArray {
    val bitmap = Bitmap.createBitmap(800, 1200, Bitmap.Config.ARGB_8888)
    val canvas = Canvas(bitmap)
    canvas.drawColor(Color.WHITE)
    if (!blank) {
        val paint = Paint()
        paint.color = Color.BLACK
        // Black bars: one 100 wide and 400 tall at x 100–200, one 400 wide and 150 tall at y
        // 700–850. The green square is 250 on a side.
        canvas.drawRect(100f, 100f, 200f, 500f, paint)
        canvas.drawRect(300f, 700f, 700f, 850f, paint)
        paint.color = Color.rgb(30, 160, 40)
        canvas.drawRect(400f, 150f, 650f, 400f, paint)
    }
    // Quality 90 affects only JPEG, since PNG is lossless and ignores it.
    return ByteArrayOutputStream().also { bitmap.compress(format, 90, it) }.toByteArray()
}

/**
 * Always PNG. The same name in the same dir is overwritten on each call, so blank and non-blank
 * calls replace each other.
 */
fun pictureFile(dir: File, blank: Boolean = false): File = File(dir, "picture.png").apply { writeBytes(picture(blank = blank)) }

/** Runs the main looper until the condition holds, while the app's threads and the stub servers work. */
fun waitFor(what: String, condition: () -> Boolean) {
    // At most 200 rounds of 50 ms, about ten seconds, before the final assert fails with the given
    // description.
    repeat(200) {
        shadowOf(Looper.getMainLooper()).idle()
        if (condition()) return
        Thread.sleep(50)
    }
    assertTrue("timed out waiting for $what", condition())
}
