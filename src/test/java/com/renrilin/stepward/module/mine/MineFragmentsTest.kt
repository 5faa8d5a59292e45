/*
 * Hosts each of six mine-page fragments in a fresh FragmentActivity and checks how they follow
 * UserSession. Signed out, they show the login button and hide sign-out. After UserInfo is saved,
 * they show the nickname and sign-out, and signing out returns them to the first state. Other
 * tests cover the push switch icon kept across new instances, the medal picked from a stored drop
 * count, and the pocket page's medal dialog. SPUtils is cleared before every test.
 */
package com.renrilin.stepward.module.mine

import android.os.Looper
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.blankj.utilcode.util.SPUtils
import com.renrilin.stepward.R
import com.renrilin.stepward.business.net.bean.account.UserInfo
import com.renrilin.stepward.module.mine.dialog.PocketStepMedalCheckDialog
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import unnamed.DropHelper
import unnamed.UserSession

@RunWith(RobolectricTestRunner::class)
class MineFragmentsTest {

    @Before
    fun signedOut() = SPUtils.getInstance().clear()

    /**
     * A new activity per call, so each page is built from what is stored and not from an earlier
     * instance.
     */
    private fun host(fragment: Fragment): View {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        shadowOf(Looper.getMainLooper()).idle()
        return fragment.requireView()
    }

    /**
     * Only VISIBLE counts as shown; INVISIBLE and GONE both read as hidden.
     */
    private fun View.shown(id: Int) = findViewById<View>(id).visibility == View.VISIBLE

    /** Each page: the view that names the user, the login button, the sign-out button. */
    private class Page(val make: () -> Fragment, val name: Int, val login: Int?, val signOut: Int)

    @Test
    fun eachPageShowsTheSessionAndSignsOut() {
        /**
         * HappyStepMineFragment has no login button id, hence null, and its login checks are
         * skipped.
         */
        val pages = listOf(
            Page(::DropMineFragment, R.id.tv_nickname, R.id.tv_login_btn, R.id.tv_sign_out),
            Page(::HappyStepMineFragment, R.id.textView6, null, R.id.tv_logout),
            Page(::PocketStepMineFragment, R.id.tv_nickname, R.id.tv_login_btn, R.id.tv_sign_out),
            Page(::RainbowMineFragment, R.id.tv_nickname, R.id.tv_login_btn, R.id.tv_sign_out),
            Page(::SumMoreStepMineFragment, R.id.tv_nickname, R.id.tv_login_btn, R.id.tv_sign_out_btn),
            Page(::TaurusMineFragment, R.id.nickNameTv, R.id.login_btn_tv, R.id.logoutTv),
        )
        for (page in pages) {
            var view = host(page.make())
            assertFalse(view.shown(page.signOut))
            page.login?.let { assertTrue(view.shown(it)) }

            // Saved after the first hosting, so only the second instance sees a signed-in user.
            UserSession.saveUserInfo(UserInfo("token-1", "小明", "", 0))
            view = host(page.make())
            assertEquals("小明", view.findViewById<TextView>(page.name).text.toString())
            assertTrue(view.shown(page.signOut))
            page.login?.let { assertFalse(view.shown(it)) }

            // Sign-out must update the same view without re-hosting and end the session in
            // UserSession.
            view.findViewById<View>(page.signOut).performClick()
            assertFalse(view.shown(page.signOut))
            page.login?.let { assertTrue(view.shown(it)) }
            assertFalse(UserSession.isLoggedIn())
        }
    }

    @Test
    fun taurusOpensNoLoginPageForASignedInUser() {
        UserSession.saveUserInfo(UserInfo("token-1", "小明", "", 0))
        // the login route is a hidden (empty) path, which ARouter would refuse with an exception
        host(TaurusMineFragment()).findViewById<View>(R.id.bgIv).performClick()
    }

    @Test
    fun pushSwitchTogglesAndIsKept() {
        // Both fragments share the tv_message_push id and the two switch icons.
        for (make in listOf(::PocketStepMineFragment, ::RainbowMineFragment)) {
            // Index 2 of compoundDrawablesRelative is the end drawable, and createdFromResId tells
            // which mipmap it was loaded from.
            fun icon(view: View) = shadowOf(view.findViewById<TextView>(R.id.tv_message_push).compoundDrawablesRelative[2]).createdFromResId
            val view = host(make())
            assertEquals(R.mipmap.icon_switch_btn_off, icon(view))
            view.findViewById<View>(R.id.tv_message_push).performClick()
            assertEquals(R.mipmap.icon_switch_btn_on, icon(view))
            // A fresh instance still shows on, so the state is stored and not held by the
            // fragment.
            assertEquals(R.mipmap.icon_switch_btn_on, icon(host(make())))
            // Turned back off so the next fragment in the loop starts from off, since preferences
            // are cleared only before each test.
            host(make()).findViewById<View>(R.id.tv_message_push).performClick()
        }
    }

    @Test
    fun dropPageShowsTheMedalOfTheDropsCollected() {
        // A stored count of 12 must pick the second medal and its name.
        SPUtils.getInstance().put(DropHelper.DropManager.KEY_DROP_NUM, 12)
        val view = host(DropMineFragment())
        assertEquals("溪流勋章", view.findViewById<TextView>(R.id.tv_medal_name).text.toString())
        assertEquals(R.mipmap.icon_medal_2, shadowOf(view.findViewById<ImageView>(R.id.iv_medal).drawable).createdFromResId)
        assertEquals(R.mipmap.icon_mine_drop_avatar, shadowOf(view.findViewById<ImageView>(R.id.iv_avatar).drawable).createdFromResId)
    }

    @Test
    fun pocketPageShowsItsMedal() {
        // Nothing is stored before this test, and the dialog then reads level 0.
        host(PocketStepMineFragment()).findViewById<View>(R.id.tv_check_title).performClick()
        val dialog = ShadowDialog.getLatestDialog() as PocketStepMedalCheckDialog
        assertEquals("当前等级 Lv.0", dialog.findViewById<TextView>(R.id.tv_medal_name)!!.text.toString())
        dialog.findViewById<View>(R.id.tv_medal_ok)!!.performClick()
        assertFalse(dialog.isShowing)
    }
}
