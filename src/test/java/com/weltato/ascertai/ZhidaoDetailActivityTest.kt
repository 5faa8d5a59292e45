/*
 * Drives ZhidaoDetailActivity under Robolectric: the "type" extra sets the title and picks the
 * list, tapping a row copies its text to the clipboard and shows a toast, the back icon finishes
 * the activity, and an unknown or missing type gives an empty list. Every test builds its activity
 * through open(), which runs it to a visible state.
 */
package com.weltato.ascertai

import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.os.Looper
import org.robolectric.RuntimeEnvironment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class ZhidaoDetailActivityTest {

    private fun open(type: String?): ZhidaoDetailActivity {
        val intent = Intent(RuntimeEnvironment.getApplication(), ZhidaoDetailActivity::class.java)
        if (type != null) intent.putExtra("type", type)
        return Robolectric.buildActivity(ZhidaoDetailActivity::class.java, intent).setup().visible().get()
    }

    @Test
    fun listsTheTypeAndCopiesATappedItem() {
        val activity = open("雨晴谚语")
        assertEquals("雨晴谚语", activity.binding.tvTitle.text.toString())
        assertEquals(11, activity.adapter.itemCount)

        // A RecyclerView makes its view holders only once it is measured and laid out, so without
        // these two calls findViewHolderForAdapterPosition gives null and the !! throws.
        activity.binding.rv.measure(0, 0)
        activity.binding.rv.layout(0, 0, 1080, 1920)
        activity.binding.rv.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        // Running the main looper's waiting tasks lets any work the click posted finish before the
        // clipboard and toast are read.
        shadowOf(Looper.getMainLooper()).idle()
        val clipboard = activity.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        assertEquals("东闪空,西闪雨，南闪火门开,北闪连夜来", clipboard.primaryClip!!.getItemAt(0).text.toString())
        assertEquals("已复制到剪贴板", ShadowToast.getTextOfLatestToast())

        activity.binding.ivBack.performClick()
        assertTrue(activity.isFinishing)
    }

    @Test
    fun anUnknownOrMissingTypeShowsAnEmptyList() {
        assertEquals(0, open("其他").adapter.itemCount)
        val activity = open(null)
        assertEquals("", activity.binding.tvTitle.text.toString())
        assertEquals(0, activity.adapter.itemCount)
    }
}
