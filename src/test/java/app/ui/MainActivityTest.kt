/*
 * Exercises MainActivity's first-run consent dialog and tab bar under Robolectric. Agreeing is
 * stored and suppresses the dialog on the next launch, and disagreeing finishes the activity. Tabs
 * swap the fragment in R.id.container and their top icons, the help tab loads Constants.helpUrl
 * and cancels on a certificate error, and the two links in the consent text open the agreement and
 * the policy.
 */
package app.ui

import android.net.http.SslCertificate
import android.net.http.SslError
import android.os.Looper
import android.text.Spanned
import android.text.style.ClickableSpan
import android.webkit.SslErrorHandler
import android.webkit.WebView
import android.widget.TextView
import app.dialog.protocol.ProtocolDialog
import app.ui.home.HomeFragment
import com.blankj.utilcode.util.SPUtils
import com.coinerect.caricatu.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.util.ReflectionHelpers
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {

    /**
     * Every test starts with empty preferences, so no stored agreement can hide the consent
     * dialog.
     */
    @Before
    fun clearConsent() = SPUtils.getInstance().clear()

    /**
     * Returns the most recently shown dialog, cast to ProtocolDialog, or null when none has been
     * shown since the last reset.
     */
    private fun consentDialog() = ShadowDialog.getLatestDialog() as ProtocolDialog?

    @Test
    fun firstRunAgreeIsRememberedAndClosesTheDialog() {
        Robolectric.buildActivity(MainActivity::class.java).setup()
        val dialog = consentDialog()!!
        assertEquals("个人信息保护指引", dialog.findViewById<TextView>(R.id.tv_title)!!.text.toString())
        val detail = dialog.findViewById<TextView>(R.id.tv_detail)!!.text.toString()
        assertTrue(detail.contains("《用户协议》及《隐私政策》"))
        dialog.findViewById<TextView>(R.id.agree)!!.performClick()
        // Advancing the paused main looper lets a posted or delayed dismissal run before isShowing
        // is checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        assertFalse(dialog.isShowing)
        assertTrue(SPUtils.getInstance().getBoolean(ProtocolDialog.KEY_AGREED))

        // Resetting forgets the first dialog, so a null below means the second launch showed no
        // dialog at all.
        ShadowDialog.reset()
        Robolectric.buildActivity(MainActivity::class.java).setup()
        assertNull(consentDialog())
    }

    @Test
    fun disagreeClosesTheApp() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        consentDialog()!!.findViewById<TextView>(R.id.disagree)!!.performClick()
        assertTrue(activity.isFinishing)
        assertFalse(SPUtils.getInstance().getBoolean(ProtocolDialog.KEY_AGREED))
    }

    @Test
    fun tabBarSwitchesFragmentsAndIcons() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        assertEquals(Constants.tabTitles, activity.tabs.map { it.text.toString() })
        assertTrue(activity.supportFragmentManager.findFragmentById(R.id.container) is HomeFragment)

        activity.tabs[3].performClick()
        // Fragment transactions run on the main looper, so it is idled before the container is
        // read.
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(activity.supportFragmentManager.findFragmentById(R.id.container) is SettingsFragment)
        // Index 1 of compoundDrawables is the top drawable. The list pins the icon that each of
        // the four tabs shows while tab 3 is selected.
        val icons = activity.tabs.map { shadowOf(it.compoundDrawables[1]).createdFromResId }
        assertEquals(listOf(R.mipmap.t2, R.mipmap.t4, R.mipmap.t6, R.mipmap.t7), icons)

        activity.tabs[2].performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(activity.supportFragmentManager.findFragmentById(R.id.container) is UpdateWebFragment)
        val web = shadowOf(activity.findViewById<WebView>(R.id.web))
        assertEquals(Constants.helpUrl, web.lastLoadedUrl)
        // The page's own client is the one left in place: it cancels a load with a certificate error.
        val handler = ReflectionHelpers.callConstructor(SslErrorHandler::class.java)
        web.webViewClient.onReceivedSslError(activity.findViewById(R.id.web), handler, SslError(SslError.SSL_UNTRUSTED, null as SslCertificate?, Constants.helpUrl))
        assertTrue(shadowOf(handler).wasCancelCalled())
    }

    @Test
    fun consentLinksOpenTheAgreementAndThePolicy() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val detail = consentDialog()!!.findViewById<TextView>(R.id.tv_detail)!!
        // The zip below pairs the first span with the agreement address and the second with the
        // policy address, so the order getSpans returns matters.
        val links = (detail.text as Spanned).let { it.getSpans(0, it.length, ClickableSpan::class.java) }
        assertEquals(2, links.size)
        for ((link, url) in links.zip(listOf(Constants.serviceUrl, Constants.docUrl))) {
            link.onClick(detail)
            // Each click must start an activity whose data is the expected address.
            // nextStartedActivity also removes that intent from the queue, so each loop turn sees
            // only its own.
            assertEquals(url, shadowOf(activity).nextStartedActivity.dataString)
        }
    }
}
