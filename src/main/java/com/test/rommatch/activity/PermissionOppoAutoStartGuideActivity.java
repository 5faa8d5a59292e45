/*
 * Plays a looping finger animation that shows two switches being turned on. The layout, the tip's
 * highlight colour and the finger image are chosen through ColorUtil from RomManager's ROM type.
 * onCreate fills the views, schedules a one-off bringTaskToFront after 500 ms and starts
 * startFingerAnimation. Each loop then hands off through animator listeners and handler posts
 * until onDestroy clears the handler and cancels every animator. Closing through finish or onClick
 * copies the tip text to the clipboard first.
 */
package com.test.rommatch.activity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.book.step.StringDecryptor;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.test.rommatch.R;
import com.test.rommatch.util.ClipboardUtil;
import com.test.rommatch.util.RomManager;
import com.test.rommatch.util.DimenUtil;
import com.test.rommatch.view.Switch;

import java.util.ArrayList;
import java.util.List;

import unnamed.ColorUtil;

public class PermissionOppoAutoStartGuideActivity extends AppCompatActivity {

    private TextView tipsText;
    private ImageView guideFinger;
    private Switch switchBtn2;
    private Switch switchBtn3;
    /**
     * Built on the first startFingerAnimation call and restarted on every later loop, so its
     * listener is registered only once.
     */
    private AnimatorSet animatorSet;
    /**
     * Holds the three finger animators so cancelAnimations can strip their listeners and cancel
     * them; it is filled only on the first loop.
     */
    private List<ObjectAnimator> animators = new ArrayList<>(10);
    /**
     * Shared by the task-front delay, the hide-animator delay and both loop delays, so onDestroy
     * can drop all of them with one call.
     */
    private Handler handler = new Handler();

