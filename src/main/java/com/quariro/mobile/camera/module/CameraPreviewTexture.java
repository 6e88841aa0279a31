/*
 * A TextureView that fits its measured size to an aspect ratio chosen from the camera orientation
 * mode. The fitting applies only after setAspectRatio has been called with a nonzero width and
 * height.
 */
package com.quariro.mobile.camera.module;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.TextureView;
import android.view.View;

@SuppressLint("NewApi")
public class CameraPreviewTexture extends TextureView {

    /**
     * Ratios are width over height, so portrait is 0.75 and landscape is about 1.333.
     */
    private static final double portraitAspectRatio = 3d/4d;
    private static final double landscapeAspectRatio = 4d/3d;

    /**
     * Default used when the orientation mode matches none of the branches in updateAspectRatio.
     */
    private double aspectRatio = portraitAspectRatio;
    /**
     * These only switch fitting on or off; their values never enter the size computation, which
     * uses aspectRatio.
     */
    private int aspectWidth;
    private int aspectHeight;

    public CameraPreviewTexture(Context context) {
        super(context);
        updateAspectRatio(context);
    }

    public CameraPreviewTexture(Context context, AttributeSet attrs) {
        super(context, attrs);
        updateAspectRatio(context);
    }

    public CameraPreviewTexture(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        updateAspectRatio(context);
    }

    /**
     * Reads the orientation mode once, at construction, so later mode changes do not alter the
     * ratio of an existing view.
     */
    private void updateAspectRatio(Context context) {
        CameraConstants.MLCameraMode cameraFixedMode = CameraOrientationMode.getInstance().getOrientationFixedMode();

        if(cameraFixedMode == CameraConstants.MLCameraMode.LANDSCAPE_FIXED_MODE) {
            aspectRatio = landscapeAspectRatio;
        } else
        if(cameraFixedMode == CameraConstants.MLCameraMode.PORTRAIT_FIXED_MODE) {
            aspectRatio = portraitAspectRatio;
        } else
        if(cameraFixedMode == CameraConstants.MLCameraMode.NOT_FIXED_MODE) {
            aspectRatio = landscapeAspectRatio;
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = View.MeasureSpec.getSize(widthMeasureSpec);
        int height = View.MeasureSpec.getSize(heightMeasureSpec);

        if (0 == aspectWidth || 0 == aspectHeight) {
            setMeasuredDimension(width, height);
        } else {
            // Keeps the side that limits the fit and derives the other, rounding to the nearest
            // pixel; 1080x1920 with 4/3 gives height 1080/1.333+0.5, that is 810.
            if (width < height * aspectRatio) {
                height = (int) (width / aspectRatio + 0.5);
            } else {
                width = (int) (height * aspectRatio + 0.5);
            }
            setMeasuredDimension(width, height);
        }
    }

    /**
     * Sets the specified Aspect Ratio. If you change the value, call requestLayout().
     *
     * @param width Relative horizontal size
     * @param height Relative vertical size
     */
    public void setAspectRatio(int width, int height) {
        // Zero is accepted and switches fitting off in onMeasure; negatives throw before any state
        // changes.
        if (width < 0 || height < 0) {
            throw new IllegalArgumentException("Size cannot be negative.");
        }
        aspectWidth = width;
        aspectHeight = height;
        requestLayout();
    }
}
