/*
 * Holds the scan tab's scrolling root, top image and list; unlike the other bindings it takes
 * views already found, so whoever builds it does the inflating and lookups.
 */
package app.scan.binding.view;

import android.view.View;
import android.widget.ImageView;

import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;

import com.lwh.image.widget.WrapRecyclerview;

/**
 * Binding of layout fragment_scan_layout; ViewBindingFragment looks its views up.
 */
public final class ScrollRecyclerBinding implements ViewBinding {
    private final NestedScrollView rootView;
    public final ImageView ivScanTop;
    public final WrapRecyclerview recyclerView;

    public ScrollRecyclerBinding(NestedScrollView rootView, ImageView ivScanTop, WrapRecyclerview recyclerView) {
        this.rootView = rootView;
        this.ivScanTop = ivScanTop;
        this.recyclerView = recyclerView;
    }

    @Override
    public View getRoot() {
        // The NestedScrollView is returned as a plain View, which is all that ViewBinding asks
        // for.
        return rootView;
    }
}
