/*
 * Shows a centered, full-width dialog for entering the user's height, prefilled from the stored
 * "height" preference. HeightConfirmListener handles clicks on the confirm view and receives both
 * the content view and this dialog. The height field's focus changes go to
 * HeightFocusListener.INSTANCE. The caller's HeightListener is kept in the listener field, where
 * Java code can reach it directly.
 */
package app.camera.dialog

import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import app.analytics.logEvent
import com.blankj.utilcode.util.SPUtils
import com.coinerect.caricatu.R
import androidx.appcompat.app.AppCompatDialog

class HeightInputDialog(context: Context, @JvmField val listener: HeightListener) : AppCompatDialog(context, DEFAULT_THEME) {
    interface HeightListener {
        fun onHeightInput(input: String)
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val view = LayoutInflater.from(context).inflate(R.layout.dialog_edit_camera_height, null)
        this.setContentView(view)
        this.setCanceledOnTouchOutside(false)
        // Neither an outside touch nor the back key closes the dialog, so it closes only through
        // an explicit dismiss call.
        this.setCancelable(false)
        val window = window
        window?.setBackgroundDrawableResource(android.R.color.transparent)
        val lp = window?.attributes
        lp?.width = ViewGroup.LayoutParams.MATCH_PARENT
        lp?.height = ViewGroup.LayoutParams.WRAP_CONTENT
        lp?.gravity = Gravity.CENTER
        // Reassigning the attributes is what applies the edited width, height and gravity to the
        // window.
        window?.attributes = lp

        // The stored value is read as an int with 170 as the default. With nothing saved, the
        // field shows "170" and the caret is placed after its three characters.
        val height = SPUtils.getInstance().getInt("height", 170).toString()
        view.findViewById<EditText>(R.id.et_camera_height).setText(height)
        view.findViewById<EditText>(R.id.et_camera_height).setSelection(height.length)
        view.findViewById<EditText>(R.id.et_camera_height).onFocusChangeListener = HeightFocusListener.INSTANCE
        view.findViewById<TextView>(R.id.tv_dialog_confirm).setOnClickListener(HeightConfirmListener(view, this))
        logEvent("pop_show", "pop_title", "输入身高")
    }

    companion object {
        const val DEFAULT_THEME = 0
    }
}
