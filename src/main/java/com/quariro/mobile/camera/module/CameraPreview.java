/*
 * A SurfaceView that, once given a positive aspect ratio, shrinks its measured size to fit that
 * ratio within the space offered while keeping its padding. Each measure pass is also reported to
 * an optional camera listener.
 */
package com.quariro.mobile.camera.module;

import android.content.Context;
import android.util.AttributeSet;
import android.view.SurfaceView;
import android.view.View;

/**
 *  Camera Preview SurfaceView 사용될 경우, 설정된 aspect ratio에 맞게 크기를 조정함
 */
public class CameraPreview extends SurfaceView {
	
	/**
	 * Set only by the listener constructor; the other constructors leave it null, and then measure
	 * passes are not reported.
	 */
	private CameraInterfaceModule.CameraResponseListener responseListener;

    /** aspect ratio. */
    private double aspectRatio;
	
	public CameraPreview(Context context, CameraInterfaceModule.CameraResponseListener responseListener) {
		this(context);
		
		this.responseListener = responseListener;
	}

    public CameraPreview(Context context) {
        super(context);
    }
    
	public CameraPreview(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public CameraPreview(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
    
    /**
     * Writes the width spec to tmp[0] and the height spec to tmp[1]; ratio is the long side over
     * the short side. For 1080x1920 with no padding and ratio 4/3: longer=1920 and shorter=1080,
     * and since 1920 > 1440 the result is 1080x1440, EXACTLY.
     */
    public void getMeasureSpec(int[] tmp, int widthMeasureSpec, int heightMeasureSpec) {
    	
        double ratio = aspectRatio;

        // Resolve size and store in sm_x. 
        int dw = View.MeasureSpec.getSize(widthMeasureSpec);
        int dh = View.MeasureSpec.getSize(heightMeasureSpec);

        int w_spec;
        int h_spec;

        int sm_x = 0;
        int sm_y = 0;
        int pad_h = getPaddingLeft() + getPaddingRight();
        int pad_v = getPaddingTop() + getPaddingBottom();

        // With no ratio set (the default 0) or a negative one, the incoming specs pass through
        // unchanged, including their modes.
        if (ratio <= 0.0) {
            w_spec = dw;
            h_spec = dh;
        } else {
            dw -= pad_h;
            dh -= pad_v;
            boolean widthLonger = (dw > dh);

            int longer = (widthLonger) ? dw : dh;
            int shorter = (widthLonger) ? dh : dw;

            int longerNew;
            int shorterNew;

            double temp = longer;
            if (temp > shorter * ratio) {
                //limited by narrow width; restrict width
                shorterNew = shorter;
                longerNew = (int) (shorter * ratio);
            } else {
                //limited by short height; restrict height
                shorterNew = (int) (temp / ratio);
                longerNew = longer;
            }
            sm_x = (widthLonger) ? longerNew : shorterNew;
            sm_y = (widthLonger) ? shorterNew : longerNew;
            sm_x += pad_h;
            sm_y += pad_v;
            w_spec = MeasureSpec.makeMeasureSpec(sm_x, MeasureSpec.EXACTLY);
            h_spec = MeasureSpec.makeMeasureSpec(sm_y, MeasureSpec.EXACTLY);
        }

        tmp[0] = w_spec;
        tmp[1] = h_spec;
    }
    
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    	int[] temp = new int[2];
    	getMeasureSpec(temp, widthMeasureSpec, heightMeasureSpec);
    	
        setMeasuredDimension(temp[0], temp[1]);
        
    	// The listener receives the original incoming specs, not the adjusted ones.
    	if(responseListener != null) {
    	    this.responseListener.notifyPreviewChanged(widthMeasureSpec, heightMeasureSpec);
    	}
    }

    /** Sets the specified Aspect Ratio. If you chenge the value, call requestLayout(). */
    public void setAspectRatio(double aspectRatio) {
        this.aspectRatio = aspectRatio;
        
        requestLayout();
    }
}
