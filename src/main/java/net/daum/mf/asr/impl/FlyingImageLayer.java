/*
 * Animates bitmaps that spawn at a point given as fractions of the canvas and drift outward in a
 * straight line a few pixels per frame. Each item is dropped once it nears a canvas edge.
 * addIncrementalRandomFlyingImage queues an item picked at random from the bitmap list, which
 * setRandomBitmaps must supply first. Each draw call moves, scales and draws every queued item, so
 * speed depends on frame rate. One Matrix and one Paint are reused and reset for each item.
 */
package net.daum.mf.asr.impl;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.util.TypedValue;

import java.util.Iterator;
import java.util.List;
import java.util.Random;
import java.util.concurrent.ConcurrentLinkedQueue;

public class FlyingImageLayer {
    private final int mFadeRange;
    private final int mMoveSize;

    private final Matrix mMatrix;

    private final Paint mPaint;

    private float mStartXRatio = 0.5f;

    private float mStartYRatio = 0.5f;

    private ConcurrentLinkedQueue<FlyingImage> mFlyingImageItems = new ConcurrentLinkedQueue<FlyingImage>();

    private List<Bitmap> mRandomBitmaps;

    public FlyingImageLayer(Context context) {
        // The step is 3 dp per frame, and the fade range is ten steps.
        mMoveSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 3, context.getResources()
                .getDisplayMetrics());
        mFadeRange = mMoveSize * 10;

        mMatrix = new Matrix();
        mPaint = new Paint();
    }

    private void drawFlyingImage(Canvas canvas, FlyingImage flyingImageItem) {
        // A zero startTime marks an item that has not been drawn yet. Its position is taken from
        // the canvas size here because the canvas is not known when the item is created.
        if (flyingImageItem.startTime == 0) {
            flyingImageItem.x = (int) (canvas.getWidth() * mStartXRatio);
            flyingImageItem.y = (int) (canvas.getHeight() * mStartYRatio);
            flyingImageItem.startTime = System.currentTimeMillis();
        } else {
            flyingImageItem.x += mMoveSize * Math.cos(flyingImageItem.angle);
            flyingImageItem.y += mMoveSize * Math.sin(flyingImageItem.angle);
        }

        float x = flyingImageItem.x;
        float y = flyingImageItem.y;

        float distanceToCanvasEdge = Math.min(x, Math.abs(x - canvas.getWidth()));
        float distanceToCanvasEdge2 = Math.min(y, Math.abs(y - canvas.getHeight()));

        distanceToCanvasEdge = Math.min(distanceToCanvasEdge, distanceToCanvasEdge2);
        // An item is removed as soon as one more step could carry it past the nearest edge.
        // Removing during iteration is allowed because ConcurrentLinkedQueue iterators are weakly
        // consistent and do not throw ConcurrentModificationException.
        if (mMoveSize > distanceToCanvasEdge) {
            mFlyingImageItems.remove(flyingImageItem);
            return;
        }

        mMatrix.reset();

        // This top-left corner puts the scaled bitmap's centre on the item's position.
        x = flyingImageItem.x - flyingImageItem.bitmap.getWidth() * flyingImageItem.scale / 2;
        y = flyingImageItem.y - flyingImageItem.bitmap.getHeight() * flyingImageItem.scale / 2;

        // Pre-concatenation applies the scale first and the translation second, so the bitmap is
        // scaled about its own origin before it is moved.
        mMatrix.preTranslate(x, y);
        mMatrix.preScale(flyingImageItem.scale, flyingImageItem.scale);

        if (flyingImageItem.rotation > 0) {
            // The rotation is about the item's centre and is applied after placement.
            mMatrix.postRotate(flyingImageItem.rotation, flyingImageItem.x, flyingImageItem.y);
        }

        mPaint.reset();
        if (flyingImageItem.growing) {
            // Scale grows by 0.01 per frame from its start of 0.2 and reaches 1 after 80 frames.
            flyingImageItem.scale += 0.01f;
            if (flyingImageItem.scale > 1) {
                flyingImageItem.scale = 1;
            }

            // Alpha falls as the item grows. It is 160 at scale 0.2 and reaches the floor of 50 at
            // scale 0.75, where it stays.
            int alpha = (int) ((1 - flyingImageItem.scale) * 200);
            if (alpha < 50) {
                alpha = 50;
            }
            mPaint.setAlpha(alpha);
        } else {
            if (distanceToCanvasEdge > mFadeRange) {
                mPaint.setAlpha(255);
            } else {
                mPaint.setAlpha((int) (255 * distanceToCanvasEdge / mFadeRange));
            }
        }

        canvas.drawBitmap(flyingImageItem.bitmap, mMatrix, mPaint);
    }

    public void draw(Canvas canvas) {
        if (canvas == null) {
            return;
        }

        Iterator<FlyingImage> iterator = mFlyingImageItems.iterator();
        FlyingImage flyingImageItem;
        while (iterator.hasNext()) {
            flyingImageItem = iterator.next();
            drawFlyingImage(canvas, flyingImageItem);
        }
    }

    public void addIncrementalRandomFlyingImage(boolean rotation) {
        if (mRandomBitmaps == null) {
            return;
        }

        FlyingImage flyingImageItem = new FlyingImage();
        flyingImageItem.scale = 0.2f;
        flyingImageItem.growing = true;
        flyingImageItem.angle = new Random().nextInt(360);

        if (rotation) {
            flyingImageItem.rotation = new Random().nextInt(360);
        }

        // The list must be non-empty, because Random.nextInt(0) throws IllegalArgumentException.
        flyingImageItem.bitmap = mRandomBitmaps.get(new Random().nextInt(mRandomBitmaps.size()));
        mFlyingImageItems.add(flyingImageItem);
    }

    public void clearBitmaps() {
        if (mRandomBitmaps != null) {
            // This empties the list object passed to setRandomBitmaps, since only its reference is
            // stored.
            mRandomBitmaps.clear();
            mRandomBitmaps = null;
        }
    }

    public void clearFlyingImage() {
        mFlyingImageItems.clear();
    }

    public void setCenterPositionRatio(float x, float y) {
        mStartXRatio = x;
        mStartYRatio = y;
    }

    public void setRandomBitmaps(List<Bitmap> bitmaps) {
        mRandomBitmaps = bitmaps;
    }

    private class FlyingImage {
        private Bitmap bitmap;

        private boolean growing;

        private float scale;

        private int angle;

        private float x;

        private float y;

        private int rotation;

        private long startTime;
    }
}
