package com.xm.ark.adcore.ad.view

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Looper
import android.view.View
import com.xm.ark.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class AdViewsTest {
    private val context = RuntimeEnvironment.getApplication()

    /** The view drawn at 100×100 px, as its parent would (its layers restored). */
    private fun render(view: View): Bitmap {
        view.measure(View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY))
        view.layout(0, 0, 100, 100)
        val bitmap = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        val count = canvas.save()
        view.draw(canvas)
        canvas.restoreToCount(count)
        return bitmap
    }

    @Test
    fun roundLayoutRoundsOnlyTheCornerItIsGiven() {
        val attrs = Robolectric.buildAttributeSet()
            .addAttribute(R.attr.bottomLeftRadius, "40px")
            .addAttribute(R.attr.backColor, "#FF0000")
            .build()
        val bitmap = render(RoundLayout(context, attrs))
        assertEquals(0, Color.alpha(bitmap.getPixel(2, 97)))
        assertEquals(Color.RED, bitmap.getPixel(97, 97))
        assertEquals(Color.RED, bitmap.getPixel(2, 2))
    }

    @Test
    fun roundImageViewRoundsItsPicture() {
        val attrs = Robolectric.buildAttributeSet().addAttribute(R.attr.imgRadius, "40px").build()
        val view = RoundImageView(context, attrs)
        view.setImageDrawable(ColorDrawable(Color.BLUE))
        val bitmap = render(view)
        assertEquals(0, Color.alpha(bitmap.getPixel(2, 2)))
        assertEquals(0, Color.alpha(bitmap.getPixel(97, 97)))
        assertEquals(Color.BLUE, bitmap.getPixel(50, 50))
    }

    @Test
    fun webTaskProgressRunsToTheEndAndReportsIt() {
        val activity = Robolectric.buildActivity(android.app.Activity::class.java).setup().get()
        val view = WebTaskProgressView(activity)
        activity.setContentView(view)
        var completed = false
        view.setCompleRunnable { completed = true }
        view.setProgressWithAnim(100f)
        // Frame by frame: idling the looper would follow the bar's rounds, which restart while
        // the sum of its steps stays a rounding error under the target.
        val looper = shadowOf(Looper.getMainLooper())
        for (i in 0 until 1000) {
            if (completed) break
            looper.runOneTask()
        }
        assertTrue(completed)
    }
}
