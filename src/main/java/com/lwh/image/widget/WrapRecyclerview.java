/*
 * Measures a RecyclerView tall enough for every row, so an enclosing scroll view, not the list,
 * does the scrolling.
 */
package com.lwh.image.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * A RecyclerView that lays out all its rows, for a list inside a scroll view.
 */
public class WrapRecyclerview extends RecyclerView {

    public WrapRecyclerview(Context context, AttributeSet attrs) {
        super(context, attrs);
        setNestedScrollingEnabled(false);
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        // MAX_VALUE >> 2 is the largest size a MeasureSpec's size bits can hold, so with AT_MOST
        // the height is bounded only by the rows.
        super.onMeasure(widthSpec, View.MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, View.MeasureSpec.AT_MOST));
    }
}
