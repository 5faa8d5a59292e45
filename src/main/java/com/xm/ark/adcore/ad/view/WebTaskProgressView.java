/*
 * A horizontal progress bar is drawn from two bitmaps over a rounded line. The revealed slice of
 * the background bitmap grows with progressRatio, and an end icon sits at its right edge.
 * setProgressWithAnim only records a target and posts a start. Each animation round adds at most
 * 20 points to currentProgress over 3 seconds, then starts another round while the target is not
 * reached. setProgress turns currentProgress into the 0 to 1 ratio that onDraw reads. A completion
 * callback fires once when progress gets within 1 of 100.
 */
package com.xm.ark.adcore.ad.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.FloatRange;
import androidx.annotation.Nullable;

import com.xm.ark.R;

/**
 * 如何设置进度：
 * setProgressWithAnim() 设置[0,100]
 */
public class WebTaskProgressView extends View {
    private Bitmap backgroundBitmap;
    private Bitmap endBitmap;
    private RectF progressRect;
    private Rect backgroundRect;
    private RectF endRect;
    private Paint progressPaint;
    private Paint clipPaint;
    private Paint linePaint;
    private PorterDuffXfermode xfermode;
    
    // 进度相关
    private float progressRatio;
    private ValueAnimator progressAnimator;
    private Runnable completeRunnable;

    // 目标进度和当前动画进度
    private float targetProgress = 0f;
    private float currentProgress = 0f;
    /**
     * Each round animates from 0, so per-frame deltas are taken against this value, which is reset
     * at the start of every round.
     */
    private float lastAnimatedValue = 0f; // 记录上次的动画值

    public WebTaskProgressView(Context context) {
        super(context);
        initPaints();
    }

