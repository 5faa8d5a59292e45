/*
 * The scan tab checks camera permissions before it opens the camera. selectedItem holds the tapped
 * card while the system permission request is open, and the request's result opens the camera for
 * that card once every permission is granted. Confirming the tip is stored, so
 * needShowPermissionTip is false from then on.
 */
package com.lwh.image.fragment

import android.content.pm.PackageManager
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import app.base.ViewBindingFragment
import app.camera.callback.CameraPermissions
import app.camera.dialog.ScanPermissionDialog
import app.scan.binding.view.ScrollRecyclerBinding
import com.blankj.utilcode.util.SPUtils
import com.lwh.image.bean.ScanItem
import ui.scan.ScanAdapter

/**
 * MainActivity's scan tab: ViewBindingFragment builds the list; a tap opens the camera, or first
 * the permission tip (ScanFragmentItemClickListener).
 */
class ScanFragment : ViewBindingFragment<ScrollRecyclerBinding>(), ScanPermissionDialog.PermissionListener {
    @JvmField
    var scanAdapter: ScanAdapter? = null

    @JvmField
    var selectedItem: ScanItem? = null

    /**
     * Registered as a field initialiser, before the fragment is created, as the Activity Result
     * API requires.
     */
    private val permissionRequest = registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) {
        val item = selectedItem
        // Checks the permissions again instead of reading the result map, so a partial grant opens
        // nothing; a null item also opens nothing.
        if (hasCameraPermission() && item != null) ScanCameraActivity.start(requireContext(), item.scanType)
    }

    /**
     * all over an empty array is true, so an empty permission list counts as granted.
     */
    fun hasCameraPermission() = CameraPermissions.REQUIRED_PERMISSIONS.all {
        ContextCompat.checkSelfPermission(requireContext(), it) == PackageManager.PERMISSION_GRANTED
    }

    /** The tip shows until the user has opened the permissions from it once. */
    fun needShowPermissionTip() = !SPUtils.getInstance().getBoolean(KEY_TIP_CONFIRMED)

    override fun onPermissionConfirmed() {
        // Stored before launching, so the tip stays hidden even if the user then denies the
        // request.
        SPUtils.getInstance().put(KEY_TIP_CONFIRMED, true)
        permissionRequest.launch(CameraPermissions.REQUIRED_PERMISSIONS)
    }

    companion object {
        const val KEY_TIP_CONFIRMED = "scan_permission_tip_confirmed"
    }
}
