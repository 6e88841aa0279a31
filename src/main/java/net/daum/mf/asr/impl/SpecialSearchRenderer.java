/*
 * Composes the layer classes into one frame for a CanvasSurfaceView, choosing layers by a UI type
 * string fixed at construction. "SPARK" adds a second, larger bounce layer plus a SparkLayer,
 * while "DEFAULT" and "BUBBLE" use a FlyingImageLayer. Each public setter forwards to the layers
 * that the type uses. drawFrame paints the background, the bounce ring, the type-specific layer
 * and the progress ring, in that order. sparkDraw is separate: it locks the surface itself and
 * draws only the spark ring.
 */
package net.daum.mf.asr.impl;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.SurfaceHolder;

import java.util.List;

import net.daum.mf.asr.CanvasSurfaceView;

public class SpecialSearchRenderer implements CanvasSurfaceView.Renderer {
    /**
     * Set by the constructor for this instance only.
     */
    private String UI_type;

    private static final int FINISH_MODE_NONE = 0;

    private static final int FINISH_MODE_SUCCESS = 1;

    private static final int FINISH_MODE_FAIL = 2;

    private final BounceLayer mBounceLayer1;

    private final int mRadius;

    private final CircleProgressLayer mCircleProgressLayer;

    private final int mCircleWidth;

    private final int mMaxBounceWidth;

    private final BounceLayer mBounceLayer2;

    private float xCorRatio, yCorRatio;

    private final SparkLayer mSparkLayer;

    private int mBackgroundColor = Color.WHITE;

    private FlyingImageLayer mFlyingImageLayer;

    private int mFinishMode = FINISH_MODE_NONE;

    private State mState = State.NONE;

    private State mNextState = mState;

    public SpecialSearchRenderer(Context context, String UIType) {
        UI_type = UIType;

        DisplayMetrics metrics = context.getResources().getDisplayMetrics();

        mBounceLayer1 = new BounceLayer(context);
        mBounceLayer2 = new BounceLayer(context);
        mSparkLayer = new SparkLayer();
        mCircleProgressLayer = new CircleProgressLayer();

        // The radius is 41 dp in pixels and is shared by the inner bounce ring and the progress
        // ring so that they line up.
        mRadius = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 41, metrics);
        // BounceLayer keeps its UI type in a static field, so this call also sets the type used by
        // mBounceLayer2.
        mBounceLayer1.setUIType(UIType);
        mBounceLayer1.setRadius(mRadius);

