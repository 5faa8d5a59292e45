/*
 * Shows a guide screen with the app's name and icon and four switches, and loops a finger
 * animation that toggles the switches in turn. startGuide builds seven ObjectAnimators once, and
 * an AnimatorSet plays the two slide-ins. After that, a chain of listeners, each one created in
 * the previous one's onAnimationEnd, starts the next animator through startAfterDelay. After the
 * slide-back, ResetListener restores the switches and restarts the set, so the loop repeats until
 * onDestroy clears the handler and cancels every animator.
 */
package com.test.rommatch.activity;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.SpannableString;
import android.text.Spanned;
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
import unnamed.AppInfo;

public class PermissionHwGuideActivity extends AppCompatActivity {

    /**
     * Holds every animator built in startGuide so that cancelAnimations can detach and stop each
     * one.
     */
    private List<ObjectAnimator> animators = new ArrayList<>(10);

    /**
     * Built on the first startGuide call and reused after that. ResetListener restarts it to begin
     * each new loop.
     */
    AnimatorSet animatorSet;
    /**
     * Created with the activity on the main thread, so delayed steps and resets run on the UI
     * thread. onDestroy drops its pending callbacks.
     */
    Handler handler = new Handler();

    /**
     * Listeners are removed before cancel because cancel also delivers onAnimationEnd, which would
     * otherwise schedule the next step of the chain. Clearing the list makes a second call skip
     * the loop.
     */
    private void cancelAnimations() {
        if (animatorSet != null) {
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

    /**
     * Every step of the chain passes through here. After 200 ms the animator starts with only the
     * given listener attached, and that listener's onAnimationEnd calls this method again for the
     * next animator.
     */
    final void startAfterDelay(final ObjectAnimator animator,
                               final Animator.AnimatorListener listener) {
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // the same animator is replayed every loop, so drop the previous loop's listener
                animator.removeAllListeners();
                animator.addListener(listener);
                animator.start();
            }
        }, 200L);
    }

    public static void launch(Context context) {
        Intent intent = new Intent(context, PermissionHwGuideActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    private TextView tipsText1;
    private TextView tipsText2;

    Switch switchBtn1;
    Switch switchBtn2;
    Switch switchBtn3;
    Switch switchBtn4;
    ImageView guideFinger;


    /**
     * Returns at once when the activity is finishing or destroyed. The finger's translation is
     * reset to 0 so that the slide-ins start from a known position, and a later call only restarts
     * the existing set.
     */
    private void startGuide() {
        if (isDestroyed() || isFinishing()) {
            return;
        }

        guideFinger.setTranslationX(0);
        guideFinger.setTranslationY(0);

        if (animatorSet == null) {
            animatorSet = new AnimatorSet();
            animatorSet.setInterpolator(new LinearInterpolator());

            ObjectAnimator slideInA, slideInB, slideDown, stepOne, stepTwo, stepThree, slideBack;

            slideInA = ObjectAnimator.ofFloat(
                    guideFinger,
                    StringDecryptor.decrypt(""),
                    DimenUtil.dp2px(10),
                    0f);
            slideInA.setDuration(600);
            animators.add(slideInA);

            slideInB = ObjectAnimator.ofFloat(
                    guideFinger,
                    StringDecryptor.decrypt(""),
                    -DimenUtil.dp2px(100),
                    0f);
            slideInB.setDuration(600);
            animators.add(slideInB);

            // The slide-down runs from 0 to 142 dp. The three steps then run 138 to 182, 182 to
            // 227 and 227 to 274 dp, which is about 44 to 47 dp each at 500 ms per step.
            slideDown = ObjectAnimator.ofFloat(
                    guideFinger,
                    StringDecryptor.decrypt(""),
                    0f, DimenUtil.dp2px(142));
            slideDown.setDuration(1000);
            animators.add(slideDown);

            stepOne = ObjectAnimator.ofFloat(
                    guideFinger,
                    StringDecryptor.decrypt(""),
                    DimenUtil.dp2px(138), DimenUtil.dp2px(182));
            stepOne.setDuration(500);
            animators.add(stepOne);

            stepTwo = ObjectAnimator.ofFloat(
                    guideFinger,
                    StringDecryptor.decrypt(""),
                    DimenUtil.dp2px(182), DimenUtil.dp2px(227));
            stepTwo.setDuration(500);
            animators.add(stepTwo);

            stepThree = ObjectAnimator.ofFloat(
                    guideFinger,
                    StringDecryptor.decrypt(""),
                    DimenUtil.dp2px(227), DimenUtil.dp2px(274));
            stepThree.setDuration(500);
            animators.add(stepThree);

            slideBack = ObjectAnimator.ofFloat(
                    guideFinger,
                    StringDecryptor.decrypt(""),
                    0f, -DimenUtil.dp2px(100));
            slideBack.setDuration(500);
            animators.add(slideBack);


            // Only the two slide-ins belong to the set. Every other animator is started by a
            // listener in the chain.
            animatorSet.play(slideInA).with(slideInB);

            // The finger slides in, then each following step toggles the next switch
            animatorSet.addListener(new GuideAnimatorListener(
                    this, slideDown, stepOne, stepTwo, stepThree, slideBack,
                    slideInA, slideInB));
        }
        animatorSet.start();
    }

    @Override
    public void finish() {

        // Whenever finish runs, including through onClick, the decrypted text is put on the
        // clipboard before the activity closes.
        ClipboardUtil.copyToClipboard(
                StringDecryptor.decrypt(""));

        super.finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_permission_hw_guide);

        // The name and icon come from this app's own package and feed both the tip text and the
        // header views.
        String appName = AppInfo.getAppName(getApplicationContext(), getPackageName());
        Drawable appIcon = AppInfo.getAppIcon(getApplicationContext(), getPackageName());

        tipsText1 = findViewById(R.id.tips_tv1);

        String tipsText = StringDecryptor.decrypt("") + appName + StringDecryptor.decrypt("");
        // The tip is split at two marker strings. Colouring runs from the character after the
        // first marker up to, but not including, the second. With markers at indexes 3 and 10,
        // characters 4 to 9 take the ROM colour chosen by ColorUtil.
        int startIndex = tipsText.indexOf(StringDecryptor.decrypt(""));
        int endIndex = tipsText.indexOf(StringDecryptor.decrypt(""));
        // If either marker is missing, indexOf returns -1 and the tip is shown without colour.
        if (startIndex >= 0 && endIndex >= 0) {
            SpannableString ss = new SpannableString(tipsText);
            ForegroundColorSpan span = new ForegroundColorSpan(ColorUtil.getColor(RomManager.getInstance().getRomType()));
            ss.setSpan(span, startIndex + 1, endIndex, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            tipsText1.setText(ss);
        } else {
            tipsText1.setText(tipsText);
        }


        String text2 = StringDecryptor.decrypt("");
        tipsText2 = findViewById(R.id.tips_tv2);
        SpannableString ss = new SpannableString(text2);
        ForegroundColorSpan span = new ForegroundColorSpan(ColorUtil.getColor(RomManager.getInstance().getRomType()));
        // Only the character at index 8 is coloured. setSpan throws if text2 is shorter than 9
        // characters.
        ss.setSpan(span, 8, 9, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        tipsText2.setText(ss);


        ((TextView) findViewById(R.id.tv_app_name)).setText(appName);
        ((ImageView) findViewById(R.id.iv_app_icon)).setImageDrawable(appIcon);


        guideFinger = findViewById(R.id.guide_finger);

        // Each switch gets four colours parsed from decrypted strings. Color.parseColor throws
        // IllegalArgumentException on a string it cannot parse.
        switchBtn1 = findViewById(R.id.switch_btn_1);
        // The first switch starts on and the others off, which is the same state ResetListener
        // restores before each loop.
        switchBtn1.setChecked(true);
        switchBtn1.setColors(
                Color.parseColor(StringDecryptor.decrypt("")),
                Color.parseColor(StringDecryptor.decrypt("")),
                Color.parseColor(StringDecryptor.decrypt("")),
                Color.parseColor(StringDecryptor.decrypt("")));

        switchBtn2 = findViewById(R.id.switch_btn_2);
        switchBtn2.setChecked(false);
        switchBtn2.setColors(
                Color.parseColor(StringDecryptor.decrypt("")),
                Color.parseColor(StringDecryptor.decrypt("")),
                Color.parseColor(StringDecryptor.decrypt("")),
                Color.parseColor(StringDecryptor.decrypt("")));

        switchBtn3 = findViewById(R.id.switch_btn_3);
        switchBtn3.setChecked(false);
        switchBtn3.setColors(
                Color.parseColor(StringDecryptor.decrypt("")),
                Color.parseColor(StringDecryptor.decrypt("")),
                Color.parseColor(StringDecryptor.decrypt("")),
                Color.parseColor(StringDecryptor.decrypt("")));

        switchBtn4 = findViewById(R.id.switch_btn_4);
        switchBtn4.setChecked(false);
        switchBtn4.setColors(
                Color.parseColor(StringDecryptor.decrypt("")),
                Color.parseColor(StringDecryptor.decrypt("")),
                Color.parseColor(StringDecryptor.decrypt("")),
                Color.parseColor(StringDecryptor.decrypt("")));

        // The guide starts only after guideFinger and the switches are bound, because the chain
        // listeners use them.
        startGuide();
    }

    @SensorsDataInstrumented
    public void onClick(View v) {
        finish();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    protected void onDestroy() {
        // Pending callbacks are removed first so that no delayed step can start an animator while
        // the others are being cancelled.
        handler.removeCallbacksAndMessages(null);
        cancelAnimations();

        super.onDestroy();
    }
}
