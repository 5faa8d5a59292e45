package com.test.rommatch.activity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

class ThirdSwitchListener extends AnimatorListenerAdapter {
    final SecondSwitchListener outer;

    ThirdSwitchListener(SecondSwitchListener outer) {
        this.outer = outer;
    }

    @Override
    public void onAnimationEnd(Animator animation) {

        outer.outer.activity.switchBtn3.setChecked(true);
        outer.outer.activity.startAfterDelay(outer.outer.stepTwo, new FourthSwitchListener(this));
    }
}
