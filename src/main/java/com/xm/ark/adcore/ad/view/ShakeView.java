/*
 * A timed guide overlay plays a Lottie animation. After inflation it looks up its Lottie and title
 * children by id. Each attach calls o0oooooO on the Lottie view, schedules the view to hide itself
 * after five seconds, and, after the first layout, scales itself down if it is smaller than a
 * minimum size. Detaching calls oo0OOo00 on the Lottie view and cancels the pending hide.
 */
package com.xm.ark.adcore.ad.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.airbnb.lottie.LottieAnimationView;
import com.book.step.StringDecoder;
import com.xm.ark.R$id;
import com.xm.ark.base.utils.thread.ThreadUtils;
import com.xm.ark.utils.PxUtils;

/**
 * description: 抖一抖引导动画
 */
public class ShakeView extends LinearLayout {

    private LottieAnimationView lottieView;
    private TextView titleView;

    /**
     * Runs 5 seconds after attach. It calls oo0OOo00 on the Lottie view, then sets this view to
     * GONE.
     */
    private final Runnable hideRunnable = new Runnable() {
        @Override
        public void run() {
            lottieView.oo0OOo00();
            setVisibility(GONE);
        }
    };

    public ShakeView(Context context) {
        this(context, null);
    }

    public ShakeView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ShakeView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        StringDecoder.decode("");
        StringDecoder.decode("");
        // The layout must contain children with these ids. A missing lottie_anim_view makes
        // findViewById return null and the next line throw.
        lottieView = findViewById(R$id.lottie_anim_view);
        titleView = findViewById(R$id.tv_title);
        lottieView.setAnimation(StringDecoder.decode(""));
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        StringDecoder.decode("");
        StringDecoder.decode("");
        // Measured sizes are only known after layout, so scaling waits for the first global
        // layout. The listener removes itself so it runs once per attach.
        getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        // 移除监听器，避免重复回调
                        getViewTreeObserver().removeOnGlobalLayoutListener(this);
                        // 这里可以安全地获取尺寸了
                        StringDecoder.decode("");
                        String message = StringDecoder.decode("")
                                + getMeasuredWidth()
                                + StringDecoder.decode("")
                                + getMeasuredHeight();
                        scaleToFit(getMeasuredWidth(), getMeasuredHeight());
                    }
                });
        lottieView.o0oooooO();
        // Scheduled on the UI thread so the hide happens 5000 ms after each attach.
        ThreadUtils.runInUIThreadDelayed(hideRunnable, 5 * 1000);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        StringDecoder.decode("");
        StringDecoder.decode("");
        lottieView.oo0OOo00();
        // Removing the pending hide stops it from running on a view that is no longer attached.
        ThreadUtils.removeFromUiThread(hideRunnable);
    }

    /**
     * Scaling changes only how the view is drawn, around its default center pivot. Its measured
     * size and the space it takes in the parent stay the same.
     */
    private void scaleToFit(int activeWidth, int activeHeight) {
        int targetWidth = PxUtils.dip2px(270); //最小宽度
        int targetHeight = PxUtils.dip2px(130); //最小高度

        // No scale is set when both measured sizes already reach the minimum.
        if (activeWidth >= targetWidth && activeHeight >= targetHeight) {
            return;
        }
        // 计算宽高缩放因子
        float widthScale = (float) activeWidth / targetWidth;
        float heightScale = (float) activeHeight / targetHeight;
        // 选择较小的比例因子，确保View可以完全显示
        float scale = Math.min(widthScale, heightScale);
        StringDecoder.decode("");
        String message = StringDecoder.decode("") + widthScale
                + StringDecoder.decode("") + heightScale
                + StringDecoder.decode("") + scale;
        // 设置缩放
        setScaleX(scale);
        setScaleY(scale);
    }
}
