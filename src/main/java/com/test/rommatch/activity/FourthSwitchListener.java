/*
 * Fourth link of the guide chain: when the second step ends, it turns the fourth switch on and
 * schedules the third step animation with ChainEndListener attached.
 */
package com.test.rommatch.activity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

class FourthSwitchListener extends AnimatorListenerAdapter {
    final ThirdSwitchListener outer;

    FourthSwitchListener(ThirdSwitchListener outer) {
        this.outer = outer;
    }

    @Override
    public void onAnimationEnd(Animator animation) {

        outer.outer.outer.activity.switchBtn4.setChecked(true);
        outer.outer.outer.activity.startAfterDelay(outer.outer.outer.stepThree, new ChainEndListener(this));
    }
}
