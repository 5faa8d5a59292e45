package com.test.rommatch.activity

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.ImageView
import com.test.rommatch.view.Switch
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class PermissionGuidesTest {
    private val app = RuntimeEnvironment.getApplication()

    private fun started(): Intent = shadowOf(app).nextStartedActivity

    private fun assertStarts(guide: Class<*>, intent: Intent) {
        assertEquals(guide.name, intent.component!!.className)
        assertTrue(intent.flags and Intent.FLAG_ACTIVITY_NEW_TASK != 0)
    }

    @Test
    fun hwGuideLaunches() {
        PermissionHwGuideActivity.launch(app)
        assertStarts(PermissionHwGuideActivity::class.java, started())
    }

    @Test
    fun oppoGuideStarts() {
        PermissionOppoAutoStartGuideActivity.start(app)
        assertStarts(PermissionOppoAutoStartGuideActivity::class.java, started())
    }

    @Test
    fun vivoGuideStartsForAReason() {
        PermissionVivoGuideActivity.startForReason(3, app)
        assertStarts(PermissionVivoGuideActivity::class.java, started())
    }

    /** The Hw guide's chain of listeners: the finger's steps turn the switches over one by one, then reset them. */
    @Test
    fun hwGuideStepsTurnTheSwitchesInTurn() {
        val activity = Robolectric.buildActivity(PermissionHwGuideActivity::class.java).get()
        activity.guideFinger = ImageView(app)
        val switches = List(4) { Switch(app) }
        activity.switchBtn1 = switches[0]
        activity.switchBtn2 = switches[1]
        activity.switchBtn3 = switches[2]
        activity.switchBtn4 = switches[3]
        activity.animatorSet = AnimatorSet()
        switches[0].isChecked = true
        fun step() = ObjectAnimator.ofFloat(activity.guideFinger, "translationY", 0f, 10f).setDuration(100)
        val listener = GuideAnimatorListener(activity, step(), step(), step(), step(), step(), step(), step())

        listener.onAnimationEnd(activity.animatorSet)
        assertFalse(switches[0].isChecked)
        val looper = shadowOf(Looper.getMainLooper())
        looper.idleFor(Duration.ofMillis(900))
        assertEquals(listOf(false, true, true, true), switches.map { it.isChecked })
        looper.idleFor(Duration.ofSeconds(4))
        assertEquals(listOf(true, false, false, false), switches.map { it.isChecked })
        assertEquals(View.GONE, activity.guideFinger.visibility)
    }
}
