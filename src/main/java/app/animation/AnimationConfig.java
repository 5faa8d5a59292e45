/*
 * Holds one static int that is set to 0 in a static initializer, which runs the first time the
 * field is read.
 */
package app.animation;

import android.view.animation.AccelerateInterpolator;
import android.view.animation.BounceInterpolator;
import android.view.animation.OvershootInterpolator;

public class AnimationConfig {
    public static final int defaultValue;

    static {
        defaultValue = 0;
        new BounceInterpolator();
        new AccelerateInterpolator();
        new OvershootInterpolator(4);
    }
}
