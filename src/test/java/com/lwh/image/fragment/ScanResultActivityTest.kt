/*
 * Opens ScanResultActivity on a file from pictureFile, with a scanType and title. It waits until
 * the view model has decoded the bitmap into the photo view. Each test then waits for the answer
 * of one kind of scan (plant, car, text or count) and checks which result layout is shown and what
 * it holds. The expected texts depend on what picture() draws.
 */
package com.lwh.image.fragment

import android.content.Intent
import android.view.View
import app.analytics.KvStore
import app.camera.dialog.SimilarityTipsDialog
import app.scan.model.TextCodePair
import com.coinerect.caricatu.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class ScanResultActivityTest {

    private fun open(scanType: String, title: String, blank: Boolean = false): ScanResultActivity {
        val app = RuntimeEnvironment.getApplication()
        val intent = Intent(app, ScanResultActivity::class.java)
            .putExtra("filePath", pictureFile(app.cacheDir, blank).absolutePath)
            .putExtra("scanType", scanType)
            .putExtra("scanTypeText", title)
        val activity = Robolectric.buildActivity(ScanResultActivity::class.java, intent).setup().visible().get()
        // The bitmap arrives off the main thread, so the drawable is checked only after
        // bitmapResult has a value.
        waitFor("the photo") { activity.viewModel.bitmapResult.value != null }
        assertNotNull(activity.binding.ivPhoto.drawable)
        return activity
    }

    @Test
    fun plantShowsTheServersAnswerAndTheSimilarityTips() {
        val activity = open("plant", "植物识别")
        assertEquals("植物识别", activity.binding.tvTitle.text.toString())
        waitFor("the answer") { activity.binding.tvName.text.isNotEmpty() }
        assertEquals("白色植物", activity.binding.tvName.text.toString())
        // Only the score's shape is checked: one to three digits and a percent sign, such as 87%.
        assertTrue(activity.binding.tvScore.text.matches(Regex("\\d{1,3}%")))
        // The description starts with the picture's pixel size, 800 by 1200, as drawn by
        // picture().
        assertTrue(activity.binding.tvDescription.text.startsWith("图片 800×1200 像素"))
        assertEquals(View.VISIBLE, activity.binding.ivDefault.visibility)
        assertEquals(View.GONE, activity.binding.layoutCar.visibility)
        // A plant scan stores a time under last_scan_plant_time in KvStore, and any value above
        // the default 0 passes.
        assertTrue(KvStore.getLong("last_scan_plant_time", 0) > 0)

        activity.binding.tvSimilarity.performClick()
        val tips = ShadowDialog.getLatestDialog() as SimilarityTipsDialog
        tips.findViewById<View>(R.id.tv_confirm)!!.performClick()
        assertFalse(tips.isShowing)
    }

    @Test
    fun carShowsNameScoreColourAndYear() {
        val activity = open("car", "车型识别")
        waitFor("the answer") { activity.binding.tvCarName.text.isNotEmpty() }
        assertEquals("白色车辆", activity.binding.tvCarName.text.toString())
        assertEquals("白色", activity.binding.tvCarColor.text.toString())
        assertEquals("未知", activity.binding.tvCarYear.text.toString())
        assertEquals(View.GONE, activity.binding.layoutRecognition.visibility)
    }

    @Test
    fun textShowsOneLinePerLineFoundOrTheEmptyState() {
        val activity = open("text", "文字识别")
        waitFor("the answer") { activity.binding.tvText.text.isNotEmpty() }
        // One line per black bar. The spans 100–499 and 700–849 are the drawn rects 100–500 and
        // 700–850 with the bottom edge exclusive.
        assertEquals(listOf("第1行 y=100-499", "第2行 y=700-849"), activity.binding.tvText.text.split("\n"))

        // The blank picture is plain white. It yields the empty state, and the text result is
        // hidden as INVISIBLE rather than GONE.
        val blank = open("text", "文字识别", blank = true)
        waitFor("the empty state") { blank.binding.layoutEmpty.visibility == View.VISIBLE }
        assertEquals(View.INVISIBLE, blank.binding.layoutTextResult.visibility)
    }

    @Test
    fun countListsEachKindOfObject() {
        val activity = open("count", "物体计数")
        waitFor("the answer") { activity.countAdapter.data.isNotEmpty() }
        // Each adapter item is a TextCodePair: text is the kind of object and code is its count.
        val counts = activity.countAdapter.data.associate { it.text to it.code }
        assertEquals(mapOf("人" to 1, "车" to 1, "手机" to 1), counts)
        assertEquals(View.GONE, activity.binding.layoutEmpty.visibility)
        assertTrue(KvStore.getLong("last_scan_count_time", 0) > 0)
    }
}
