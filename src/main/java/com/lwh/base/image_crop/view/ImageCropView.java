/*
 * setInitRect stores the frame in bitmap pixels and redraws; onDraw maps the frame through the
 * image matrix into view coordinates to mask around it; getCroppedBitmap clips the frame to the
 * bitmap and copies those pixels. Because the frame lives in bitmap space, it stays on the same
 * part of the picture when the view resizes.
 */
package com.lwh.base.image_crop.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import image.crop.ImageCropData;

/**
 * A picture with a crop frame, given in the bitmap's pixels: the part outside the frame is masked.
 * CropCallbackRunnable hands the framed part to onCropListener.
 */
public class ImageCropView extends AppCompatImageView {

    public interface OnCropResultListener {
        void onCropResult(ImageCropData cropData);
    }

    public OnCropResultListener onCropListener;

    private final Paint maskPaint = new Paint();
    private final Paint framePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * A private copy in bitmap pixels, so later changes to the caller's Rect do not move the
     * frame.
     */
    private Rect initRect;

    public ImageCropView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.FIT_CENTER);
        setMaskColor(null);
        framePaint.setStyle(Paint.Style.STROKE);
        framePaint.setColor(Color.WHITE);
        // A 2dp stroke; a density of 3 gives 6 pixels.
        framePaint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
    }

    /** The colour over the part outside the frame; null gives translucent black. */
    public void setMaskColor(Integer color) {
        // Alpha 0x99 is 153 of 255, about 60% opaque.
        maskPaint.setColor(color == null ? 0x99000000 : color);
        invalidate();
    }

    public void setInitRect(Rect rect) {
        initRect = new Rect(rect);
        invalidate();
    }

    /**
     * The framed part of the bitmap, with the frame clipped to the bitmap; null without a bitmap,
     * or when the frame lies outside it or is inverted.
     */
    public ImageCropData getCroppedBitmap() {
        // Any drawable that is not a BitmapDrawable, such as a vector, has no bitmap to cut, so
        // the result is null.
        if (!(getDrawable() instanceof BitmapDrawable) || initRect == null) return null;
        Bitmap source = ((BitmapDrawable) getDrawable()).getBitmap();
        Rect rect = new Rect(initRect);
        // intersect both tests for overlap and shrinks rect to it; a frame (-10,20,300,400) on a
        // 200x300 bitmap becomes (0,20,200,300).
        if (rect.isEmpty() || !rect.intersect(0, 0, source.getWidth(), source.getHeight())) return null;
        // ImageCropData receives the clipped rectangle, so the receiver knows which region was
        // cut.
        return new ImageCropData(Bitmap.createBitmap(source, rect.left, rect.top, rect.width(), rect.height()), rect);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Nothing is drawn over the image until there are both a frame and a drawable.
        if (initRect == null || getDrawable() == null) return;
        RectF frame = new RectF(initRect);
        // The image matrix holds FIT_CENTER's scale and offset; a 1000-pixel-wide bitmap in a
        // 500-pixel content width scales by 0.5, so a frame left of 200 becomes 100.
        getImageMatrix().mapRect(frame);
        // The image matrix leaves out padding, so this shift puts the frame into view coordinates.
        frame.offset(getPaddingLeft(), getPaddingTop());
        int width = getWidth();
        int height = getHeight();
        // Four bands, above, below, left and right, cover everything except the frame, so the
        // framed area stays undimmed.
        canvas.drawRect(0, 0, width, frame.top, maskPaint);
        canvas.drawRect(0, frame.bottom, width, height, maskPaint);
        canvas.drawRect(0, frame.top, frame.left, frame.bottom, maskPaint);
        canvas.drawRect(frame.right, frame.top, width, frame.bottom, maskPaint);
        canvas.drawRect(frame, framePaint);
    }
}
