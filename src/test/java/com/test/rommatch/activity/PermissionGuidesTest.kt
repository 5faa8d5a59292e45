/*
 * Checks that three permission guide activities' static starters launch their own class with
 * FLAG_ACTIVITY_NEW_TASK. It also steps through GuideAnimatorListener's chain on a
 * PermissionHwGuideActivity whose finger, switches and AnimatorSet are set by hand. The chain test
 * runs the main looper one task at a time so it can observe each stage as it happens.
 */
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

@RunWith(RobolectricTestRunner::class)
class PermissionGuidesTest {
    private val app = RuntimeEnvironment.getApplication()

    /**
     * Starts from the application context are recorded on the application's shadow, and this call
     * also removes the intent from the queue.
     */
    private fun started(): Intent = shadowOf(app).nextStartedActivity

    private fun assertStarts(guide: Class<*>, intent: Intent) {
        assertEquals(guide.name, intent.component!!.className)
        // NEW_TASK is required because the starters are handed an application context, not an
        // activity.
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
        // Only the launched class and its flag are checked, not what the reason 3 changes.
        PermissionVivoGuideActivity.startForReason(3, app)
        assertStarts(PermissionVivoGuideActivity::class.java, started())
    }

    /** The Hw guide's chain of listeners: the finger's steps turn the switches over one by one, reset them, then play again. */
    @Test
    fun hwGuideStepsTurnTheSwitchesInTurnAndReplay() {
        // Only created, not set up, so the finger, switches and set are assigned by hand below
        // instead of coming from a layout.
        val activity = Robolectric.buildActivity(PermissionHwGuideActivity::class.java).get()
        activity.guideFinger = ImageView(app)
        val switches = List(4) { Switch(app) }
        activity.switchBtn1 = switches[0]
        activity.switchBtn2 = switches[1]
        activity.switchBtn3 = switches[2]
        activity.switchBtn4 = switches[3]
        activity.animatorSet = AnimatorSet()
        // The first switch starts on, and the chain turns it off when it begins.
        switches[0].isChecked = true
        // Each step is a short real animator on the finger. The listener chains them, so what
        // matters here is only when each one starts and ends.
        fun step() = ObjectAnimator.ofFloat(activity.guideFinger, "translationY", 0f, 10f).setDuration(100)
        val steps = List(7) { step() }
        val listener = GuideAnimatorListener(activity, steps[0], steps[1], steps[2], steps[3], steps[4], steps[5], steps[6])
        activity.animatorSet.addListener(listener)
        val looper = shadowOf(Looper.getMainLooper())
        fun idleUntil(done: () -> Boolean) {
            // At most 5000 single tasks, so a broken chain fails with an AssertionError instead of
            // hanging.
            for (i in 0 until 5000) if (done()) return else looper.runOneTask()
            throw AssertionError("never happened")
        }

        // Calling the listener directly starts the chain as if the set had just ended.
        listener.onAnimationEnd(activity.animatorSet)
        assertFalse(switches[0].isChecked)
        idleUntil { switches[3].isChecked }
        // After the four steps, switch 1 is off and switches 2 to 4 are on.
        assertEquals(listOf(false, true, true, true), switches.map { it.isChecked })
        // the slide back starts once the last step is over
        idleUntil { steps[4].isStarted }
        assertFalse(steps[3].isRunning)
        idleUntil { switches[0].isChecked }
        assertEquals(listOf(true, false, false, false), switches.map { it.isChecked })
        // The reset both restores the switches and hides the finger until the replay shows it
        // again.
        assertEquals(View.GONE, activity.guideFinger.visibility)
        // played again, each step with its one listener
        idleUntil { switches[1].isChecked }
        assertEquals(View.VISIBLE, activity.guideFinger.visibility)
        // A replay that attached listeners again would leave more than one listener on the first
        // step.
        assertEquals(1, steps[0].listeners.size)
    }
}
