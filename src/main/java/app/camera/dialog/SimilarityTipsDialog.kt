/*
 * Shows a similarity-tips dialog sized to the real screen width minus a side margin, centered,
 * with SimilarityKnownListener on the confirm view. Back-key presses and outside touches do not
 * close it. An analytics pop_show event is logged once, when the dialog is first created.
 */
package app.camera.dialog

import android.content.Context
import android.graphics.Point
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.TextView
import app.analytics.logEvent
import com.blankj.utilcode.util.SizeUtils
import com.blankj.utilcode.util.Utils
import com.coinerect.caricatu.R
import androidx.appcompat.app.AppCompatDialog

class SimilarityTipsDialog(context: Context) : AppCompatDialog(context, 0) {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val view = LayoutInflater.from(context).inflate(R.layout.dialog_similarity_tips, null)
        this.setContentView(view)
        this.setCanceledOnTouchOutside(false)
        this.setCancelable(false)
        val window = window
        window?.setBackgroundDrawableResource(android.R.color.transparent)
        val lp = window?.attributes
        // Width is the real screen width minus SizeUtils.dp2px(52.0f). For example, on a 1080-pixel screen
        // where dp2px returns 156, the width is 924.
        if (lp != null) {
            // 屏幕实际宽度，取不到 WindowManager 时为 -1
            val windowManager = Utils.getApp().getSystemService(Context.WINDOW_SERVICE) as WindowManager?
            val screenWidth = if (windowManager == null) {
                -1
            } else {
                val point = Point()
                // getRealSize counts areas such as the navigation bar, so this is the full
                // physical display width rather than the app window width.
                windowManager.defaultDisplay.getRealSize(point)
                point.x
            }
            lp.width = screenWidth - SizeUtils.dp2px(52.0f)
        }
        lp?.height = ViewGroup.LayoutParams.WRAP_CONTENT
        lp?.gravity = Gravity.CENTER
        // Reassigning the attributes is what makes the window adopt the computed width and the
        // centered gravity.
        window?.attributes = lp

        view.findViewById<TextView>(R.id.tv_confirm).setOnClickListener(
            SimilarityKnownListener(this)
        )

        logEvent("pop_show", "pop_title", "相似度")

    }
}
