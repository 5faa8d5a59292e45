/*
 * Robolectric checks of the settings tab in MainActivity. The helper marks the protocol as agreed,
 * builds and sets up the activity, clicks the fourth tab and drains the main looper. Each test
 * then clicks rows and checks one of two things: the ACTION_VIEW intent that was started, or the
 * fragment now shown in R.id.container.
 */
package app.ui

import android.content.Intent
import android.os.Looper
import android.view.View
import android.webkit.WebView
import com.blankj.utilcode.util.SPUtils
import app.dialog.protocol.ProtocolDialog
import com.coinerect.caricatu.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class SettingsFragmentTest {

    private fun settings(): MainActivity {
        // Stored before the activity is built, so startup already sees the protocol as agreed and
        // goes straight to its tabs.
        SPUtils.getInstance().put(ProtocolDialog.KEY_AGREED, true)
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // Index 3 is the fourth tab. The looper is idled afterwards so the fragment switch has run
        // before the helper returns.
        activity.tabs[3].performClick()
        shadowOf(Looper.getMainLooper()).idle()
        return activity
    }

    @Test
    fun browserRowsOpenTheirAddresses() {
        val activity = settings()
        val rows = mapOf(R.id.layout_privary to Constants.docUrl, R.id.tv_beian to Constants.icpUrl, R.id.layout_feedback to Constants.feedbackUrl)
        for ((id, url) in rows) {
            activity.findViewById<View>(id).performClick()
            // nextStartedActivity removes the intent it returns from the queue, so each pass of
            // the loop reads the intent from its own click.
            val started = shadowOf(activity).nextStartedActivity
            assertEquals(Intent.ACTION_VIEW, started.action)
            assertEquals(url, started.dataString)
        }
    }

    @Test
    fun agreementRowOpensTheAgreementPageAndBackReturns() {
        val activity = settings()
        activity.findViewById<View>(R.id.layout_agree).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(activity.supportFragmentManager.findFragmentById(R.id.container) is AgreementWebFragment)
        val web = activity.findViewById<WebView>(R.id.web)
        assertEquals(Constants.serviceUrl, shadowOf(web).lastLoadedUrl)

        // Back pops the agreement page, and SettingsFragment must be in the container again after
        // the looper runs.
        activity.onBackPressed()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(activity.supportFragmentManager.findFragmentById(R.id.container) is SettingsFragment)
    }
}
