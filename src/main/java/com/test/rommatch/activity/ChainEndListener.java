/*
 * Fifth link of the guide chain: when the third step animation ends, it schedules the slide-back
 * animation and hands it a ResetListener to close the loop.
 */
package com.test.rommatch.activity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

class ChainEndListener extends AnimatorListenerAdapter {
    final FourthSwitchListener outer;

    ChainEndListener(FourthSwitchListener outer) {
        this.outer = outer;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        outer.outer.outer.outer.activity.startAfterDelay(outer.outer.outer.outer.slideBack,
                new ResetListener(outer));
    }
}
