/*
 * Checks SelectDeviceActivity in two ways. The first injects a SelectDeviceBean from the launch
 * intent through ARouter's generated Autowired class. The second starts the activity with no
 * extras, checks that binding through SelectDevicePresenter toasts AccountService.UNAVAILABLE, and
 * checks that onSuccess finishes with RESULT_OK.
 */
package com.renrilin.stepward.module.login

import android.app.Activity
import android.content.Intent
import com.renrilin.stepward.business.net.bean.account.CheckManyUserDto
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import signin.AccountService

@RunWith(RobolectricTestRunner::class)
class SelectDeviceActivityTest {

    @Test
    fun autowiredClassInjectsTheBeanFromTheExtras() {
        val devices = arrayListOf(CheckManyUserDto.UserMessageDtos("Phone A", 1.5, 20000, 0.0, "t1"))
        val bean = SelectDeviceBean("小明", "openid", devices)
        // The extra's key is a hidden string: the stand-in gives it back as it is, empty.
        val intent = Intent(RuntimeEnvironment.getApplication(), SelectDeviceActivity::class.java).putExtra("", bean)
        // Only created, not set up, so onCreate has not run before inject is called.
        val activity = Robolectric.buildActivity(SelectDeviceActivity::class.java, intent).get()
        // The generated class name contains dollar signs, hence the backticks.
        `SelectDeviceActivity$$ARouter$$Autowired`().inject(activity)
        assertEquals("小明", activity.deviceBean.wxNickName)
        assertEquals("t1", activity.deviceBean.list[0].token)
    }

    @Test
    fun withoutDevicesTheScreenStaysEmptyAndBindingReportsBack() {
        val activity = Robolectric.buildActivity(SelectDeviceActivity::class.java).setup().get()
        // Without extras nothing is injected and deviceBean stays null.
        assertNull(activity.deviceBean)

        SelectDevicePresenter(activity, activity).bindDevice("t1", "openid")
        assertEquals(AccountService.UNAVAILABLE, ShadowToast.getTextOfLatestToast())

        // onSuccess is called directly, since the presenter's call did not succeed here.
        activity.onSuccess()
        assertTrue(activity.isFinishing)
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
    }
}
