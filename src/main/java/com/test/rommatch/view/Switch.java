/*
 * Draws its state only: setChecked and setColors store values and invalidate, and onDraw paints
 * from them. Its state changes only through setChecked.
 */
package com.test.rommatch.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * A drawn on/off switch of the permission guides: a rounded track and a round thumb, at the end
 * and in the colours of its state.
 */
public class Switch extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * This rectangle is reused on every draw rather than allocated inside onDraw.
     */
    private final RectF track = new RectF();
    private boolean checked;
    private int onTrackColor = 0xFF4CAF50;
    private int onThumbColor = 0xFFFFFFFF;
    private int offTrackColor = 0xFFBDBDBD;
    private int offThumbColor = 0xFFFFFFFF;

    public Switch(Context context) {
        super(context);
    }

    public Switch(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
        invalidate();
    }

    /** The track and thumb colours when on, then when off. */
    public void setColors(int onTrackColor, int onThumbColor, int offTrackColor, int offThumbColor) {
        this.onTrackColor = onTrackColor;
        this.onThumbColor = onThumbColor;
        this.offTrackColor = offTrackColor;
        this.offThumbColor = offThumbColor;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Half the height gives a pill-shaped track whose ends are semicircles. The same value is
        // the thumb centre's distance from either end.
        float radius = getHeight() / 2f;
        track.set(0, 0, getWidth(), getHeight());
        paint.setColor(checked ? onTrackColor : offTrackColor);
        canvas.drawRoundRect(track, radius, radius, paint);
        paint.setColor(checked ? onThumbColor : offThumbColor);
        // The thumb's centre sits one radius in from the left when off and from the right when on.
        // Its radius is 0.8 of the track radius, so a 40-pixel-high switch has a 16-pixel thumb
        // with a 4-pixel margin top and bottom.
        canvas.drawCircle(checked ? getWidth() - radius : radius, radius, radius * 0.8f, paint);
    }
}
