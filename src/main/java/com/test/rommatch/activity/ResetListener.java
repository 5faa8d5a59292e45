/*
 * Last link of the guide chain: when the slide-back ends, it resets the switches and hides the
 * finger after 1000 ms. After 3000 ms it replays the two slide-ins through the activity's
 * AnimatorSet, whose GuideAnimatorListener starts the chain again.
 */
package com.test.rommatch.activity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.view.View;

class ResetListener extends AnimatorListenerAdapter {
    final FourthSwitchListener outer;

    ResetListener(FourthSwitchListener outer) {
        this.outer = outer;
    }

    private void playPair(ObjectAnimator a1, ObjectAnimator a2) {

        // Registers the pair on the existing set and restarts it. The set still carries its
        // GuideAnimatorListener, so the loop continues.
        outer.outer.outer.outer.activity.animatorSet.play(a1).with(a2);
        outer.outer.outer.outer.activity.animatorSet.start();
    }

    private void resetSwitches() {

        outer.outer.outer.outer.activity.switchBtn1.setChecked(true);
        outer.outer.outer.outer.activity.switchBtn2.setChecked(false);
        outer.outer.outer.outer.activity.switchBtn3.setChecked(false);
        outer.outer.outer.outer.activity.switchBtn4.setChecked(false);
        outer.outer.outer.outer.activity.guideFinger.setVisibility(View.GONE);
    }

    @Override
    public void onAnimationEnd(Animator animation) {

        outer.outer.outer.outer.activity.handler.postDelayed(() -> resetSwitches(), 1000);
        outer.outer.outer.outer.activity.handler.postDelayed(() -> playPair(outer.outer.outer.outer.slideInA,
                outer.outer.outer.outer.slideInB), 3000);
    }
}
