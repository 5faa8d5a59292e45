/*
 * Two-layer masking gives an ImageView rounded corners. A round-rect path is painted into one
 * offscreen layer, and the normal image drawing goes into a second layer that is blended onto it
 * with SRC_IN. Corner radii start from XML attributes. onSizeChanged rebuilds the path, and
 * setCorners or setAutoCircle can replace the radii. Both setters rebuild the path at once from
 * the current size. The flags they set persist, so every later size change applies the same mode
 * again.
 */
package com.xm.ark.adcore.ad.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.xm.ark.R;

public class RoundImageView extends ImageView {

    private final Paint maskPaint = new Paint();
    private final Paint backgroundPaint = new Paint();

    private Path clipPath;
    private RectF viewRect;
    /**
     * Eight values in Path.addRoundRect order: x and y radius of top-left, top-right,
     * bottom-right, then bottom-left. onSizeChanged may swap in a new array.
     */
    private float[] cornerRadii;
    // 支持设置四个角的弧度
    float radius;
    float topLeftRadius;
    float topRightRadius;
    float bottomLeftRadius;
    float bottomRightRadius;
    // 设置四个角的弧度数
    private int topLeftCorner;
    private int topRightCorner;
    private int bottomLeftCorner;
    private int bottomRightCorner;
    // 是否自定义弧形
    private boolean customCorners = false;
    // 是否自动设置圆形
    private boolean autoCircle = false;

    public RoundImageView(Context context) {
        this(context, null);
    }

    public RoundImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RoundImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        final TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.RoundImageView);

        // getDimension returns pixels. Each corner attribute falls back to the shared imgRadius,
        // which itself defaults to 0, giving square corners.
        radius = typedArray.getDimension(R.styleable.RoundImageView_imgRadius, 0f);
        topLeftRadius = typedArray.getDimension(R.styleable.RoundImageView_imgTopLeftRadius, radius);
        topRightRadius = typedArray.getDimension(R.styleable.RoundImageView_imgTopRightRadius, radius);
        bottomLeftRadius = typedArray.getDimension(R.styleable.RoundImageView_imgBottomLeftRadius, radius);
        bottomRightRadius = typedArray.getDimension(R.styleable.RoundImageView_imgBottomRightRadius, radius);
        typedArray.recycle();

        clipPath = new Path();
        viewRect = new RectF();
        cornerRadii = new float[8];
        cornerRadii[0] = cornerRadii[1] = topLeftRadius;
        cornerRadii[2] = cornerRadii[3] = topRightRadius;
        cornerRadii[4] = cornerRadii[5] = bottomRightRadius;
        cornerRadii[6] = cornerRadii[7] = bottomLeftRadius;

        maskPaint.setAntiAlias(true);
        maskPaint.setDither(true);
        maskPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));

        backgroundPaint.setAntiAlias(true);
        backgroundPaint.setDither(true);
        backgroundPaint.setColor(Color.BLACK);

        bottomRightCorner = 0;
        topRightCorner = 0;
        bottomLeftCorner = 0;
        topLeftCorner = 0;
    }

    @Override
    public void draw(Canvas canvas) {
        // The outer layer gets the path painted opaque black. Its paint is applied again when that
        // layer is restored.
        canvas.saveLayer(viewRect, backgroundPaint, Canvas.ALL_SAVE_FLAG);
        canvas.drawPath(clipPath, backgroundPaint);
        canvas.saveLayer(viewRect, maskPaint, Canvas.ALL_SAVE_FLAG);
        super.draw(canvas);
        // The inner restore must run first. It blends the image layer onto the path layer with
        // SRC_IN, so image pixels survive only inside the path. The outer restore then puts that
        // result on the real canvas.
        canvas.restore();
        canvas.restore();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        clipPath.reset();
        viewRect.set(0, 0, w, h);

        // Auto-circle wins over custom corners. Every radius is half the width, using integer
        // division, so w = 201 gives r = 100. The height is not used.
        if (autoCircle) {
            int r = w / 2;
            cornerRadii = new float[8];
            cornerRadii[0] = r;
            cornerRadii[1] = r;
            cornerRadii[2] = r;
            cornerRadii[3] = r;
            cornerRadii[4] = r;
            cornerRadii[5] = r;
            cornerRadii[6] = r;
            cornerRadii[7] = r;
        } else if (customCorners) {
            cornerRadii = new float[8];
            cornerRadii[0] = topLeftCorner;
            cornerRadii[1] = topLeftCorner;
            cornerRadii[2] = topRightCorner;
            cornerRadii[3] = topRightCorner;
            cornerRadii[4] = bottomRightCorner;
            cornerRadii[5] = bottomRightCorner;
            cornerRadii[6] = bottomLeftCorner;
            cornerRadii[7] = bottomLeftCorner;
        }
        clipPath.addRoundRect(viewRect, cornerRadii, Path.Direction.CW);
    }


    /**
     * The arguments are top-left, bottom-left, top-right, bottom-right, which is not the clockwise
     * order of the radii array.
     */
    public void setCorners(int tl, int bl, int tr, int br) {
        customCorners = true;
        bottomLeftCorner = bl;
        topLeftCorner = tl;
        topRightCorner = tr;
        bottomRightCorner = br;
        // Rebuilds the path from the current size. Before layout this is 0×0, and the stored flag
        // makes the first real size change apply the corners.
        onSizeChanged(getWidth(), getHeight(), getWidth(), getHeight());
        invalidate();
    }

    public void setAutoCircle(boolean value) {
        autoCircle = value;
        onSizeChanged(getWidth(), getHeight(), getWidth(), getHeight());
        invalidate();
    }

    /**
     * Gives all four corners the same radius by going through setCorners.
     */
    public void setCusCorner(int value) {
        customCorners = true;
        setCorners(value, value, value, value);
    }
}