    /**
     * FLAG_ACTIVITY_NEW_TASK lets this be started from a non-Activity context such as an
     * application or service context.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, PermissionOppoAutoStartGuideActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ColorUtil.getLayoutId(RomManager.getInstance().getRomType()));

        // The task id is captured now so that the delayed runnable moves this activity's own task
        // to the front half a second after creation.
        final int taskId = getTaskId();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                bringTaskToFront(taskId);
            }
        }, 500);

        tipsText = findViewById(R.id.tips_tv1);
        SpannableString spannableString = new SpannableString(StringDecryptor.decrypt(""));
        // Colours characters 2 to 5 of the decrypted tip; setSpan throws if that text is shorter
        // than 6 characters.
        spannableString.setSpan(new ForegroundColorSpan(ColorUtil.getTextColor(RomManager.getInstance().getRomType())), 2, 6, SpannableString.SPAN_INCLUSIVE_EXCLUSIVE);
        tipsText.setText(spannableString);

        guideFinger = findViewById(R.id.guide_finger);
        guideFinger.setImageResource(ColorUtil.getFingerRes(RomManager.getInstance().getRomType()));

        switchBtn2 = findViewById(R.id.switch_btn_2);
        switchBtn2.setColors(Color.parseColor(StringDecryptor.decrypt("")), Color.parseColor(StringDecryptor.decrypt("")), Color.parseColor(StringDecryptor.decrypt("")), Color.parseColor(StringDecryptor.decrypt("")));

        switchBtn3 = findViewById(R.id.switch_btn_3);
        switchBtn3.setColors(Color.parseColor(StringDecryptor.decrypt("")), Color.parseColor(StringDecryptor.decrypt("")), Color.parseColor(StringDecryptor.decrypt("")), Color.parseColor(StringDecryptor.decrypt("")));

        startFingerAnimation();
    }

    @Override
    protected void onDestroy() {
        // Pending posts are removed before cancelling, so no queued runnable can replay the hide
        // animator or restart the loop after destroy.
        handler.removeCallbacksAndMessages(null);
        cancelAnimations();
        super.onDestroy();
    }

    /**
     * Waits 200 ms after the move ends before starting the given animator with this loop's
     * listener.
     */
    private void playAnimatorDelayed(final ObjectAnimator animator, final Animator.AnimatorListener listener) {
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // the same animator is replayed every loop, so drop the previous loop's listener
                animator.removeAllListeners();
                animator.addListener(listener);
                animator.start();
            }
        }, 200);
    }

    private void startFingerAnimation() {
        // Resets both offsets so each loop starts from rest, since the previous loop's animators
        // leave the finger shifted.
        guideFinger.setTranslationX(0);
        guideFinger.setTranslationY(0);
        if (animatorSet == null) {
            animatorSet = new AnimatorSet();
            animatorSet.setInterpolator(new LinearInterpolator());

            final ObjectAnimator animatorMoveUp = ObjectAnimator.ofFloat(guideFinger, StringDecryptor.decrypt(""), DimenUtil.dp(10), 0);
            animatorMoveUp.setDuration(600);
            animators.add(animatorMoveUp);

            final ObjectAnimator animatorMoveLeft = ObjectAnimator.ofFloat(guideFinger, StringDecryptor.decrypt(""), -DimenUtil.dp(100), 0);
            animatorMoveLeft.setDuration(600);
            animators.add(animatorMoveLeft);

            final ObjectAnimator hideAnimator = ObjectAnimator.ofFloat(guideFinger, StringDecryptor.decrypt(""), 0, DimenUtil.dp(50));
            hideAnimator.setDuration(500);
            animators.add(hideAnimator);

            // Only the up and left moves belong to the set and run together for 600 ms; the hide
            // animator is chained by hand from the set's end listener.
            animatorSet.play(animatorMoveUp).with(animatorMoveLeft);
            animatorSet.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animator) {
                    guideFinger.setVisibility(View.VISIBLE);
                }

                @Override
                public void onAnimationEnd(Animator animator) {
                    // One loop: 600 ms move, switch two on, 200 ms pause, 500 ms hide, switch
                    // three on. The views reset 1000 ms later and the next loop starts 2000 ms
                    // after the hide ends, so a loop takes about 3300 ms.
                    switchBtn2.setChecked(true);
                    playAnimatorDelayed(hideAnimator, new AnimatorListenerAdapter() {
                        private void hideViews() {
                            guideFinger.setVisibility(View.GONE);
                            switchBtn2.setChecked(false);
                            switchBtn3.setChecked(false);
                        }

                        @Override
                        public void onAnimationEnd(Animator animation) {
                            switchBtn3.setChecked(true);
                            handler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    hideViews();
                                }
                            }, 1000);
                            handler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    startFingerAnimation();
                                }
                            }, 2000);
                        }
                    });
                }

                @Override
                public void onAnimationCancel(Animator animator) {

                }

                @Override
                public void onAnimationRepeat(Animator animator) {

                }
            });
        }
        animatorSet.start();
    }

    /**
     * Any failure, whether from the service lookup or the move itself, is swallowed so the guide
     * still shows.
     */
    private void bringTaskToFront(int taskId) {
        try {
            ActivityManager am = (ActivityManager) getSystemService(StringDecryptor.decrypt(""));
            am.moveTaskToFront(taskId, 0);
        } catch (Exception ignored) {
        }
    }

    private void cancelAnimations() {
        if (animatorSet != null) {
            // Listeners are removed first because cancel() also reports onAnimationEnd, which
            // would otherwise check switch two and schedule the next step.
            animatorSet.removeAllListeners();
            animatorSet.cancel();
            StringDecryptor.decrypt("");
            StringDecryptor.decrypt("");
        }

        if (!animators.isEmpty()) {
            for (ObjectAnimator animator : animators) {
                animator.removeAllListeners();
                animator.cancel();
            }
            animators.clear();
            StringDecryptor.decrypt("");
            StringDecryptor.decrypt("");
        }
    }

    @Override
    public void finish() {
        // Copies the tip before closing so it stays on the clipboard after the guide is gone.
        ClipboardUtil.copy(tipsText.getText());
        super.finish();
    }

    @SensorsDataInstrumented
    public void onClick(View view) {
        finish();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }
}
