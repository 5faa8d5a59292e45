/*
 * Hands the address to Glide, which loads the image in the background, crops it to a circle and
 * sets it on the view. load() and loadAvatar() behave the same.
 */
package com.renrilin.stepward.business.drawable;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

/**
 * Loads a user's avatar, cut to a circle.
 */
public final class AvatarLoader {

    public static void loadAvatar(Context context, ImageView view, String url) {
        Glide.with(context).load(url).circleCrop().into(view);
    }

    public static void load(Context context, ImageView view, String url) {
        loadAvatar(context, view, url);
    }
}
