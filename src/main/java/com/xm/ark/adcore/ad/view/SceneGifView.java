/*
 * A GIF view takes its image URL from the imgUrl XML attribute or setImageUrl. It downloads the
 * file through Universal Image Loader. When loading finishes, it finds the downloaded file in the
 * loader's disk cache and hands that file's URI to GifImageView, so the file itself is decoded for
 * display.
 */
package com.xm.ark.adcore.ad.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.xm.ark.R$styleable;
import com.xm.ark.base.net.imageLoader.ImageOptionUtils;

import java.io.File;

import pl.droidsonroids.gif.GifImageView;

import unnamed.DiskCacheFiles;
import unnamed.ImageLoadingAdapter;

/**
 * Gif view
 */
public class SceneGifView extends GifImageView {

    public SceneGifView(Context context) {
        this(context, null);
    }

    public SceneGifView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray typeArray = context.obtainStyledAttributes(attrs, R$styleable.SceneGifView);
        String imgUrl = typeArray.getString(R$styleable.SceneGifView_imgUrl);
        typeArray.recycle();

        setImageUrl(imgUrl);
    }

    public void setImageUrl(String imgUrl) {
        // A null or empty URL, including a missing XML attribute, leaves the view unchanged.
        if (TextUtils.isEmpty(imgUrl)) {
            return;
        }
        ImageLoader.getInstance().loadImage(imgUrl, ImageOptionUtils.getDefaultOption(),
            new ImageLoadingAdapter() {
                @Override
                public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                    // 加载完成后，读取本地缓存图片资源，设置GifImageView显示
                    File imageFile = DiskCacheFiles.findCachedFile(imageUri,
                        ImageLoader.getInstance().getDiskCache());
                    // Any exception from building the URI or setting the image is printed and
                    // swallowed, leaving the previous image.
                    try {
                        SceneGifView.this.setImageURI(Uri.fromFile(imageFile));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
    }
}
