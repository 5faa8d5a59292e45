/*
 * Shows a four-step guide overlay on a detail page. It moves to the next step either on a timer or
 * when the user taps the guide container. showStep picks which of the four step views is visible,
 * writes several stored flags, and posts a hide task. That task hides the view after
 * showDurationMs and then runs the next step, at once after a tap or after hideDelayMs otherwise.
 * A tap on step 4 ends the guide, reports -1 to the StepListener and records completion.
 * currentStep is static, so every instance shares one step counter.
 */
package com.renrilin.wallpaper.realpage.details.view.real;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.renrilin.wallpaper.R;
import com.renrilin.wallpaper.databinding.ViewUserGuideRealBinding;
import com.renrilin.wallpaper.utils.MMVK;
import com.renrilin.wallpaper.utils.SettingsStore;
import com.book.step.StringDecryptor;
import com.rn.io.utils.PrefsHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.xm.ark.base.utils.thread.ThreadUtils;

import unnamed.EventTracker;

/**
 * 详情页的分步引导提示
 */
public class LazyUserGuideView extends ConstraintLayout {

    private ViewUserGuideRealBinding binding;
    private StepListener stepListener;

    /**
     * How long each step stays visible before its hide task runs.
     */
    int showDurationMs = 4000;
    /**
     * Pause between hiding one step and showing the next when the hide was not caused by a tap.
     */
    int hideDelayMs = 2000;
    private static int currentStep;
    /**
     * Latest hide runnable built by scheduleHide, kept so clearPendingCallbacks can remove it by
     * reference.
     */
    private Runnable pendingTask;

    /**
     * Set by the container tap listener and cleared at the end of showStep; the hide task reads it
     * to choose an immediate or a delayed next step.
     */
    boolean isHandlingClick = false;

    public interface StepListener {
        /**
         * 当引导步骤发生变化时回调
         *
         * @param step 当前步骤，引导结束时为 -1
         */
        void onStepChanged(int step);
    }

    /**
     * Held as final fields so the exact object that was posted can later be passed to
     * removeFromUiThread; a fresh method reference would be a different object.
     */
    private final Runnable step2Task = this::showStep2;
    private final Runnable step3Task = this::showStep3;
    private final Runnable step4Task = this::showStep4;

    public LazyUserGuideView(@NonNull Context context) {
        super(context);
        initView(context);
    }

