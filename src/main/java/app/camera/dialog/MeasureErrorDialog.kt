/*
 * Shows a centered, full-width measurement-error notice. Its confirm view is the only control
 * given a listener here: PermissionDismissListener, which receives this dialog.
 */
package app.camera.dialog

import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import com.coinerect.caricatu.R
import androidx.appcompat.app.AppCompatDialog

class MeasureErrorDialog(context: Context) : AppCompatDialog(context, 0) {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val view = LayoutInflater.from(context).inflate(R.layout.dialog_measure_error, null)
        this.setContentView(view)
        this.setCanceledOnTouchOutside(false)
        // With both cancel paths off, the back key and outside touches leave the dialog open, so
        // it closes only when something calls dismiss.
        this.setCancelable(false)
        val window = window
        window?.setBackgroundDrawableResource(android.R.color.transparent)
        val lp = window?.attributes
        lp?.width = ViewGroup.LayoutParams.MATCH_PARENT
        lp?.height = ViewGroup.LayoutParams.WRAP_CONTENT
        lp?.gravity = Gravity.CENTER
        // Writing the attributes back applies the full width and centered gravity; editing lp
        // alone does not tell the window about the change.
        window?.attributes = lp

        view.findViewById<TextView>(R.id.tv_dialog_confirm).setOnClickListener(
            PermissionDismissListener(this)
        )
    }
}
