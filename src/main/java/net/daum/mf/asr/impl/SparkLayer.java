/*
 * Draws a ring of short radial strokes around a centre point, all at the same distance. A position
 * value moves them from near the centre toward mEndRadius. start creates two FloatValueHolder
 * animations, one for position and one for shrinking the stroke length. evaluate copies the length
 * animation into mCurrentLength, and reset discards both animations and restores full length.
 * isRunning reports whether start has been called since the last reset.
 */
package net.daum.mf.asr.impl;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.Log;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;

public class SparkLayer {
    private static final Interpolator SPARK_INTERPOLATOR = new DecelerateInterpolator();
    private long mDuration = 1000;

    private float mPosition;
    private float mInset = 10;
    private float mStartRadius = 1;
    private float mEndRadius = 250;
    private float mMaxLength = 15;
    private float mMinLength = 2;
    private float mCurrentLength = mMaxLength;

    private FloatValueHolder mLengthHolder;
    private FloatValueHolder mPositionHolder;

    private int mSparkCount;

    private Paint mPaint;
    private float mStrokeWidth;
    private int mStrokeColor;

    private final Matrix mFinalPathMatrix = new Matrix();
    private Path mPath;
    private Path mRenderPath;

    SparkLayer() {
        mStrokeWidth = 6;
        mSparkCount = 45;
        mStrokeColor = 0xff0000ff;

        mPath = new Path();
        mRenderPath = new Path();

        mPaint = new Paint();
        mPaint.setStrokeCap(Paint.Cap.ROUND);
        mPaint.setStrokeJoin(Paint.Join.ROUND);
        mPaint.setStrokeWidth(mStrokeWidth);
        mPaint.setAntiAlias(true);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setColor(mStrokeColor);
        mPaint.setAlpha(255);
    }

    public void draw(Canvas c, int centerX, int centerY, float position) {
        mPosition = position;

        // Start by drawing a single line starting at "mStartRadius + spacing" and ending "length" further out
        float spacing = ((mEndRadius - mStartRadius) - mCurrentLength) * position;
        mPath.reset();
        mPath.moveTo(centerX + mStartRadius + spacing, centerY);
        mPath.lineTo(centerX + mStartRadius + spacing + mCurrentLength, centerY);
        mPath.close();

        // Rotate 360 degrees around the centerX and centerY and draw each line along the way.
        mRenderPath.reset();
        mFinalPathMatrix.reset();
        Log.d("asr_debug", "mPosition:" + mPosition);
        // With 45 sparks, each copy is rotated 8 degrees further than the last. The rotations
        // accumulate because the matrix is reset only before the loop.
        float degrees = 360 / (float) mSparkCount;
        for (int i = 0; i <= mSparkCount; i++) {
            mFinalPathMatrix.postRotate(degrees, centerX, centerY);
            mRenderPath.addPath(mPath, mFinalPathMatrix);
        }
        mPaint.setColor(mStrokeColor);
        c.drawPath(mRenderPath, mPaint);
        Log.d("asr_debug", "inside of sparklayer2");
    }

    public void evaluate() {

        if (mLengthHolder != null) {
            // The holder animates from 13 to 0, so the drawn length shrinks from 15 to the 2 px
            // minimum.
            mCurrentLength = mMinLength + mLengthHolder.evaluate();
            Log.d("asr_debug", "mCurrent=" + mCurrentLength + " mMinLength=" + mMinLength + " mLengthHolder="
                    + mLengthHolder.evaluate());
        }

        if (mPositionHolder != null) {
            mPosition =1;
            Log.d("asr_debug", "position = " + mPosition);
        }
    }

    public boolean hasEnded() {
        // This relies on the holder's hasExpired, so it is false before start and after reset.
        return mPositionHolder != null && mPositionHolder.hasExpired();
    }

    public boolean isRunning() {
        return mPositionHolder != null;
    }

    public void reset() {
        mCurrentLength = mMaxLength;
        mPosition = 0;
        mLengthHolder = null;
        mPositionHolder = null;
    }

    /**
     * Both animations share the 1000 ms duration but split it: position uses the window 0 to 0.7
     * and length uses 0.7 to 1. Strokes therefore travel out first and then shrink. Calling start
     * again replaces both holders.
     */
    public void start() {

        // First animate the length of the line, shrinking it
        mLengthHolder = (FloatValueHolder)
                new FloatValueHolder(mDuration, mMaxLength - mMinLength, 0.0f)
                        .setScalePosition(0.7f, 1)
                        .setInterpolator(SPARK_INTERPOLATOR);

        // Then animate the position, traveling from the middle of the circle to
        // the perimeter.
        mPositionHolder = (FloatValueHolder)
                new FloatValueHolder(mDuration, 0.0f, 1.0f)
                        .setScalePosition(0.0f, 0.7f)
                        .setInterpolator(SPARK_INTERPOLATOR);
    }
}
