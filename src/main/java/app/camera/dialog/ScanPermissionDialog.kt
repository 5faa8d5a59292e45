/*
 * Shows a camera-permission explanation in a centered, full-width dialog that back-key presses and
 * outside touches cannot close. The confirm view gets CameraPermissionOpenListener and the close
 * icon gets CameraPermissionCloseListener, and each receives this dialog. The caller's
 * PermissionListener is kept in the listener field for Java code to reach.
 */
package app.camera.dialog

import android.content.Context
import android.os.Bundle
import android.util.Log
import android.view.Gravity
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import app.analytics.logEvent
import com.coinerect.caricatu.R
import androidx.appcompat.app.AppCompatDialog

class ScanPermissionDialog(context: Context, @JvmField val listener: PermissionListener) : AppCompatDialog(context, 0) {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val view = LayoutInflater.from(context).inflate(R.layout.dialog_scan_permission, null)
        this.setContentView(view)
        this.setCanceledOnTouchOutside(false)
        this.setCancelable(false)
        val window = window
        window?.setBackgroundDrawableResource(android.R.color.transparent)
        val lp = window?.attributes
        lp?.width = ViewGroup.LayoutParams.MATCH_PARENT
        lp?.height = ViewGroup.LayoutParams.WRAP_CONTENT
        lp?.gravity = Gravity.CENTER
        window?.attributes = lp

        view.findViewById<TextView>(R.id.tv_permission_confirm).setOnClickListener(
            CameraPermissionOpenListener(this)
        )
        view.findViewById<ImageView>(R.id.iv_dialog_close).setOnClickListener(
            CameraPermissionCloseListener(this)
        )

        // Logged from onCreate, which runs only on the first show of a dialog instance, so later
        // shows of the same instance log no further analytics event.
        logEvent("pop_show", "pop_title", "摄像头权限说明")
    }

    override fun show() {
        super.show()
        // Writes an error-level log with tag "aaa" on every show, unlike the analytics event,
        // which is sent only once from onCreate.
        Log.e("aaa", "showScanPermissionDialog show")
    }

    interface PermissionListener {
        fun onPermissionConfirmed()
    }

}