        mCircleProgressLayer.setRadius(mRadius);
        mCircleWidth = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2, metrics);
        mCircleProgressLayer.setCircleWidth(mCircleWidth);
        // setBounce gives bounce widths as fractions of this 40 dp maximum.
        mMaxBounceWidth = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 40, metrics);

        switch (UI_type) {
            case "SPARK":
                mBounceLayer1.setOpacity(255);
                mBounceLayer2.setUIType(UIType);
                // The second bounce layer is 1.5 times the radius at opacity 150, against 255 for
                // the first.
                mBounceLayer2.setRadius(mRadius * 1.5f);
                mBounceLayer2.setOpacity(150);
                break;
            case "BUBBLE":
                // Only these cases create the flying-image layer. For "SPARK" it stays null, so
                // the methods below must check the type before touching it.
                mFlyingImageLayer = new FlyingImageLayer(context);
                break;
            case "DEFAULT":
            default:
                mFlyingImageLayer = new FlyingImageLayer(context);
        }

    }

    private boolean isFinishMode() {
        return mFinishMode != FINISH_MODE_NONE;
    }

    private boolean isFinishMode(int finishMode) {
        return mFinishMode == finishMode;
    }

    public void addIncrementalRandomFlyingImage(boolean rotation) {

        if (UI_type.equals("DEFAULT")) {
            mFlyingImageLayer.addIncrementalRandomFlyingImage(rotation);
        } else if (UI_type.equals("BUBBLE")) {
            mFlyingImageLayer.addIncrementalRandomFlyingImage(rotation);
        }
    }

    public void clearRandomBitmaps() {
        if (UI_type.equals("DEFAULT")) {
            mFlyingImageLayer.clearBitmaps();
        } else if (UI_type.equals("BUBBLE")) {
            mFlyingImageLayer.clearBitmaps();
        } else if (UI_type.equals("SPARK")) {
            mSparkLayer.reset();
        }
    }

    public void clearRendering() {
        // Zeroing the widths stops the bounce rings from the next frame. Flying images are
        // dropped, but their bitmap list is kept.
        mBounceLayer1.clearBounceWidth();
        mCircleProgressLayer.setProgress(0);

        if (UI_type.equals("DEFAULT")) {
            mFlyingImageLayer.clearFlyingImage();
        } else if (UI_type.equals("BUBBLE")) {
            mFlyingImageLayer.clearFlyingImage();
        } else if (UI_type.equals("SPARK")) {
            mBounceLayer2.clearBounceWidth();
        }
    }

    @Override
    public void drawFrame(Canvas canvas) {

        // This clears the previous frame, and every layer is redrawn from its own state each time.
        canvas.drawColor(mBackgroundColor);

        mBounceLayer1.draw(canvas);

        if (UI_type.equals("DEFAULT")) {
            mFlyingImageLayer.draw(canvas);
        } else if (UI_type.equals("BUBBLE")) {
            mFlyingImageLayer.draw(canvas);
        } else if (UI_type.equals("SPARK")) {
            mBounceLayer2.draw(canvas);
        }

        // The progress ring is drawn last so that it sits over the bounce ring.
        mCircleProgressLayer.draw(canvas);
    }

    public void setBackgroundColor(int backgroundColor) {
        mBackgroundColor = backgroundColor;
    }

    public void setBounce(float power) {

        if (UI_type.equals("DEFAULT")) {
            // Power is a fraction of the maximum; for example, 0.5 at density 2 gives 80 * 0.5 =
            // 40 px. BounceLayer keeps the larger of this value and its current width.
            mBounceLayer1.setBounceWidth((int) (mMaxBounceWidth * power));
        } else if (UI_type.equals("BUBBLE")) {
            mBounceLayer1.setBounceWidth((int) (mMaxBounceWidth * power));
        } else if (UI_type.equals("SPARK")) {
            mBounceLayer1.setBounceWidth((int) (mMaxBounceWidth * power));
            mBounceLayer2.setBounceWidth((int) (mMaxBounceWidth * power));
        }

    }

    private enum State {
        NONE, NORMAL, FINISH
    }

    public void setProgress(int progress) {
        mCircleProgressLayer.setProgress(progress);
    }

    public void setRandomBitmaps(List<Bitmap> bitmaps) {
        if (UI_type.equals("DEFAULT")) {
            mFlyingImageLayer.setRandomBitmaps(bitmaps);
        } else if (UI_type.equals("BUBBLE")) {
            mFlyingImageLayer.setRandomBitmaps(bitmaps);
        }

    }

    public void setStartPositionRatio(float x, float y) {

        // These ratios are kept for sparkDraw, which computes its centre itself instead of going
        // through a layer.
        xCorRatio = x;
        yCorRatio = y;

        mBounceLayer1.setCenterPositionRatio(x, y);
        mCircleProgressLayer.setCenterPositionRatio(x, y);

        if (UI_type.equals("DEFAULT")) {
            mFlyingImageLayer.setCenterPositionRatio(x, y);
        } else if (UI_type.equals("BUBBLE")) {
            mFlyingImageLayer.setCenterPositionRatio(x, y);
        } else if (UI_type.equals("SPARK")) {
            mBounceLayer2.setCenterPositionRatio(x, y);
        }
    }

    @Override
    public void sizeChanged(int width, int height) {

    }

    public void sparkDraw(SurfaceHolder holder) {

        // This draws directly on the surface from the caller's thread. lockCanvas and
        // unlockCanvasAndPost must stay paired, and save/restoreToCount undoes any canvas state
        // the layer changes. No background is drawn here, so sparks paint over whatever the
        // surface already holds.
        Canvas canvas = holder.lockCanvas();
        final int saveCount = canvas.save();
        int centerX = (int) (canvas.getWidth() * xCorRatio);
        int centerY = (int) (canvas.getHeight() * yCorRatio);
        // The value passed as the spark position grows with the centre's height. For example, a
        // centre ratio of 0.5 on a 1000 px canvas gives 1.75, making the spacing 234 * 1.75 =
        // 409.5 px.
        float spokeLength = yCorRatio * canvas.getHeight() * 0.0035f;

        if (mSparkLayer.isRunning()) {
            mSparkLayer.draw(canvas, centerX, centerY, spokeLength);
        }
        canvas.restoreToCount(saveCount);
        holder.unlockCanvasAndPost(canvas);
    }

    public void startSpark() {
        // sparkDraw skips drawing until the spark layer is running, so it has an effect only after
        // this call.
        mSparkLayer.start();
    }
}
