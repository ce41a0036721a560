// Stand-in for xUtils 2's BitmapUtils (com.lidroid.xutils), written from the app's callers
// (Course1Activity, VideoViewPlayingActivity, adapter/MyPagerAdapter, util/BitmapHelp,
// util/VideoUtils, listener/MyBitmapCacheListener). display() hands on to Glide 3 with the
// configured loading and failure images, bitmap config and maximum size.
package com.lidroid.xutils;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

import com.bumptech.glide.BitmapRequestBuilder;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DecodeFormat;
import com.lidroid.xutils.bitmap.core.BitmapSize;

/**
 * The config setters only store values that each display call reads; any bitmap config other than
 * RGB_565 asks Glide for ARGB_8888, and with no maximum size set, Glide sizes the image itself.
 */
public class BitmapUtils {
    private final Context context;
    private int loadingImage;
    private int loadFailedImage;
    private DecodeFormat decodeFormat = DecodeFormat.DEFAULT;
    private BitmapSize maxSize;

    public BitmapUtils(Context context) {
        this.context = context;
    }

    public void configDefaultLoadingImage(int resId) {
        loadingImage = resId;
    }

    public void configDefaultLoadFailedImage(int resId) {
        loadFailedImage = resId;
    }

    public void configDefaultBitmapConfig(Bitmap.Config config) {
        decodeFormat = config == Bitmap.Config.RGB_565 ? DecodeFormat.PREFER_RGB_565 : DecodeFormat.PREFER_ARGB_8888;
    }

    public void configDefaultBitmapMaxSize(BitmapSize size) {
        maxSize = size;
    }

    public void configDefaultBitmapMaxSize(int width, int height) {
        maxSize = new BitmapSize(width, height);
    }

    public void display(ImageView view, String uri) {
        BitmapRequestBuilder<String, Bitmap> request = Glide.with(context).load(uri).asBitmap().format(decodeFormat)
                .placeholder(loadingImage).error(loadFailedImage);
        if (maxSize != null) {
            request = request.override(maxSize.getWidth(), maxSize.getHeight()).fitCenter();
        }
        request.into(view);
    }
}