    public LazyUserGuideView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public LazyUserGuideView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        // inflate attaches the layout to this view and returns this view, which the binding then
        // wraps.
        binding = ViewUserGuideRealBinding.bind(inflate(context, R.layout.view_user_guide_real, this));
        binding.guideContainer.setOnClickListener(v -> {
            // 标记正在处理点击
            isHandlingClick = true;

            // A tap on step 4 moves the counter to 5, sends -1 to the listener, hides the view and
            // drops both click listeners so later taps do nothing, then logs the event and stores
            // the completion flag.
            if (currentStep == 4) {
                currentStep++;
                if (stepListener != null) {
                    stepListener.onStepChanged(-1);
                }
                binding.getRoot().setVisibility(GONE);
                binding.getRoot().setOnClickListener(null);
                binding.guideContainer.setOnClickListener(null);

                EventTracker.track(4);
                SettingsStore.putBoolean(StringDecryptor.decrypt(""),
                        true);
            } else if (currentStep < 4) {
                showStep(currentStep + 1);
            }
            // Reports the click to Sensors Data auto-tracking.
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
    }

    /**
     * 清理之前可能存在的任务，避免重叠
     * */
    private void clearPendingCallbacks() {
        ThreadUtils.removeFromUiThread(pendingTask);
        ThreadUtils.removeFromUiThread(step2Task);
        ThreadUtils.removeFromUiThread(step3Task);
        ThreadUtils.removeFromUiThread(step4Task);
        // Hiding here means each showStep starts from an invisible view and becomes visible only
        // at its end.
        setVisibility(INVISIBLE);
        binding.guideContainer.setVisibility(View.INVISIBLE);
    }

    /**
     * Returns a runnable that hides this view and then runs nextTask; the caller posts it with
     * showDurationMs. Example without taps: step 1 shows at 0 ms, hides at 4000 ms and step 2
     * shows at 6000 ms.
     */
    private Runnable scheduleHide(final Runnable nextTask) {
        Runnable hideTask = new Runnable() {
            @Override
            public void run() {
                setVisibility(INVISIBLE);
                // After a tap the next step is posted without the hideDelayMs pause.
                if (isHandlingClick){
                    ThreadUtils.runInUIThread(nextTask);
                }else {
                    ThreadUtils.runInUIThreadDelayed(nextTask, hideDelayMs);
                }
            }
        };
        pendingTask = hideTask;
        return hideTask;
    }

    /**
     * 显示指定阶段
     * */
    private void showStep(int step) {
        // The counter is set before anything else, so the tap listener sees the new step even if
        // step 4 returns early below.
        currentStep = step;

        // Cancels every earlier timer so an older step's hide or next-step task cannot fire over
        // this one.
        clearPendingCallbacks();

        if (step == 1) {
            binding.guideStep1.setVisibility(View.VISIBLE);
            binding.guideStep2.setVisibility(View.GONE);
            binding.guideStep3.setVisibility(View.GONE);
            binding.guideStep4.setVisibility(View.GONE);
            MMVK.INSTANCE.putBoolean(StringDecryptor.decrypt(""),
                    true);
            MMVK.INSTANCE.putBoolean(StringDecryptor.decrypt(""),
                    true);
            PrefsHelper.putBoolean(StringDecryptor.decrypt(""),
                    true);
            SettingsStore.putBoolean(StringDecryptor.decrypt(""), false);

            // Step 1 posts a hide that leads to step 2; steps 2 and 3 chain the same way.
            ThreadUtils.runInUIThreadDelayed(
                    scheduleHide(step2Task),
                    showDurationMs
            );
        } else if (step == 2) {
            binding.guideStep1.setVisibility(View.GONE);
            binding.guideStep2.setVisibility(View.VISIBLE);
            binding.guideStep3.setVisibility(View.GONE);
            binding.guideStep4.setVisibility(View.GONE);
            MMVK.INSTANCE.putBoolean(StringDecryptor.decrypt(""),
                    true);
            SettingsStore.putBoolean(StringDecryptor.decrypt(""), false);

            ThreadUtils.runInUIThreadDelayed(
                    scheduleHide(step3Task),
                    showDurationMs
            );
        } else if (step == 3) {
            binding.guideStep1.setVisibility(View.GONE);
            binding.guideStep2.setVisibility(View.GONE);
            binding.guideStep3.setVisibility(View.VISIBLE);
            binding.guideStep4.setVisibility(View.GONE);
            MMVK.INSTANCE.putBoolean(StringDecryptor.decrypt(""),
                    true);
            SettingsStore.putBoolean(StringDecryptor.decrypt(""), false);

            ThreadUtils.runInUIThreadDelayed(
                    scheduleHide(step4Task),
                    showDurationMs
            );
        } else if (step == 4) {
            // When this stored flag is already true, step 4 is skipped: the view stays invisible,
            // currentStep stays 4 and the listener is not called.
            if (MMVK.INSTANCE.getBoolean(
                    StringDecryptor.decrypt(""))) {
                return;
            }

            binding.guideStep1.setVisibility(View.GONE);
            binding.guideStep2.setVisibility(View.GONE);
            binding.guideStep3.setVisibility(View.GONE);
            binding.guideStep4.setVisibility(View.VISIBLE);
            MMVK.INSTANCE.putBoolean(StringDecryptor.decrypt(""),
                    true);
            MMVK.INSTANCE.putBoolean(StringDecryptor.decrypt(""),
                    true);
            SettingsStore.putBoolean(StringDecryptor.decrypt(""), false);

            // Step 4 posts no hide task, so it stays on screen until tapped.
            MMVK.INSTANCE.putBoolean(StringDecryptor.decrypt(""),
                    true);
        }

        setVisibility(VISIBLE);
        binding.guideContainer.setVisibility(View.VISIBLE);

        // 重置正在处理点击事件的标记位
        isHandlingClick = false;

        // The listener gets the step just shown; the guard skips counter values above 4.
        if (currentStep <= 4 && stepListener != null) {
            stepListener.onStepChanged(step);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Cancels pending steps so none runs after the view leaves the window.
        clearPendingCallbacks();
    }

    /**显示第二阶段*/
    private void showStep2() {
        showStep(2);
    }

    /**显示第三阶段*/
    private void showStep3() {
        showStep(3);
    }

    /**显示第四阶段*/
    private void showStep4() {
        showStep(4);
    }
}
