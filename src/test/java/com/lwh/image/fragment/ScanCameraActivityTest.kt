/*
 * Drives ScanCameraActivity under Robolectric. open starts it with a scanType extra, and
 * takePicture feeds a JPEG into the camera view's callback path as if the engine had taken it. The
 * tests follow that picture through the crop view to ScanResultActivity, a null message to a
 * toast, and the type bar to the height dialogs. The activity works off the main thread, so
 * waitFor polls the main looper until a view reaches the state expected.
 */
package com.lwh.image.fragment

import android.content.Intent
import android.graphics.Bitmap
import android.os.Looper
import android.view.View
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import app.camera.dialog.HeightInputDialog
import app.camera.dialog.MeasureErrorDialog
import app.camera.dialog.MeasureHelpDialog
import com.blankj.utilcode.util.SPUtils
import com.coinerect.caricatu.R
import com.otaliastudios.cameraview.PictureResult
import com.otaliastudios.cameraview.controls.Facing
import com.otaliastudios.cameraview.controls.PictureFormat
import com.otaliastudios.cameraview.size.Size
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import org.robolectric.util.ReflectionHelpers
import org.robolectric.util.ReflectionHelpers.ClassParameter
import java.io.File

@RunWith(RobolectricTestRunner::class)
class ScanCameraActivityTest {

    private fun open(scanType: String): ScanCameraActivity {
        val intent = Intent(RuntimeEnvironment.getApplication(), ScanCameraActivity::class.java).putExtra("scanType", scanType)
        // visible() attaches the window, so clicks and RecyclerView layout behave as they would on
        // screen.
        return Robolectric.buildActivity(ScanCameraActivity::class.java, intent).setup().visible().get()
    }

    /** The camera engine's hand-over of a taken picture, with a JPEG as the picture. */
    private fun takePicture(activity: ScanCameraActivity) {
        // The stub carries the bytes, format, size and facing that a capture reports. The 800×1200
        // size matches what picture() draws.
        val stub = ReflectionHelpers.callConstructor(PictureResult.Stub::class.java)
        stub.data = picture(Bitmap.CompressFormat.JPEG)
        stub.format = PictureFormat.JPEG
        stub.size = Size(800, 1200)
        stub.facing = Facing.BACK
        // The callbacks object is read by field name and dispatchOnPictureTaken is invoked by
        // name. A rename inside the CameraView library breaks these lines at run time, not at
        // compile time.
        val callbacks = ReflectionHelpers.getField<Any>(activity.binding.cameraView, "mCameraCallbacks")
        ReflectionHelpers.callInstanceMethod<Any>(callbacks, "dispatchOnPictureTaken", ClassParameter.from(PictureResult.Stub::class.java, stub))
    }

    @Test
    fun pictureIsCompressedCroppedAndOpensTheResult() {
        val activity = open("plant")
        // Opening with plant selects the first entry of the type bar.
        assertEquals(0, activity.typeAdapter.selectedIndex)
        takePicture(activity)
        waitFor("the crop view") { activity.binding.layoutCrop.visibility == View.VISIBLE }
        assertEquals(View.GONE, activity.binding.layoutCamera.visibility)

        activity.binding.btnConfirm.performClick()
        // Checked before any waiting, so the button must be turned off within the click itself.
        assertFalse(activity.binding.btnConfirm.isEnabled)
        waitFor("the result page") { activity.isFinishing }
        val started = shadowOf(activity).nextStartedActivity
        assertEquals(ScanResultActivity::class.java.name, started.component!!.className)
        assertEquals("plant", started.getStringExtra("scanType"))
        assertEquals("植物识别", started.getStringExtra("scanTypeText"))
        // The crop frame of CropBitmapObserver (85, 150 and 270 dp in) is what was kept.
        val crop = android.graphics.BitmapFactory.decodeFile(started.getStringExtra("filePath"))
        // Worked: 800 − 2×85 = 630 wide and 1200 − 150 − 270 = 780 tall. The dp insets equal
        // pixels here only because Robolectric's default density is mdpi.
        assertEquals(800 - 2 * 85, crop.width)
        assertEquals(1200 - 150 - 270, crop.height)
    }

    @Test
    fun anEmptyPathToastsAndStays() {
        val activity = open("plant")
        // Posting null plays the case where no file path comes back. The idle delivers the change
        // to the activity's observer.
        activity.viewModel.messageLiveData.value = null
        shadowOf(Looper.getMainLooper()).idle()
        // utilcode's toast carries its text in its own view.
        assertEquals(1, ArrayList<View>().also { ShadowToast.getLatestToast().view!!.findViewsWithText(it, "文件扫描失败，请重试", View.FIND_VIEWS_WITH_TEXT) }.size)
        // The button is left enabled and the activity open, so another try is possible.
        assertTrue(activity.binding.btnConfirm.isEnabled)
        assertFalse(activity.isFinishing)
    }

    @Test
    fun typeBarSwitchesTypeAndDistanceAsksForTheHeight() {
        val activity = open("plant")
        // Scrolling first gets the holder for a far position laid out, because
        // findViewHolderForAdapterPosition returns null for positions that are not bound.
        fun tap(position: Int) {
            activity.binding.rvScanType.scrollToPosition(position)
            waitFor("type $position") { activity.binding.rvScanType.findViewHolderForAdapterPosition(position) != null }
            activity.binding.rvScanType.findViewHolderForAdapterPosition(position)!!.itemView.performClick()
        }
        // Position 4 is text recognition, which hides the height label.
        tap(4)
        assertEquals("text", activity.viewModel.recognitionType)
        assertEquals(View.GONE, activity.binding.tvHeight.visibility)

        // Position 6 is distance, which first shows MeasureHelpDialog.
        tap(6)
        assertEquals("distance", activity.viewModel.recognitionType)
        val help = ShadowDialog.getLatestDialog() as MeasureHelpDialog
        help.findViewById<View>(R.id.tv_dialog_confirm)!!.performClick()
        assertFalse(help.isShowing)

        activity.binding.tvHeight.performClick()
        var dialog = ShadowDialog.getLatestDialog() as HeightInputDialog
        // 170 is the default read when nothing is stored under height.
        assertEquals("170", dialog.findViewById<EditText>(R.id.et_camera_height)!!.text.toString())
        dialog.findViewById<EditText>(R.id.et_camera_height)!!.setText("182")
        dialog.findViewById<View>(R.id.tv_dialog_confirm)!!.performClick()
        // Confirming stores the number under height, and the next dialog reads it back as 182.
        assertEquals(182, SPUtils.getInstance().getInt("height", 170))

        activity.binding.tvHeight.performClick()
        dialog = ShadowDialog.getLatestDialog() as HeightInputDialog
        assertEquals("182", dialog.findViewById<EditText>(R.id.et_camera_height)!!.text.toString())
        // An empty entry opens MeasureErrorDialog and leaves the stored 182 untouched.
        dialog.findViewById<EditText>(R.id.et_camera_height)!!.setText("")
        dialog.findViewById<View>(R.id.tv_dialog_confirm)!!.performClick()
        val error = ShadowDialog.getLatestDialog() as MeasureErrorDialog
        error.findViewById<View>(R.id.tv_dialog_confirm)!!.performClick()
        assertFalse(error.isShowing)
        assertEquals(182, SPUtils.getInstance().getInt("height", 170))
    }
}
