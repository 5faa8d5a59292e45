/*
 * texts() and print() turn a view tree into a text listing. start() uses them for the consent
 * dialog and the chosen tab, then renders the window with native graphics so the PNG shows real
 * pixels.
 */
package app

import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.ui.MainActivity
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import java.io.File
import java.io.FileOutputStream
import java.time.Duration

/**
 * The README's start command: launches MainActivity in Robolectric as on a first run, prints the
 * consent dialog, agrees, opens tab -Dtab (0 to 3), prints the texts on screen and writes the
 * window to target/start.png.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartApp {

    private fun texts(view: View, out: MutableList<String>) {
        // isShown is false when this view or any ancestor is not visible, so hidden subtrees are
        // skipped whole.
        if (!view.isShown) return
        if (view is TextView && view.text.isNotBlank()) out.add(view.text.toString())
        if (view is ViewGroup) for (i in 0 until view.childCount) texts(view.getChildAt(i), out)
    }

    private fun print(title: String, root: View) {
        val out = mutableListOf<String>()
        texts(root, out)
        println("== $title")
        out.forEach { println("  $it") }
    }

    @Test
    fun start() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().visible().get()
        val looper = shadowOf(Looper.getMainLooper())
        // This is null when no dialog was shown, and the run then goes straight to the tab.
        ShadowDialog.getLatestDialog()?.let { dialog ->
            print("consent dialog", dialog.window!!.decorView)
            dialog.findViewById<View>(com.coinerect.caricatu.R.id.agree).performClick()
            // Idling the main looper for a simulated second lets the dialog's dismissal and any
            // posted work finish before the tab is clicked.
            looper.idleFor(Duration.ofSeconds(1))
        }
        // -Dtab defaults to 0. A value outside the tab list throws an out-of-bounds exception, and
        // a non-number throws NumberFormatException.
        activity.tabs[System.getProperty("tab", "0").toInt()].performClick()
        looper.idleFor(Duration.ofSeconds(2))
        val root = activity.window.decorView
        print("screen", root)
        // The bitmap is sized to the decor view's laid-out size, which setup().visible() produced.
        // PNG is lossless, so the quality of 100 has no effect.
        val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        val png = File("target/start.png")
        FileOutputStream(png).use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("== window written to ${png.absolutePath}")
    }
}
