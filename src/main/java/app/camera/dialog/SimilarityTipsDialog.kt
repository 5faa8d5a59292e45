package app.camera.dialog

import android.content.Context
import android.graphics.Point
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.TextView
import app.analytics.Analytics
import com.coinerect.caricatu.R
import f.b.c.m_2

class SimilarityTipsDialog(context: Context) : m_2(context, 0) {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val li = LayoutInflater.from(context)
        val view = li.inflate(R.layout.dialog_similarity_tips, null)
        this.setContentView(view)
        this.setCanceledOnTouchOutside(false)
        this.setCancelable(false)
        val window = window
        window?.setBackgroundDrawableResource(android.R.color.transparent)
        val lp = window?.attributes
        // Width is the real screen width minus f.s.a.k(52.0f). For example, on a 1080-pixel screen
        // where k returns 156, the width is 924.
        if (lp != null) {
            // 屏幕实际宽度，取不到 WindowManager 时为 -1
            val windowManager = f.s.a.n().getSystemService("window") as WindowManager?
            val screenWidth = if (windowManager == null) {
                -1
            } else {
                val point = Point()
                // getRealSize includes areas such as the navigation bar that getSize leaves out.
                windowManager.defaultDisplay.getRealSize(point)
                point.x
            }
            lp.width = screenWidth - f.s.a.k(52.0f)
        }
        lp?.height = ViewGroup.LayoutParams.WRAP_CONTENT
        lp?.gravity = Gravity.CENTER
        // Writing the attributes back applies width, height and gravity together.
        window?.attributes = lp

        view.findViewById<TextView>(R.id.tv_confirm).setOnClickListener(
            SimilarityKnownListener(this)
        )

        Analytics.logEvent("pop_show", "pop_title", "相似度")

    }
}
