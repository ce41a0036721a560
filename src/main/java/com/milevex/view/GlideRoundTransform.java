/*
 * Scales and centre-crops the image to the requested output size with Glide's TransformationUtils.
 * It then repaints the result into a bitmap of the same size as a rectangle with corners rounded
 * by a radius fixed at construction. A pooled bitmap is used when available.
 */
package com.milevex.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;

/**
 * Crops the image to the target's size and rounds its corners by 4 dp.
 */
public class GlideRoundTransform extends BitmapTransformation {

    private final float radius;

    public GlideRoundTransform(Context context) {
        super(context);
        // The radius is converted to pixels once, for example 4 × density 3 = 12 px.
        radius = 4 * context.getResources().getDisplayMetrics().density;
    }

    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        Bitmap source = TransformationUtils.centerCrop(null, toTransform, outWidth, outHeight);
        // As in the circle transform, a null from the pool falls back to a fresh bitmap of the
        // cropped size.
        Bitmap result = pool.get(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
        if (result == null) {
            result = Bitmap.createBitmap(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
        }
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setShader(new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        // The rectangle spans the whole bitmap, so only the four corners lose pixels.
        new Canvas(result).drawRoundRect(new RectF(0, 0, source.getWidth(), source.getHeight()), radius, radius, paint);
        return result;
    }

    @Override
    public String getId() {
        // Appending the radius keeps cache keys distinct per radius, for example a key ending in
        // 12.0 at density 3.
        return getClass().getName() + radius;
    }
}
