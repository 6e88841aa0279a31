/*
 * Draws a fixed ring of the given radius and stroke width at a point set as fractions of the
 * canvas size. It then overlays a second-colour arc whose sweep follows the progress value.
 */
package net.daum.mf.asr.impl;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import java.util.concurrent.atomic.AtomicInteger;

public class CircleProgressLayer {
    private AtomicInteger mProgress;
    private float mRadius;
    private float mStartXRatio = 0.5f;
    private float mStartYRatio = 0.5f;

    private int mCircleWidth;

    public CircleProgressLayer() {
        mProgress = new AtomicInteger(0);
    }

    public void draw(Canvas canvas) {
        if (canvas == null || mRadius <= 0) {
            return;
        }

        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(mCircleWidth);
        paint.setColor(0xFFEBEBEB);

        int positionX = (int) (canvas.getWidth() * mStartXRatio);
        int positionY = (int) (canvas.getHeight() * mStartYRatio);
        // The base ring is drawn on every frame, even at zero progress, before the early return
        // below.
        canvas.drawCircle(positionX, positionY, mRadius, paint);

        int progressValue = mProgress.get();
        if (progressValue == 0) {
            return;
        }

        paint.setColor(0xFF4384F0);
        RectF rectF = new RectF(positionX - mRadius, positionY - mRadius, positionX + mRadius, positionY + mRadius);
        // In Android's clockwise angles, 270 degrees is the top of the circle, and the arc sweeps
        // progress * 2.7 degrees. For example, 50 gives 135 degrees and 100 gives 270, three
        // quarters of the circle. Dividing by 100f keeps the fraction.
        canvas.drawArc(rectF, 270, progressValue * 270 / 100f, false, paint);
    }

    public void setCenterPositionRatio(float x, float y) {
        mStartXRatio = x;
        mStartYRatio = y;
    }

    public void setCircleWidth(int width) {
        mCircleWidth = width;
    }

    /**
     * The value is held atomically, so a value set from another thread is visible to the next
     * draw.
     */
    public void setProgress(int value) {
        mProgress.set(value);
    }

    public void setRadius(float radius) {
        mRadius = radius;
    }
}
