/*
 * Inflates the frament_four layout in onCreateView and keeps its root. In onActivityCreated it
 * attaches click listeners to the layout_privary, layout_agree, tv_beian and layout_feedback
 * views. Each listener receives this fragment.
 */
package app.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.coinerect.caricatu.R

class SettingsFragment : Fragment() {

    private var rootView : View? = null

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // onActivityCreated runs after onCreateView, so rootView is already set here. The ?. calls
        // skip any view absent from the layout instead of throwing.
        rootView?.findViewById<LinearLayout>(R.id.layout_privary)?.setOnClickListener(PrivacyClickListener(this))
        rootView?.findViewById<LinearLayout>(R.id.layout_agree)?.setOnClickListener(AgreeClickListener(this))
        rootView?.findViewById<TextView>(R.id.tv_beian)?.setOnClickListener(BeianClickListener(this))
        rootView?.findViewById<LinearLayout>(R.id.layout_feedback)?.setOnClickListener(FeedbackClickListener(this))
    }





    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        rootView = inflater.inflate(R.layout.frament_four, container, false)
        return rootView
    }
}
