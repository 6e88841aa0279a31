/*
 * Fills a circle with the bitmap through a clamped BitmapShader, centring the circle in the
 * current bounds on every draw. Alpha and the color filter are applied to the same paint.
 */
package com.kakao.taxi.widget;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;

/**
 * A profile picture drawn as a circle (the bitmap cut to the largest circle of the bounds).
 */
public class RoundedAvatarDrawable extends Drawable {

    private final Bitmap bitmap;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();

    public RoundedAvatarDrawable(Bitmap bitmap) {
        this.bitmap = bitmap;
        if (bitmap != null) {
            // The shader has no matrix, so the bitmap sits at its own pixel size from the canvas
            // origin, and CLAMP repeats its edge pixels beyond that. Without a bitmap, the paint
            // has no shader and the circle uses the paint's plain color.
            paint.setShader(new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        }
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    @Override
    public void draw(Canvas canvas) {
        rect.set(getBounds());
        // Example: bounds of 100 by 60 give a radius of 30 centred at (50, 30).
        float radius = Math.min(rect.width(), rect.height()) / 2f;
        canvas.drawCircle(rect.centerX(), rect.centerY(), radius, paint);
    }

    @Override
    public int getIntrinsicWidth() {
        // -1 tells layouts there is no intrinsic size.
        return bitmap == null ? -1 : bitmap.getWidth();
    }

    @Override
    public int getIntrinsicHeight() {
        return bitmap == null ? -1 : bitmap.getHeight();
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        // The area outside the circle is left transparent.
        return PixelFormat.TRANSLUCENT;
    }
}
