/*
 * A RelativeLayout's children are clipped to a rounded rectangle filled with a background color.
 * dispatchDraw paints the path into one offscreen layer, then draws the fill color and the
 * children into a second layer that is blended onto it with SRC_IN. The path is built only in
 * onSizeChanged. The corner radii come only from XML, read once in the constructor.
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
import android.widget.RelativeLayout;

import com.xm.ark.R;

public class RoundLayout extends RelativeLayout {

    private final Paint maskPaint = new Paint();
    private final Paint backgroundPaint = new Paint();

    private Path clipPath;
    private RectF viewRect;
    private float[] cornerRadii;

    // 背景色
    private int backColor;
    // 支持设置四个角的弧度
    float radius;
    float topLeftRadius;
    float topRightRadius;
    float bottomLeftRadius;
    float bottomRightRadius;

    public RoundLayout(Context context) {
        this(context, null);
    }

    public RoundLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RoundLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        final TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.RoundLayout);

        // Pixel radii. Each corner falls back to the shared radius attribute, which defaults to 0.
        radius = typedArray.getDimension(R.styleable.RoundLayout_radius, 0f);
        topLeftRadius = typedArray.getDimension(R.styleable.RoundLayout_topLeftRadius, radius);
        topRightRadius = typedArray.getDimension(R.styleable.RoundLayout_topRightRadius, radius);
        bottomLeftRadius = typedArray.getDimension(R.styleable.RoundLayout_bottomLeftRadius, radius);
        bottomRightRadius = typedArray.getDimension(R.styleable.RoundLayout_bottomRightRadius, radius);
        // Defaults to white. It serves as the fill behind children and as the mask paint's color,
        // whose alpha also applies when the outer layer is restored.
        backColor = typedArray.getColor(R.styleable.RoundLayout_backColor, Color.WHITE);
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
        backgroundPaint.setColor(backColor);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // dispatchDraw is overridden rather than draw, so the layout's own background is not
        // masked and only children and the fill color are.
        canvas.saveLayer(viewRect, backgroundPaint, Canvas.ALL_SAVE_FLAG);
        canvas.drawPath(clipPath, backgroundPaint);
        canvas.saveLayer(viewRect, maskPaint, Canvas.ALL_SAVE_FLAG);
        // Filling the inner layer first makes the rounded area show backColor wherever children
        // leave gaps.
        canvas.drawColor(backColor);
        super.dispatchDraw(canvas);
        canvas.restore();
        // Inner restore blends children onto the path with SRC_IN; outer restore then composites
        // the result onto the canvas.
        canvas.restore();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        clipPath.reset();
        viewRect.set(0, 0, w, h);
        // The radii never change after construction, so only the rectangle follows the new size.
        clipPath.addRoundRect(viewRect, cornerRadii, Path.Direction.CW);
    }
}
