/*
 * Walks the user through a four-step permission guide: a pulsing click marker moves down the
 * screen step by step while a 10-second countdown runs, after which the countdown label becomes a
 * close button. startForReason maps a reason code to a decrypted permission name and passes both
 * as extras. onCreate may bring the task forward, fills the labels with this app's own name and
 * icon, and after one second starts the countdown together with the animation chain. The pulse set
 * and the fade animator restart each other through their end listeners, and stepCount decides when
 * the chain stops. onDestroy clears the handler, the animators and the timer.
 */
package com.test.rommatch.activity;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.book.step.StringDecryptor;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.test.rommatch.R;
import com.test.rommatch.util.ClipboardUtil;
import com.test.rommatch.util.SdkVersionCheck;
import com.test.rommatch.util.DimenUtil;
import com.test.rommatch.view.Switch;

import java.util.ArrayList;
import java.util.List;

import unnamed.AppInfo;

public class PermissionVivoGuideActivity extends AppCompatActivity {
    private static final String TAG = PermissionVivoGuideActivity.class.getSimpleName();
    private View animationView;
    private View clickView;
    private Handler handler = new Handler();
    private View guideFinger;
    /**
     * Keeps the three pulse animators so cancelAnimations can strip their listeners and cancel
     * them.
     */
    private List<ObjectAnimator> animators = new ArrayList<>(10);
    /**
     * Created on first use and reused for every step; cancelAnimations sets it back to null.
     */
    private AnimatorSet animatorSet;
    private ObjectAnimator fadeAnimator;
    private Switch switchBtn;
    private TextView permissionNameText;
    private TextView stepThreeText;
    private TextView stepFourText;
    private TextView appNameText;
    private ImageView appIcon;
    private TextView setButton;
    private TextView countDownText;
    private View dashStep1;
    private View dashStep2;
    private View dashStep3;
    private View dashStep4;
    private CountDownTimer countDownTimer;
    /**
     * Counts pulses already started. It is 0 before the first pulse, and once it exceeds 3 the
     * chain stops, so four pulses play.
     */
    private int stepCount = 0;
    public static void startForReason(int reason, Context context) {
        // Any reason other than 100, 3, 32 or 1 leaves the name empty, and handleIntent then keeps
        // the layout's default step texts.
        String permissionName = "";
        switch (reason) {
            case 100:
                permissionName = StringDecryptor.decrypt("");
                break;
            case 3:
                permissionName = StringDecryptor.decrypt("");
                break;
            case 32:
                permissionName = StringDecryptor.decrypt("");
                break;
            case 1:
                permissionName = StringDecryptor.decrypt("");
                break;
        }
        Intent intent = new Intent(context, PermissionVivoGuideActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra(StringDecryptor.decrypt(""), reason);
        intent.putExtra(StringDecryptor.decrypt(""), permissionName);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_permission_vivo_guide);
        // The task is only brought forward when SdkVersionCheck.isSupported() holds; otherwise the
        // guide opens without that move.
        if (SdkVersionCheck.isSupported()) {
            final int taskId = getTaskId();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    bringTaskToFront(taskId);
                }
            }, 500);
        }
        initView();
        handleIntent(getIntent());
    }

    private void handleIntent(Intent intent) {
        if (intent != null) {
            String permission = intent.getStringExtra(StringDecryptor.decrypt(""));
            // Skips both labels when the extra is missing or empty, leaving the text the layout
            // defines.
            if(!TextUtils.isEmpty(permission)){
                stepThreeText.setText(String.format(StringDecryptor.decrypt("")
                        , permission));
                permissionNameText.setText(permission);
            }
        }
    }

    private void initView(){
        stepThreeText = findViewById(R.id.tv_step_3);
        permissionNameText = findViewById(R.id.tv_permission_name);
        stepFourText = findViewById(R.id.tv_step_4);
        // Name and icon are read for this app's own package, so the guide shows the host app.
        final String appName = AppInfo.getAppName(this, getPackageName());
        stepFourText.setText(String.format(StringDecryptor.decrypt("")
                , appName));
        appNameText = findViewById(R.id.tv_app_name);
        appNameText.setText(appName);
        appIcon = findViewById(R.id.iv_app_icon);

        final Drawable appIconDrawable = AppInfo.getAppIcon(this, getPackageName());
        appIcon.setImageDrawable(appIconDrawable);

        switchBtn = findViewById(R.id.switch_btn);
        switchBtn.setColors(Color.parseColor(StringDecryptor.decrypt(""))
                , Color.parseColor(StringDecryptor.decrypt(""))
                , Color.parseColor(StringDecryptor.decrypt(""))
                , Color.parseColor(StringDecryptor.decrypt("")));
        switchBtn.setChecked(true);
        setButton = findViewById(R.id.btn_set);
        setButton.setOnClickListener(this::onClick);
        countDownText = findViewById(R.id.tv_count_down);
        // Kept disabled until the countdown finishes, so tapping it cannot close the guide early;
        // setButton, by contrast, closes at once.
        countDownText.setEnabled(false);
        countDownText.setOnClickListener(this::onClick);
        dashStep1 = findViewById(R.id.dash_step_1);
        dashStep2 = findViewById(R.id.dash_step_2);
        dashStep3 = findViewById(R.id.dash_step_3);
        dashStep4 = findViewById(R.id.dash_step_4);
        animationView = findViewById(R.id.animation_view);
        guideFinger = findViewById(R.id.guide_finger);
        clickView = findViewById(R.id.click_view);

        // The one-second delay lets the layout show before the countdown and the pulses begin.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                startGuideAfterDelay();
            }
        }, 1000);
    }

    private void startGuideAfterDelay() {
        startCountDown();
    }

    @Override
    public void finish() {
        // Copies the permission name to the clipboard before closing, whichever button triggered
        // finish.
        ClipboardUtil.copy(permissionNameText.getText(), true);
        super.finish();
    }

    /**
     * Values 1 to 3 move animationView down 130, 250 or 360 dp and show only the matching dash
     * marker. 0, passed for the first pulse, matches no case and leaves the layout's starting
     * position.
     */
    private void updateStepViews(int stepCount) {
        switch (stepCount){
            case 1:
                animationView.setTranslationY(DimenUtil.dp(130));
                dashStep1.setVisibility(View.INVISIBLE);
                dashStep2.setVisibility(View.VISIBLE);
                dashStep3.setVisibility(View.INVISIBLE);
                dashStep4.setVisibility(View.INVISIBLE);
                break;
            case 2:
                animationView.setTranslationY(DimenUtil.dp(250));
                dashStep1.setVisibility(View.INVISIBLE);
                dashStep2.setVisibility(View.INVISIBLE);
                dashStep3.setVisibility(View.VISIBLE);
                dashStep4.setVisibility(View.INVISIBLE);
                break;
            case 3:
                animationView.setTranslationY(DimenUtil.dp(360));
                dashStep1.setVisibility(View.INVISIBLE);
                dashStep2.setVisibility(View.INVISIBLE);
                dashStep3.setVisibility(View.INVISIBLE);
                dashStep4.setVisibility(View.VISIBLE);
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // The handler is cleared first so the one-second start and the task-front post cannot run
        // after destroy; the timer is cancelled so onTick and onFinish never touch the views
        // afterwards.
        handler.removeCallbacksAndMessages(null);
        cancelAnimations();
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        super.onDestroy();
    }

    private void startCountDown() {
        // The timer is built once; a later call would restart it from 10 seconds.
        if (countDownTimer == null) {
            countDownTimer = new CountDownTimer(10 * 1000, 500) {
                @Override
                public void onTick(long millisUntilFinished) {
                    // ticks every half second, shown as whole seconds
                    final int seconds = (int) (millisUntilFinished / 500);
                    // For example, 7300 ms left gives 14 half-seconds, and 7 is shown.
                    countDownText.setText(String.valueOf(seconds / 2));
                }

                @Override
                public void onFinish() {
                    // Enabling the label here makes it clickable; its click goes to onClick and
                    // closes the guide.
                    countDownText.setEnabled(true);
                    countDownText.setText(StringDecryptor.decrypt(""));
                }
            };
        }
        countDownTimer.start();
        playGuideAnimation();
    }

    private void playGuideAnimation() {
        // On the fifth call, after four pulses, the chain ends: both animators are cancelled and
        // full alpha and unit scale are restored, so the marker stays visible at the last step.
        if (stepCount > 3) {
            if (animatorSet != null) {
                animatorSet.cancel();
            }
            if (fadeAnimator != null) {
                fadeAnimator.cancel();
            }
            clickView.setAlpha(1);
            clickView.setScaleX(1);
            clickView.setScaleY(1);
            animationView.setAlpha(1);
            return;
        }

        stepCount ++;
        // stepCount - 1 puts pulse n at step n - 1: the first call passes 0 and the fourth passes
        // 3.
        updateStepViews(stepCount - 1);
        // Undoes the previous pass, which left the marker at alpha 0 and scale 3 and animationView
        // faded out.
        clickView.setAlpha(1);
        clickView.setScaleX(1);
        clickView.setScaleY(1);
        animationView.setAlpha(1);

        if (animatorSet == null) {
            animatorSet = new AnimatorSet();
            animatorSet.setInterpolator(new AccelerateInterpolator());
            // The set's duration applies to each child, and each child repeats once, so one pulse
            // runs about 2000 ms. With the 500 ms fade, a step takes about 2.5 s, and four steps
            // roughly match the 10-second countdown.
            animatorSet.setDuration(1000);

            final ObjectAnimator animatorScaleX = ObjectAnimator.ofFloat(clickView, StringDecryptor.decrypt(""), 1, 3f);
            animatorScaleX.setRepeatMode(ValueAnimator.RESTART);
            animatorScaleX.setRepeatCount(1);
            animators.add(animatorScaleX);

            final ObjectAnimator animatorScaleY = ObjectAnimator.ofFloat(clickView, StringDecryptor.decrypt(""), 1, 3f);
            animatorScaleY.setRepeatMode(ValueAnimator.RESTART);
            animatorScaleY.setRepeatCount(1);
            animators.add(animatorScaleY);

            final ObjectAnimator animatorAlpha = ObjectAnimator.ofFloat(clickView, StringDecryptor.decrypt(""), 1, 0);
            animatorAlpha.setRepeatMode(ValueAnimator.RESTART);
            animatorAlpha.setRepeatCount(1);
            animators.add(animatorAlpha);

            // Scale X, scale Y and alpha play together on clickView, growing it to three times its
            // size while it fades out.
            animatorSet.play(animatorScaleX).with(animatorScaleY).with(animatorAlpha);
            animatorSet.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {

                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    // Chains to the fade, whose own end listener calls playGuideAnimation again,
                    // closing the loop.
                    startFadeAnimation();
                }

                @Override
                public void onAnimationCancel(Animator animation) {

                }

                @Override
                public void onAnimationRepeat(Animator animation) {

                }
            });
        }
        animatorSet.start();
    }

    private void startFadeAnimation() {
        if (fadeAnimator == null) {
            // Fades the whole animationView from 1 to 0 over 500 ms between pulses.
            fadeAnimator = ObjectAnimator.ofFloat(animationView, StringDecryptor.decrypt(""), 1f, 0);
            fadeAnimator.setInterpolator(new LinearInterpolator());
            fadeAnimator.setDuration(500);
            fadeAnimator.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {

                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    playGuideAnimation();
                }

                @Override
                public void onAnimationCancel(Animator animation) {

                }

                @Override
                public void onAnimationRepeat(Animator animation) {

                }
            });
        }
        fadeAnimator.start();
    }

    private void cancelAnimations() {
        if (animatorSet != null) {
            // Listeners go first because cancel() fires onAnimationEnd, which would otherwise
            // start the fade or the next pulse.
            animatorSet.removeAllListeners();
            animatorSet.cancel();
            // With the field null, any later playGuideAnimation would build a fresh set rather
            // than reuse one whose listener was stripped.
            animatorSet = null;
        }
        if (fadeAnimator != null) {
            fadeAnimator.removeAllListeners();
            fadeAnimator.cancel();
            fadeAnimator = null;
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

    private void bringTaskToFront(int taskId) {
        try {
            // Any exception is ignored, so the guide stays usable even if the task cannot be
            // moved.
            ActivityManager am = (ActivityManager) getSystemService(StringDecryptor.decrypt(""));
            am.moveTaskToFront(taskId, 0);
        } catch (Exception ignored) {
        }
    }

    @SensorsDataInstrumented
    public void onClick(View view) {
        finish();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }
}
