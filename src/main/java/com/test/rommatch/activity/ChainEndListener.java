package com.test.rommatch.activity;

import android.animation.AnimatorListenerAdapter;

class ChainEndListener extends AnimatorListenerAdapter {
    final FourthSwitchListener outer;

    ChainEndListener(FourthSwitchListener outer) {
        this.outer = outer;
    }
}
