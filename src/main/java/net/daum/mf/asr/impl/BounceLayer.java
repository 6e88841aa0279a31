/*
 * Draws one ring around a point given as fractions of the canvas size. For the "SPARK" type it
 * draws a filled disc instead. The ring's thickness jumps up through setBounceWidth and then
 * shrinks by a fixed step on every draw until it reaches zero. The UI type is a static field, so
 * setting it on any instance changes how every instance draws.
 */
package net.daum.mf.asr.impl;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.TypedValue;

import java.util.concurrent.atomic.AtomicInteger;

public class BounceLayer {
    private static String mUI_type = "DEFAULT";
    /**
     * The step is 1.5 dp in pixels, which is 3 px per frame at density 2.
     */
    private final int mBounceDecrement;
    private AtomicInteger mBounceWidth = new AtomicInteger(0);
    private float mRadius;
    private float mStartXRatio = 0.5f;
    private float mStartYRatio = 0.5f;
    private int mOpacity;

    public BounceLayer(Context context) {
        mBounceDecrement = (int) TypedValue
                .applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1.5f, context.getResources().getDisplayMetrics());
    }

    public void clearBounceWidth() {
        mBounceWidth.set(0);
    }

    public void draw(Canvas canvas) {
        if (canvas == null || mRadius <= 0) {
            return;
        }

        int bounceWidth = mBounceWidth.get();
        if (bounceWidth <= 0) {
            return;
        }

        // Shrinking happens here, once per draw call. A width of 40 px with a 3 px step is drawn
        // at 40, 37, ..., 1 and then stops.
        mBounceWidth.set(bounceWidth - mBounceDecrement);

        float radius;
        Paint paint = new Paint();

        int startPositionX = (int) (canvas.getWidth() * mStartXRatio);
        int startPositionY = (int) (canvas.getHeight() * mStartYRatio);

        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(bounceWidth);
        paint.setAntiAlias(true);

        switch (mUI_type) {
            case "SPARK":
                paint.setColor(0xFF87CEFA);
                // setColor also replaces the alpha, so the opacity has to be applied after it.
                paint.setAlpha(mOpacity);

                paint.setStyle(Paint.Style.FILL);
                break;
            case "DEFAULT":
            default:
                paint.setColor(0xFFF2F2F2);
                break;
        }

        // A stroke is centred on its path, so adding half the width puts the ring's inner edge at
        // mRadius. For example, radius 82 and width 40 draw at 102 and cover 82 to 122.
        // bounceWidth / 2 is integer division.
        radius = mRadius + bounceWidth / 2;
        canvas.drawCircle(startPositionX, startPositionY, radius, paint);
    }

    public void setBounceWidth(int width) {
        // A new width replaces the current one only if it is larger, so weaker bounces that arrive
        // while a ring is still shrinking are ignored.
        if (mBounceWidth.get() < width) {
            mBounceWidth.set(width);
        }
    }

    public void setCenterPositionRatio(float x, float y) {
        mStartXRatio = x;
        mStartYRatio = y;
    }

    public void setOpacity(int opacity) {
        this.mOpacity = opacity;
    }

    public void setRadius(float radius) {
        mRadius = radius;
    }

    public void setUIType(String UIType) {
        BounceLayer.mUI_type = UIType;
    }
}
