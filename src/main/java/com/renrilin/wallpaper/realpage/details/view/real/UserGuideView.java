/*
 * Shows a three-stage guide overlay, where each stage is shown, hidden after a delay and followed
 * by the next through posted runnables. show starts stage 1 when a stored flag is false and
 * otherwise goes to showStep2. Stage 1 hides after 4000 ms and hands off to showStep2 2000 ms
 * later. showStep2 posts hideGuide, which posts showFinalTip 2000 ms later. setGuideEnabled(false,
 * …) hides the view and removes all seven runnable fields from the UI queue. showFinalTip replaces
 * the root click listener so a tap closes the last stage and records completion. currentStep is
 * static and shared across instances.
 */
package com.renrilin.wallpaper.realpage.details.view.real;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.renrilin.wallpaper.R;
import com.renrilin.wallpaper.databinding.ViewUserGuideBinding;
import com.renrilin.wallpaper.utils.MMVK;
import com.renrilin.wallpaper.utils.SettingsStore;
import com.blizzard.tool.utils.MessageUtils;
import com.book.step.StringDecryptor;
import com.rn.io.utils.PrefsHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.xm.ark.base.utils.thread.ThreadUtils;

import unnamed.EventTracker;

public class UserGuideView extends ConstraintLayout {

    private ViewUserGuideBinding binding;
    private static int currentStep;
    private ShowListener showListener;

    /**
     * Final fields so the posted object and the one passed to removeFromUiThread are the same.
     */
    private final Runnable hideTask = this::hideAndScheduleNext;
    private final Runnable step3Task = this::hideAndScheduleStep3;
    /**
     * Posted by showFinalTip; it does nothing when it runs.
     */
    private final Runnable emptyTask = () -> {};
    private final Runnable finalTipTask = this::showFinalTip;
    private final Runnable hideFinishTask = this::hideAndScheduleFinish;
    private final Runnable showStep2Task = this::showStep2;
    private final Runnable hideGuideTask = this::hideGuide;

    public UserGuideView(@NonNull Context context) {
        super(context);
        initView(context);
    }

