/*
 * Head of the guide chain, attached to the activity's AnimatorSet that plays the two slide-ins
 * together. It keeps the activity and all seven animators, and the later links reach them through
 * their chained outer references. Each link starts the next animator through startAfterDelay.
 */
package com.test.rommatch.activity;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.view.View;

import com.book.step.StringDecryptor;

class GuideAnimatorListener implements Animator.AnimatorListener {

    final PermissionHwGuideActivity activity;
    /**
     * slideInA and slideInB are kept so that ResetListener can replay them at the end of each
     * loop.
     */
    final ObjectAnimator slideDown, stepOne, stepTwo, stepThree, slideBack, slideInA, slideInB;

    GuideAnimatorListener(
            PermissionHwGuideActivity activity,
            ObjectAnimator slideDown,
            ObjectAnimator stepOne,
            ObjectAnimator stepTwo,
            ObjectAnimator stepThree,
            ObjectAnimator slideBack,
            ObjectAnimator slideInA,
            ObjectAnimator slideInB
    ) {
        this.activity = activity;
        this.slideDown = slideDown;
        this.stepOne = stepOne;
        this.stepTwo = stepTwo;
        this.stepThree = stepThree;
        this.slideBack = slideBack;
        this.slideInA = slideInA;
        this.slideInB = slideInB;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        // The finger is shown here because ResetListener hides it at the end of every loop.
        activity.guideFinger.setVisibility(View.VISIBLE);
        StringDecryptor.decrypt("");
        StringDecryptor.decrypt("");
    }

    @Override
    public void onAnimationRepeat(Animator animation) {
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        StringDecryptor.decrypt("");
        StringDecryptor.decrypt("");
        activity.switchBtn1.setChecked(false);
        // Once the slide-in ends, the first switch is unchecked and the slide-down starts after
        // the 200 ms delay.
        activity.startAfterDelay(slideDown, new SecondSwitchListener(this));

    }

    @Override
    public void onAnimationCancel(Animator animation) {
    }
}
