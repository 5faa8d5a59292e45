/*
 * Draws a Switch into an 80×40 bitmap in both states. It samples one pixel in each half to check
 * which of the four colours given to setColors appears where.
 */
package com.test.rommatch.view

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.view.View
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class SwitchTest {

    @Test
    fun drawsItsStateInItsColours() {
        val switch = Switch(RuntimeEnvironment.getApplication())
        switch.setColors(Color.GREEN, Color.WHITE, Color.GRAY, Color.BLACK)
        // Exact specs and an explicit layout give the view its 80×40 bounds; without them it would
        // draw at no size.
        switch.measure(View.MeasureSpec.makeMeasureSpec(80, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(40, View.MeasureSpec.EXACTLY))
        switch.layout(0, 0, 80, 40)
        fun draw() = Bitmap.createBitmap(80, 40, Bitmap.Config.ARGB_8888).also { switch.draw(Canvas(it)) }

        switch.isChecked = true
        var bitmap = draw()
        // Checked: (20,20) on the left is GREEN and (60,20) on the right is WHITE, the first two
        // colours.
        assertEquals(Color.GREEN, bitmap.getPixel(20, 20))
        assertEquals(Color.WHITE, bitmap.getPixel(60, 20))

        switch.isChecked = false
        bitmap = draw()
        // Unchecked: BLACK on the left and GRAY on the right, the last two colours in reverse
        // order.
        assertEquals(Color.BLACK, bitmap.getPixel(20, 20))
        assertEquals(Color.GRAY, bitmap.getPixel(60, 20))
    }
}