    public WebTaskProgressView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initPaints();
    }

    public WebTaskProgressView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaints();
    }

    private void initPaints() {
        // 背景线条画笔
        linePaint = new Paint();
        linePaint.setAntiAlias(true);
        linePaint.setStrokeCap(Paint.Cap.ROUND);
        linePaint.setColor(0xFFE1C96C);
        linePaint.setFilterBitmap(true);

        // 进度背景图
        backgroundBitmap = BitmapFactory.decodeResource(getResources(), 
            R.mipmap.sceneadsdk_web_task_progress_bg);

        // 终点图标
        endBitmap = BitmapFactory.decodeResource(getResources(), 
            R.mipmap.sceneadsdk_web_task_progress_end);

        // 初始化混合模式
        xfermode = new PorterDuffXfermode(PorterDuff.Mode.DST_IN);

        progressPaint = new Paint();
        clipPaint = new Paint();
        endRect = new RectF();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The default size is the background bitmap's size. EXACTLY uses the given size, AT_MOST
        // caps the bitmap size, and UNSPECIFIED keeps it.
        int width = backgroundBitmap.getWidth();
        int height = backgroundBitmap.getHeight();

        int widthMode = View.MeasureSpec.getMode(widthMeasureSpec);
        int widthSize = View.MeasureSpec.getSize(widthMeasureSpec);
        int heightMode = View.MeasureSpec.getMode(heightMeasureSpec);
        int heightSize = View.MeasureSpec.getSize(heightMeasureSpec);

        if (widthMode == View.MeasureSpec.EXACTLY) {
            width = widthSize;
        } else if (widthMode == View.MeasureSpec.AT_MOST) {
            width = Math.min(width, widthSize);
        }

        if (heightMode == View.MeasureSpec.EXACTLY) {
            height = heightSize;
        } else if (heightMode == View.MeasureSpec.AT_MOST) {
            height = Math.min(height, heightSize);
        }

        setMeasuredDimension(width, height);
        // 在 onMeasure() 方法中初始化 progressRect
        if (progressRect == null) {
            progressRect =
                new RectF(0, 0, 0, getMeasuredHeight());
            backgroundRect = new Rect(0, 0,
                0, getMeasuredHeight());
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int w = getWidth();
        int h = getHeight();
        // The source right edge is in bitmap pixels and the destination right edge in view pixels,
        // extended by half the height. For example, width 400, height 40 and ratio 0.5 give a
        // source width of 200, a destination right of 210 and an end icon spanning 190 to 210.
        int progressRadius = (int) (getWidth() * progressRatio);
        int progressRadius2 =
            (int) ((getWidth() + getMeasuredHeight() / 2) * progressRatio);
        int r = getHeight() / 2;

        // 绘制背景线条
        linePaint.setStrokeWidth(h);
        // The stroke is as thick as the view. The round cap adds r on each side, so starting at x
        // = r makes the track begin flush with the left edge.
        canvas.drawLine(r, h / 2, w, h / 2, linePaint);


        backgroundRect.set(backgroundRect.left, backgroundRect.top, 
            progressRadius, backgroundRect.bottom);
        progressRect.set(progressRect.left, progressRect.top, 
            progressRadius2, progressRect.bottom);
        canvas.drawBitmap(backgroundBitmap, backgroundRect, progressRect,
            progressPaint);

        // The end icon is a square r wide whose right edge matches the drawn progress.
        endRect.set((progressRect.right - r), progressRect.top, 
            (progressRect.right), progressRect.bottom);
        canvas.drawBitmap(endBitmap, null, endRect, progressPaint);
    }

    /**
     * 取消动画
     */
    public void cancelAnimation() {
        // Listeners are removed before cancelling, because cancel also fires onAnimationEnd, which
        // would otherwise post another round.
        if (progressAnimator != null && progressAnimator.isRunning()) {
            progressAnimator.removeAllListeners();
            progressAnimator.cancel();
        }
    }

    /**
     * 设置进度完成时的回调
     */
    public void setCompleRunnable(Runnable completeRunnable) {
        this.completeRunnable = completeRunnable;
    }

    /**
     * 带动画
     * 设置后开始执行动画
     * 如果动画在执行就暂不执行
     * @param progress 进度值[0,100]
     */
    public void setProgressWithAnim(
        @FloatRange(from = 0.0,to = 100.0) float progress) {
        this.targetProgress = progress;
        // Posting defers the start to the UI thread's message queue. Calls made while a round is
        // running only update the target.
        post(new Runnable() {
            @Override
            public void run() {
                startProgressAnimation();
            }
        });
    }

    private void startProgressAnimation() {
        // 如果动画正在执行，则不处理
        if (progressAnimator != null && progressAnimator.isRunning()) {
            return;
        }
        // 重置上次动画值
        lastAnimatedValue = 0f;
        
        double duration = 3000D;
        // Each round spans 20 progress points with the default accelerate-decelerate timing. For
        // example, a target of 50 from 0 takes rounds ending at 20 and 40, then a third that stops
        // at 50.
        progressAnimator = ObjectAnimator.ofFloat(0f, 20);
        progressAnimator.setDuration((long) duration);
        progressAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationCancel(Animator animation) {}

            @Override
            public void onAnimationEnd(Animator animation) {
                // Progress that was capped at the target ends the chain here, because
                // currentProgress is no longer below it.
                if (currentProgress < targetProgress) {
                    // 本轮动画结束但未达到目标进度，则继续执行动画
                    post(new Runnable() {
                        @Override
                        public void run() {
                            startProgressAnimation();
                        }
                    });
                }
            }
        });
        progressAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float animatedValue = (float) animation.getAnimatedValue();
                float deltaValue = animatedValue - lastAnimatedValue; // 计算本次动画增量
                
                // Once a step would pass the target, progress holds. Max keeps progress from
                // moving backward, so if the target is lowered below the current value, the bar
                // stays where it is.
                if (currentProgress + deltaValue > targetProgress) {
                    // 如果当前进度加上增量超过目标进度，则停在目标进度
                    currentProgress = Math.max(currentProgress, targetProgress);
                    setProgress(currentProgress);
                } else {
                    // 更新当前进度为上次进度加上本次增量
                    currentProgress += deltaValue;
                    setProgress(currentProgress);
                }
                
                // 更新上次动画值
                lastAnimatedValue = animatedValue;
                
                // This triggers at 99 or above. Clearing the field makes the callback run only
                // once until a new one is set.
                if (Math.abs(currentProgress - 100) <= 1 && completeRunnable != null) {
                    // 完成度达到100%时回调一次
                    completeRunnable.run();
                    completeRunnable = null;
                }
            }
        });
        progressAnimator.start();
    }

    /**
     * 设置进度值 0->100
     */
    private void setProgress(@FloatRange(from = 0.0, to = 100.0) float progress) {
        // Input is in points, so 50 becomes 0.5. Values outside 0 to 100 are clamped to 0 or 1
        // before redrawing.
        float value = progress / 100F;
        if (value < 0f) {
            value = 0f;
        } else if (value > 1.0f) {
            value = 1.0f;
        }
        progressRatio = value;
        invalidate();
    }
}
