/*
 * Shows a centered, full-width help dialog about distance measurement. Its confirm view is the
 * only control given a listener here: DialogDismissListener, which receives this dialog.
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

class MeasureHelpDialog(context: Context) : AppCompatDialog(context, 0) {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val view = LayoutInflater.from(context).inflate(R.layout.dialog_measure_distance_help, null)
        this.setContentView(view)
        this.setCanceledOnTouchOutside(false)
        // Back-key and outside-touch cancelling are both off, so the dialog stays up until
        // something calls dismiss.
        this.setCancelable(false)
        val window = window
        window?.setBackgroundDrawableResource(android.R.color.transparent)
        val lp = window?.attributes
        lp?.width = ViewGroup.LayoutParams.MATCH_PARENT
        lp?.height = ViewGroup.LayoutParams.WRAP_CONTENT
        lp?.gravity = Gravity.CENTER
        // Writing the attributes back is what makes the window take the full width and centered
        // gravity.
        window?.attributes = lp

        view.findViewById<TextView>(R.id.tv_dialog_confirm).setOnClickListener(
            DialogDismissListener(this)
        )
    }


}
