/*
 * Holds, as one array, the camera and storage-write permissions that camera scanning needs.
 */
package app.camera.callback

import android.Manifest

/**
 * 相机扫描所需的权限
 */
object CameraPermissions {
    @JvmField
    val REQUIRED_PERMISSIONS = arrayOf(
        Manifest.permission.CAMERA,
        Manifest.permission.WRITE_EXTERNAL_STORAGE
    )
}
