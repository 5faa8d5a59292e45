/*
 * Finishes the given activity when its view is clicked.
 */
package app.ui

import android.app.Activity
import android.view.View

/** Closes the screen. */
class BackClickListener(val activity: Activity) : View.OnClickListener {
    override fun onClick(v: View) = activity.finish()
}
