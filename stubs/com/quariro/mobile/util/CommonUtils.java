// Stand-in for the ID-card reader SDK (com.quariro, not served by any registry): no recognition engine on this device.
package com.quariro.mobile.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;
import android.util.Log;
import android.view.ViewGroup;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.util.Arrays;

/** Image, geometry and file helpers of the reader. */
public class CommonUtils {
    private static final String TAG = "IDReader";

    public static void log(String level, String message) {
        switch (level) {
            case "e": Log.e(TAG, message); break;
            case "w": Log.w(TAG, message); break;
            case "i": Log.i(TAG, message); break;
            default: Log.d(TAG, message);
        }
    }

    public static byte[] merge(byte[] first, byte[] second) {
        byte[] out = Arrays.copyOf(first, first.length + second.length);
        System.arraycopy(second, 0, out, first.length, second.length);
        return out;
    }

    public static void clearByteArray(byte[] data) {
        if (data != null) Arrays.fill(data, (byte) 0);
    }

    public static byte[] bitmapToByteArray(Bitmap bitmap) {
        return bitmapToByteArray(bitmap, Bitmap.CompressFormat.JPEG);
    }

    public static byte[] bitmapToByteArray(Bitmap bitmap, Bitmap.CompressFormat format) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(format, 100, out);
        return out.toByteArray();
    }

    public static Bitmap createDummyBitmap() {
        return Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888);
    }

    /** RGB bytes (3 a pixel) of the bitmap. */
    public static byte[] convertBitmapToRgb(Bitmap bitmap) {
        int w = bitmap.getWidth(), h = bitmap.getHeight();
        int[] pixels = new int[w * h];
        bitmap.getPixels(pixels, 0, w, 0, 0, w, h);
        byte[] rgb = new byte[pixels.length * 3];
        for (int i = 0; i < pixels.length; i++) {
            rgb[i * 3] = (byte) (pixels[i] >> 16);
            rgb[i * 3 + 1] = (byte) (pixels[i] >> 8);
            rgb[i * 3 + 2] = (byte) pixels[i];
        }
        return rgb;
    }

    /** NV21 camera frame to RGB bytes (3 a pixel) in rgbData. */
    public static void NV21toRGB(byte[] nv21, int width, int height, byte[] rgbData) {
        int frameSize = width * height;
        for (int j = 0; j < height; j++) {
            for (int i = 0; i < width; i++) {
                int y = (nv21[j * width + i] & 0xff) - 16;
                int uv = frameSize + (j >> 1) * width + (i & ~1);
                int v = (nv21[uv] & 0xff) - 128, u = (nv21[uv + 1] & 0xff) - 128;
                int y1192 = 1192 * Math.max(y, 0);
                int o = (j * width + i) * 3;
                rgbData[o] = (byte) clamp((y1192 + 1634 * v) >> 10);
                rgbData[o + 1] = (byte) clamp((y1192 - 833 * v - 400 * u) >> 10);
                rgbData[o + 2] = (byte) clamp((y1192 + 2066 * u) >> 10);
            }
        }
    }

    private static int clamp(int c) { return Math.max(0, Math.min(255, c)); }

    /** True when, away from a border of outer pixels, at most ratio of the sampled pixels have colour. */
    public static boolean isGrayScaleImageExceptOuter(byte[] rgb, int outer, int spacing, float ratio, int width, int height) {
        if (rgb == null) return false;
        int colored = 0, total = 0, step = Math.max(spacing, 1);
        for (int y = outer; y < height - outer; y += step) {
            for (int x = outer; x < width - outer; x += step) {
                int o = (y * width + x) * 3;
                int r = rgb[o] & 0xff, g = rgb[o + 1] & 0xff, b = rgb[o + 2] & 0xff;
                if (Math.max(r, Math.max(g, b)) - Math.min(r, Math.min(g, b)) > 20) colored++;
                total++;
            }
        }
        return total > 0 && colored <= total * ratio;
    }

    /** The rect grown by margin (a fraction of its size) on each side, kept inside size. */
    public static Rect addMarginToROI(Rect roi, float margin, Point size) {
        int dx = (int) (roi.width() * margin), dy = (int) (roi.height() * margin);
        return new Rect(Math.max(roi.left - dx, 0), Math.max(roi.top - dy, 0),
                Math.min(roi.right + dx, size.x), Math.min(roi.bottom + dy, size.y));
    }

    private static Rect scale(Rect r, float sx, float sy) {
        return new Rect((int) (r.left * sx), (int) (r.top * sy), (int) (r.right * sx), (int) (r.bottom * sy));
    }

    /** A rect on the display scaled onto the camera preview frame. */
    public static Rect convertDisplayROIToPreviewROI(Point display, Point preview, Rect roi) {
        return scale(roi, (float) preview.x / display.x, (float) preview.y / display.y);
    }

    /** A rect on the display scaled onto the taken picture. */
    public static Rect convertDisplayROIToPictureROI(Point display, Point preview, Point picture, Rect roi) {
        return scale(roi, (float) picture.x / display.x, (float) picture.y / display.y);
    }

    /** Points in an image of size from scaled into one of size to. */
    public static Point[] convertPointToAnother(Point from, Point to, Point[] points) {
        if (points == null) return null;
        Point[] out = new Point[points.length];
        for (int i = 0; i < points.length; i++) {
            out[i] = new Point(points[i].x * to.x / Math.max(from.x, 1), points[i].y * to.y / Math.max(from.y, 1));
        }
        return out;
    }

    public static Point[] copyPointArray(Point[] points) {
        if (points == null) return null;
        Point[] out = new Point[points.length];
        for (int i = 0; i < points.length; i++) out[i] = new Point(points[i]);
        return out;
    }

    /** True when the found rect holds the inner rect and lies inside the outer one. */
    public static boolean containsFindRect(Rect guide, Rect inner, Rect outer, Rect found) {
        return found != null && found.contains(inner) && outer.contains(found);
    }

    public static Bitmap cropOriginBitmapWithRect(Bitmap bitmap, Rect rect) {
        Rect r = new Rect(rect);
        if (!r.intersect(0, 0, bitmap.getWidth(), bitmap.getHeight())) return bitmap;
        return Bitmap.createBitmap(bitmap, r.left, r.top, r.width(), r.height());
    }

    /** The bitmap scaled so its width is width, keeping its aspect. */
    public static Bitmap getResizedBitmap(Bitmap bitmap, int width) {
        int height = bitmap.getHeight() * width / Math.max(bitmap.getWidth(), 1);
        return Bitmap.createScaledBitmap(bitmap, width, Math.max(height, 1), true);
    }

    /** The bitmap scaled so its longer side is size. */
    public static Bitmap resizeBitmapImage(Bitmap bitmap, int size) {
        float f = (float) size / Math.max(bitmap.getWidth(), bitmap.getHeight());
        return Bitmap.createScaledBitmap(bitmap, Math.max((int) (bitmap.getWidth() * f), 1), Math.max((int) (bitmap.getHeight() * f), 1), true);
    }

    /** The bitmap with rect filled in color (hides a field on the card image). */
    public static Bitmap addMasking(Bitmap bitmap, Rect rect, int color) {
        Bitmap out = bitmap.isMutable() ? bitmap : bitmap.copy(Bitmap.Config.ARGB_8888, true);
        Paint paint = new Paint();
        paint.setColor(color);
        new Canvas(out).drawRect(rect, paint);
        return out;
    }

    /** The bitmap with image drawn scaled into rect. */
    public static Bitmap addMasking(Bitmap bitmap, Rect rect, Bitmap image) {
        Bitmap out = bitmap.isMutable() ? bitmap : bitmap.copy(Bitmap.Config.ARGB_8888, true);
        if (image != null) new Canvas(out).drawBitmap(image, null, rect, null);
        return out;
    }

    /** The encoded image with rect masked in black, encoded again. */
    public static byte[] getMaskingImageByte(byte[] image, Rect rect, int width) {
        Bitmap bitmap = BitmapFactory.decodeByteArray(image, 0, image.length);
        if (bitmap == null) return image;
        return bitmapToByteArray(addMasking(bitmap, rect, 0xFF000000));
    }

    /** The face part (rect) of the encoded card image. */
    public static byte[] getFaceImageByte(byte[] image, Rect rect, int width) {
        Bitmap bitmap = BitmapFactory.decodeByteArray(image, 0, image.length);
        if (bitmap == null) return null;
        return bitmapToByteArray(cropOriginBitmapWithRect(bitmap, rect));
    }

    /** Sizes the camera container so the preview fills the screen at the preview's aspect. */
    public static void getCameraScreenSize(int previewWidth, int previewHeight, int screenWidth, int screenHeight, ViewGroup.LayoutParams params) {
        if (previewWidth <= 0 || previewHeight <= 0) return;
        float scale = Math.max((float) screenWidth / previewWidth, (float) screenHeight / previewHeight);
        params.width = (int) (previewWidth * scale);
        params.height = (int) (previewHeight * scale);
    }

    /** Copies the named asset to the app's files (where the engine reads it) and gives its path. */
    public static String saveDataFile(Context context, String fileName, boolean overwrite) {
        File file = new File(context.getFilesDir(), fileName);
        if (file.exists() && !overwrite) return file.getAbsolutePath();
        try (java.io.InputStream in = context.getAssets().open(fileName); FileOutputStream out = new FileOutputStream(file)) {
            byte[] buf = new byte[8192];
            for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        } catch (Exception e) {
            log("e", "no data file " + fileName);
        }
        return file.getAbsolutePath();
    }

    public static String saveDataFile(Activity activity, String fileName, boolean overwrite) {
        return saveDataFile((Context) activity, fileName, overwrite);
    }

    /** The folder of the auto-crop model files. */
    public static String saveAutoCropModelDir(Context context) {
        return new File(context.getFilesDir(), "autocrop").getAbsolutePath();
    }

    public static String saveAutoCropModelDir(Activity activity) {
        return saveAutoCropModelDir((Context) activity);
    }

    public static void saveFile(Context context, byte[] data, String folder, String name) {
        File dir = new File(context.getExternalFilesDir(null), folder);
        dir.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(dir, name))) {
            out.write(data);
        } catch (Exception e) {
            log("e", "cannot save " + name);
        }
    }

    /** Debug dumps of the reader's images: only with MIDReaderProfile.SAVE_IMAGE; no images are kept here. */
    public static void saveRawImage(Context context, byte[] rgb, int width, int height) {
        log("d", "raw image " + width + "x" + height);
    }

    public static void saveCropRawImage(Context context, byte[] rgb, int width, int height) {
        log("d", "crop raw image " + width + "x" + height);
    }

    public static void saveOriginRawImage(Context context) {
        log("d", "origin raw image");
    }

    public static void saveOriginImageForDebug(Context context, String suffix) {
        log("d", "origin image " + suffix);
    }

    public static void saveCropIdImageForDebug(Context context, String suffix) {
        log("d", "crop id image " + suffix);
    }
}
