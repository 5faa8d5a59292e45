/*
 * Click handlers for the settings rows, each holding its SettingsFragment: three open Constants
 * addresses in the browser and one swaps the agreement page into the container.
 */
package app.ui

import android.view.View
import com.coinerect.caricatu.R

/** Privacy row: the privacy document in the browser. */
class PrivacyClickListener(val fragment: SettingsFragment) : View.OnClickListener {
    /**
     * requireContext throws IllegalStateException if the fragment is no longer attached when the
     * click arrives.
     */
    override fun onClick(v: View) = openInBrowser(fragment.requireContext(), Constants.docUrl)
}

/** Agreement row: AgreementWebFragment in MainActivity's container; Back returns. */
class AgreeClickListener(val fragment: SettingsFragment) : View.OnClickListener {
    override fun onClick(v: View) {
        // addToBackStack makes Back undo this transaction and bring the settings fragment back
        // instead of closing the activity.
        fragment.parentFragmentManager.beginTransaction()
            .replace(R.id.container, AgreementWebFragment())
            .addToBackStack(null)
            .commit()
    }
}

/** ICP row: the filing site in the browser. */
class BeianClickListener(val fragment: SettingsFragment) : View.OnClickListener {
    override fun onClick(v: View) = openInBrowser(fragment.requireContext(), Constants.icpUrl)
}

/** Feedback row: the feedback page in the browser. */
class FeedbackClickListener(val fragment: SettingsFragment) : View.OnClickListener {
    override fun onClick(v: View) = openInBrowser(fragment.requireContext(), Constants.feedbackUrl)
}
