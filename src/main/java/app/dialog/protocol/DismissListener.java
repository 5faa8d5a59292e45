/*
 * When the dismiss animation ends, this listener closes its dialog through dismissAfterAnimation,
 * and it ignores start and repeat events.
 */
package app.dialog.protocol;

import android.view.animation.Animation;

public class DismissListener implements Animation.AnimationListener {
    public final AnimatedDialog dialog;

    public DismissListener(AnimatedDialog dialog){
        this.dialog = dialog;
    }

    @Override
    public void onAnimationStart(Animation animation) {

    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // Posting queues the real dismiss to run after this callback returns, instead of closing
        // the window inside the animation's end callback.
        this.dialog.contentView.post(new Runnable() {
            @Override
            public void run() {
                dialog.dismissAfterAnimation();
            }
        });
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }
}
