/*
 * Draws the ad module's custom views into bitmaps and checks single pixels. RoundLayout must cut
 * away only the bottom-left corner set by its attribute, including after a resize, and
 * RoundImageView must round its picture. WebTaskProgressView must animate to 100, fire its
 * completion callback once and then stop posting frames, or never fire once cancelled; runFrames
 * steps the main looper one task at a time to watch this.
 */
package com.xm.ark.adcore.ad.view

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Looper
import android.view.View
import com.xm.ark.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class AdViewsTest {
    private val context = RuntimeEnvironment.getApplication()

    /** The view drawn at [size]×[size] px. */
    private fun render(view: View, size: Int = 100): Bitmap {
        // EXACTLY specs make the view exactly size by size px whatever it would ask for, so the
        // corner pixels the tests probe sit at fixed spots.
        view.measure(View.MeasureSpec.makeMeasureSpec(size, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(size, View.MeasureSpec.EXACTLY))
        view.layout(0, 0, size, size)
        val bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888)
        view.draw(Canvas(bitmap))
        return bitmap
    }

    @Test
    fun roundLayoutRoundsOnlyTheCornerItIsGiven() {
        val attrs = Robolectric.buildAttributeSet()
            .addAttribute(R.attr.bottomLeftRadius, "40px")
            .addAttribute(R.attr.backColor, "#FF0000")
            .build()
        val layout = RoundLayout(context, attrs)
        var bitmap = render(layout)
        // With size 100 and a 40 px bottom-left radius the arc's centre is (40, 60); (2, 97) lies
        // about 53 px from it, past the radius, so it is transparent, while (97, 97) and (2, 2)
        // sit in unrounded corners.
        assertEquals(0, Color.alpha(bitmap.getPixel(2, 97)))
        assertEquals(Color.RED, bitmap.getPixel(97, 97))
        assertEquals(Color.RED, bitmap.getPixel(2, 2))
        // resized: the corner follows the new size
        bitmap = render(layout, 60)
        assertEquals(0, Color.alpha(bitmap.getPixel(2, 57)))
        assertEquals(Color.RED, bitmap.getPixel(57, 57))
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

    private fun progressView(completions: IntArray): WebTaskProgressView {
        val activity = Robolectric.buildActivity(android.app.Activity::class.java).setup().get()
        val view = WebTaskProgressView(activity)
        activity.setContentView(view)
        // The count lives in an array passed in, so this callback can bump a number the calling
        // test still holds.
        view.setCompleRunnable { completions[0]++ }
        view.setProgressWithAnim(100f)
        return view
    }

    /** Runs the main looper frame by frame until nothing more is waiting, at most [tasks] tasks. */
    private fun runFrames(tasks: Int) {
        val looper = shadowOf(Looper.getMainLooper())
        for (i in 0 until tasks) {
            // ShadowLooper reports Duration.ZERO when nothing is scheduled, which ends the loop
            // early; the tasks cap stops a view that keeps posting from looping forever.
            if (looper.nextScheduledTaskTime == Duration.ZERO) return
            looper.runOneTask()
        }
    }

    @Test
    fun webTaskProgressRunsToTheEndReportsItOnceAndStops() {
        val completions = IntArray(1)
        progressView(completions)
        runFrames(5000)
        assertEquals(1, completions[0])
        // no further round is waiting once the target is reached
        assertEquals(Duration.ZERO, shadowOf(Looper.getMainLooper()).nextScheduledTaskTime)
    }

    @Test
    fun webTaskProgressStopsWhenCancelled() {
        val completions = IntArray(1)
        val view = progressView(completions)
        runFrames(50)
        view.cancelAnimation()
        runFrames(5000)
        assertEquals(0, completions[0])
    }
}
