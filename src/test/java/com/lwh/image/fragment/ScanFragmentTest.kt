/*
 * Checks the scan tab of MainActivity. Before each test, SPUtils is cleared, the protocol is
 * marked agreed and the second tab is opened. A tap on an item shows ScanPermissionDialog, and its
 * confirm button requests the camera and storage permissions. Once those are granted,
 * ScanCameraActivity starts with the item's scanType. Closing the tip neither requests nor starts
 * anything.
 */
package com.lwh.image.fragment

import android.Manifest
import android.content.pm.PackageManager
import android.os.Looper
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.camera.dialog.ScanPermissionDialog
import app.dialog.protocol.ProtocolDialog
import app.ui.MainActivity
import com.blankj.utilcode.util.SPUtils
import com.coinerect.caricatu.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class ScanFragmentTest {
    private lateinit var activity: MainActivity

    @Before
    fun openScanTab() {
        // Clearing first means no flag kept by an earlier test decides whether the tip shows. The
        // protocol flag is then put back so MainActivity opens straight into its tabs.
        SPUtils.getInstance().clear()
        SPUtils.getInstance().put(ProtocolDialog.KEY_AGREED, true)
        activity = Robolectric.buildActivity(MainActivity::class.java).setup().visible().get()
        activity.tabs[1].performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    private fun tapItem(position: Int) {
        val list = activity.findViewById<RecyclerView>(R.id.rv_scan_items)
        // The holder is non-null only because setup().visible() and the idle in openScanTab have
        // laid out the list.
        list.findViewHolderForAdapterPosition(position)!!.itemView.performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun tipThenPermissionsThenCamera() {
        // Five items: position 3 carries the count type and position 0 carries plant.
        assertEquals(5, activity.findViewById<RecyclerView>(R.id.rv_scan_items).adapter!!.itemCount)
        tapItem(3)
        val dialog = ShadowDialog.getLatestDialog() as ScanPermissionDialog
        dialog.findViewById<View>(R.id.tv_permission_confirm)!!.performClick()
        assertFalse(dialog.isShowing)

        val request = shadowOf(activity).lastRequestedPermission
        assertEquals(listOf(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE), request.requestedPermissions.toList())
        // Granting on the shadow application and then calling onRequestPermissionsResult by hand
        // plays the system's answer, since Robolectric shows no prompt.
        shadowOf(activity.application).grantPermissions(*request.requestedPermissions)
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
            IntArray(request.requestedPermissions.size) { PackageManager.PERMISSION_GRANTED })
        val started = shadowOf(activity).nextStartedActivity
        assertEquals(ScanCameraActivity::class.java.name, started.component!!.className)
        assertEquals("count", started.getStringExtra("scanType"))

        // Granted and the tip seen: the next tap opens the camera at once.
        ShadowDialog.reset()
        tapItem(0)
        assertNull(ShadowDialog.getLatestDialog())
        assertEquals("plant", shadowOf(activity).nextStartedActivity.getStringExtra("scanType"))
    }

    @Test
    fun closingTheTipOnlyCloses() {
        tapItem(0)
        val dialog = ShadowDialog.getLatestDialog() as ScanPermissionDialog
        dialog.findViewById<View>(R.id.iv_dialog_close)!!.performClick()
        assertFalse(dialog.isShowing)
        // Closing differs from confirming: no permission request is recorded and no activity is
        // started.
        assertNull(shadowOf(activity).lastRequestedPermission)
        assertNull(shadowOf(activity).nextStartedActivity)
    }
}
