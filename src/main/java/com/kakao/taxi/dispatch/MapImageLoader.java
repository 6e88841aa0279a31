package com.kakao.taxi.dispatch;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.util.Locale;

/**
 * The small map pictures of the home screen (pickup and destination). The map renderer is not
 * part of this build: the picture is a plain fill with a pin at the centre, made at once.
 */
public final class MapImageLoader {

    /** Zoom levels of the map picture, closest last. */
    public enum MapLevel {
        CITY, DISTRICT, STREET, BUILDING
    }

    public static MapLevel defaultMapLevel = MapLevel.STREET;

    private MapImageLoader() {
    }

    /** The picture's address: the point and size it shows. */
    public static String uriOf(double longitude, double latitude, int width, int height) {
        return String.format(Locale.US, "map://%f,%f?w=%d&h=%d&level=%d", longitude, latitude, width, height, defaultMapLevel.ordinal());
    }

    public static void load(ImageView imageView, double longitude, double latitude, int width, int height, ImageLoadingListener listener) {
        String uri = uriOf(longitude, latitude, width, height);
        if (listener != null) listener.onLoadingStarted(uri, imageView);
        if (width <= 0 || height <= 0) {
            if (listener != null) listener.onLoadingFailed(uri, imageView, new FailReason(FailReason.FailType.DECODING_ERROR, null));
            return;
        }
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.rgb(0xEE, 0xEE, 0xE8));
        Paint pin = new Paint(Paint.ANTI_ALIAS_FLAG);
        pin.setColor(Color.rgb(0x33, 0x33, 0x33));
        canvas.drawCircle(width / 2f, height / 2f, Math.min(width, height) / 12f, pin);
        if (imageView != null) imageView.setImageBitmap(bitmap);
        if (listener != null) listener.onLoadingComplete(uri, imageView, bitmap);
    }
}
