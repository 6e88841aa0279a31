/*
 * Shows a full-size background image while HW mode is on and turns its taps into listener
 * callbacks. setMode shows or hides it, canShow keeps it hidden in safety mode, and the bitmap is
 * chosen from nightMode and the delegate's orientation. Touches pass through a gesture detector,
 * whose confirmed single taps and double taps reach the HwModeBgListener given to
 * initWithListener.
 */
package com.kakao.KakaoNaviSDK.UI.View;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import pg.KNGestureDetector;

import rf.IdRes;
import rf.LayoutRes;

import i.f.a.a.b.NaviTypes;

import i.f.a.a.c.KNNaviDelegate;
import i.f.a.a.c.HwModeBgListener;

public class KNNaviViewComponent_HwModeBgView extends KNNaviViewComponent {
    private HwModeBgListener listener = null;

    private ImageView bgImage = null;
    public boolean mode = false;

    private void bindBgImage(View view) {
        bgImage = (ImageView) view.findViewById(IdRes.kn_navi_hw_mode_bg_view_bg);
    }

    private void updateBgImage() {
        if (bgImage != null) {
            // 0 means portrait, 1 landscape; with nightMode this selects one of four bitmaps, e.g.
            // night landscape uses the _night_l key.
            int portraitID = delegate.isPortrait() ? 0 : 1;

            if (nightMode) {
                bgImage.setImageBitmap(mImagePool.getBitmap(portraitID == 0 ? "kn_navi_view_component_hw_mode_bg_view_bg_night_p" : "kn_navi_view_component_hw_mode_bg_view_bg_night_l"));
            } else {
                bgImage.setImageBitmap(mImagePool.getBitmap(portraitID == 0 ? "kn_navi_view_component_hw_mode_bg_view_bg_day_p" : "kn_navi_view_component_hw_mode_bg_view_bg_day_l"));
            }
        }
    }

    @Override
    protected boolean canShow() {
        if (delegate.naviMode() == NaviTypes.NaviMode.kNNaviMode_Safety) {
            return false;
        } else {
            return mode;
        }
    }

    public void initWithListener(HwModeBgListener listener) {
        this.listener = listener;
    }

    @Override
    protected void initialize(Context context, KNNaviDelegate delegate) {
        super.initialize(context, delegate);

        requireDelegate = true;

        appearActionLandscape = appearActionPortrait = AppearAction.KNNaviViewComponentAppearAction_FadeIn;

        LayoutInflater inflater = (LayoutInflater)context.getSystemService( Context.LAYOUT_INFLATER_SERVICE );
        View view = inflater.inflate(LayoutRes.kn_navi_hw_mode_bg_view, this, false);
        bindBgImage(view);
        addView(view);

        // The detector is created only here, so onTouchEvent relies on initialize having run
        // first.
        gestureListener = new HwModeGestureListener();
        gestureDetector = new KNGestureDetector(context, gestureListener);

        setFrame();
    }

    @Override
    protected void nightMode(boolean nightMode) {
        if (this.nightMode != nightMode) {
            this.nightMode = nightMode;
            updateBgImage();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only single-pointer events reach the detector; returning true consumes every touch, so
        // views beneath never receive it.
        if (event.getPointerCount() == 1) {
            gestureDetector.onTouchEvent(event);
        }

        return true;
    }

    @Override
    protected void setFrame() {
        updateBgImage();
    }

    private KNNaviViewComponent_HwModeBgView.HwModeGestureListener gestureListener;
    private KNGestureDetector gestureDetector;

    private class HwModeGestureListener extends KNGestureDetector.SimpleGestureListener {
        @Override
        public boolean onSingleTapConfirmed(MotionEvent event) {
            // Both taps report handled even when no listener is set.
            if (listener != null) {
                listener.naviHwModeBgViewSingleTapped();
            }

            return true;
        }

        @Override
        public boolean onDoubleTap(MotionEvent event) {
            if (listener != null) {
                listener.naviHwModeBgViewDoubleTapped();
            }

            return true;
        }
    }

    public KNNaviViewComponent_HwModeBgView(Context context,
                                          AttributeSet attrs) {
        super(context, attrs);
    }

    public KNNaviViewComponent_HwModeBgView(Context context) {
        super(context);
    }

    /**
     * Shows or hides only when the value changes; repeated calls are ignored.
     */
    public void setMode(boolean mode) {
        if (this.mode != mode) {
            this.mode = mode;
            show(mode, null);
        }
    }
}