    public UserGuideView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public UserGuideView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        binding = ViewUserGuideBinding.bind(inflate(context, R.layout.view_user_guide, this));
        //引导页点击
        binding.getRoot().setOnClickListener(v -> {
            // Only an invisible root, as between stages, is closed by a tap; taps on a visible
            // guide are ignored until showFinalTip installs its own listener.
            if (binding.getRoot().getVisibility() == INVISIBLE){
                binding.getRoot().setVisibility(GONE);
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
    }

    public void show() {
        if (!MMVK.INSTANCE.getBoolean(
                StringDecryptor.decrypt(""))) {
            MMVK.INSTANCE.putBoolean(StringDecryptor.decrypt(""),
                    true);
            PrefsHelper.putBoolean(StringDecryptor.decrypt(""),
                    true);
            // Clears all queued runnables and sets GONE before stage 1 is made visible, keeping
            // the current listener.
            setGuideEnabled(false,showListener);

            currentStep = 1;
            setVisibility(VISIBLE);
            MMVK.INSTANCE.putBoolean(StringDecryptor.decrypt(""),
                    true);
            MMVK.INSTANCE.putBoolean(StringDecryptor.decrypt(""),
                    true);
            binding.guideStep1.setVisibility(View.VISIBLE);

            // Stage 1 hides at 4000 ms and stage 2 follows 2000 ms later.
            ThreadUtils.runInUIThreadDelayed(step3Task, 4000);

            SettingsStore.putBoolean(StringDecryptor.decrypt(""),
                    false);
        }else {
            // When the flag is already set, one flag is reset to false and stage 1 is skipped.
            MMVK.INSTANCE.putBoolean(StringDecryptor.decrypt(""),
                    false);
            showStep2();
        }
    }

    /**
     * Stores the listener in both branches, so passing null clears it.
     */
    public void setGuideEnabled(boolean enabled,ShowListener listener){
        showListener = listener;
        if (!enabled){
            setVisibility(GONE);
            ThreadUtils.removeFromUiThread(step3Task);
            ThreadUtils.removeFromUiThread(hideTask);
            ThreadUtils.removeFromUiThread(hideFinishTask);
            ThreadUtils.removeFromUiThread(emptyTask);
            ThreadUtils.removeFromUiThread(finalTipTask);
            ThreadUtils.removeFromUiThread(showStep2Task);
            ThreadUtils.removeFromUiThread(hideGuideTask);
        }else {
            // Enabling starts the guide only while this stored flag is false.
            if (!MMVK.INSTANCE
                    .getBoolean(StringDecryptor.decrypt(""))){
                show();
            }
        }
    }

    // 隐藏后延迟关闭引导
    private void hideAndScheduleNext(){
        setVisibility(INVISIBLE);
        // hideGuide runs 2000 ms after the view goes invisible.
        ThreadUtils.runInUIThreadDelayed(hideGuideTask, 2000);
    }

    // 隐藏第二阶段的提示，稍后继续
    private void hideAndScheduleFinish(){
        setVisibility(INVISIBLE);
        binding.guideStep2.setVisibility(GONE);
        binding.guideStep2Extra.setVisibility(GONE);
        // Stage 2 views are removed before the view is closed 2000 ms later.
        ThreadUtils.runInUIThreadDelayed(hideGuideTask, 2000);
    }

    public void hideGuide() {
        // GONE rather than INVISIBLE, so the root tap listener leaves it alone. Example: stage 2
        // shows at 0 ms, hideGuide runs at 4000 ms and the final tip follows at 6000 ms.
        setVisibility(GONE);
        binding.guideStep2.setVisibility(GONE);
        ThreadUtils.runInUIThreadDelayed(finalTipTask,2000);
    }

    // 从第一阶段跳转到第二阶段
    private void hideAndScheduleStep3(){
        setVisibility(INVISIBLE);
        binding.guideStep1.setVisibility(GONE);
        // Stage 1 is removed, and stage 2 shows 2000 ms after the view is hidden.
        ThreadUtils.runInUIThreadDelayed(showStep2Task, 2000);
    }

    public void showStep2(){
        // Stage 2 runs only while this flag is false; otherwise a message is sent and the final
        // tip runs straight away.
        if (!MMVK.INSTANCE
                .getBoolean(StringDecryptor.decrypt(""))){
            currentStep = 2;
            MMVK.INSTANCE.putBoolean(StringDecryptor.decrypt(""),
                    true);

            // A second stored flag can stop here, leaving currentStep at 2 and the views
            // unchanged.
            if(MMVK.INSTANCE
                    .getBoolean(StringDecryptor.decrypt(""))){
                return;
            }

            // Cancels queued runnables so an earlier chain cannot overlap stage 2.
            setGuideEnabled(false,showListener);

            setVisibility(VISIBLE);
            binding.guideStep2.setVisibility(VISIBLE);
            binding.guideStep2Icon.setVisibility(VISIBLE);
            binding.guideStep2Extra.setVisibility(GONE);

            MessageUtils.send(StringDecryptor.decrypt(""),StringDecryptor.decrypt(""));

            // Stage 2 stays visible for 4000 ms before hideGuide.
            ThreadUtils.runInUIThreadDelayed(hideGuideTask, 4000);

            SettingsStore.putBoolean(StringDecryptor.decrypt(""),
                    false);
        }else {
            MessageUtils.send(StringDecryptor.decrypt(""),
                    StringDecryptor.decrypt(""));

            ThreadUtils.runInUIThread(finalTipTask);
        }
    }

    public interface ShowListener{
        void onShow();
    }

    private void showFinalTip(){
        // If either stored flag is true, the final stage is skipped entirely.
        if (MMVK.INSTANCE
                .getBoolean(StringDecryptor.decrypt(""))){
            return;
        }

        if (MMVK.INSTANCE
                .getBoolean(StringDecryptor.decrypt(""))){
            return;
        }

        currentStep = 3;
        setVisibility(VISIBLE);
        MessageUtils.send(StringDecryptor.decrypt(""),StringDecryptor.decrypt(""));
        MMVK.INSTANCE.putBoolean(StringDecryptor.decrypt(""),
                true);
        MMVK.INSTANCE.putBoolean(StringDecryptor.decrypt(""),
                true);
        // The ShowListener is notified only here, when the final stage appears.
        if (showListener != null){
            showListener.onShow();
        }
        binding.guideStep3.setVisibility(VISIBLE);

        // Replaces the root tap listener. A tap hides stage 3 and the view, logs the event and
        // stores the completion flag, whatever the current visibility.
        binding.getRoot().setOnClickListener(new OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                binding.guideStep3.setVisibility(GONE);
                setVisibility(GONE);

                EventTracker.track(4);
                SettingsStore.putBoolean(StringDecryptor.decrypt(""),
                        true);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        // Posts the no-op task; no hide is scheduled, so stage 3 stays until tapped.
        ThreadUtils.runInUIThreadDelayed(emptyTask, 4000);
        SettingsStore.putBoolean(StringDecryptor.decrypt(""),
                false);
    }


}
