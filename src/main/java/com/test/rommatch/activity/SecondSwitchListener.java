package com.test.rommatch.activity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

class SecondSwitchListener extends AnimatorListenerAdapter {
    final GuideAnimatorListener outer;

    SecondSwitchListener(GuideAnimatorListener outer) {
        this.outer = outer;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        outer.activity.switchBtn2.setChecked(true);
        outer.activity.startAfterDelay(outer.stepOne, new ThirdSwitchListener(this));
    }
}
