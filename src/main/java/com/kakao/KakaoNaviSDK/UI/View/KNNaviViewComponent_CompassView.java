/*
 * Shows a compass icon on the navigation view and rotates it toward a heading, keeping the
 * component on the right edge with margins that depend on orientation, shift state, layout mode
 * and safety mode. setAngle stores the inverse of the given heading and posts a message, and the
 * handler animates the icon from the previous angle to the new one. Until a heading is set, angle
 * stays -1 and canShow reports false. updatePosition and safetyModeChange record position state
 * and rebuild the layout parameters through setFrame, which picks the portrait or landscape
 * builder.
 */
package com.kakao.KakaoNaviSDK.UI.View;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import rf.DimenRes;
import rf.DrawableRes;
import rf.IdRes;
import rf.LayoutRes;
import i.f.a.NaviUtil;
import i.f.a.a.b.NaviTypes;
import i.f.a.a.c.KNNaviDelegate;
import i.f.a.p.ErrorLogger;

public class KNNaviViewComponent_CompassView extends KNNaviViewComponent
{
    private RelativeLayout iconLayout = null;
    private ImageView icon = null;
    /**
     * Angle the icon was last animated to, used as the start of the next rotation.
     */
    private int lastAngle = 0;
    /**
     * Holds 360 minus the heading given to setAngle, so its values run from 0 to 360; -1 means no
     * heading yet.
     */
    private int angle = -1;
    private boolean shifted = false;
    /**
     * Selects the portrait top margin while shifted; only values 1 to 3 set one.
     */
    private int layoutMode = 0;

    private Handler animationHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            // Takes the shorter path across north, e.g. lastAngle 10 and angle 350 give rotate
            // -10, a 20 degree turn instead of 340; lastAngle 350 and angle 5 give rotate 365.
            int rotate = angle;
            // north 360, 0 both use.
            if (angle >= 270 && lastAngle <= 90) {
                rotate = angle - 360;
            }
            else if (lastAngle >= 270 && angle <= 90) {
                rotate = angle + 360;
            }
            // Pivots on the icon centre, using half of each dimension resource in absolute pixels.
            RotateAnimation anim = new RotateAnimation(lastAngle, rotate, android.view.animation.Animation.ABSOLUTE,
                    getDimensionPixelSize(KN_NAVICOMPONENT_COMPASSVIEW_V) / 2,
                    android.view.animation.Animation.ABSOLUTE, getDimensionPixelSize(KN_NAVICOMPONENT_COMPASSVIEW_H) / 2);
            anim.setDuration(500);
            // The animation does not change the view's own rotation, so fill-after keeps the icon
            // drawn at the end heading.
            anim.setFillAfter(true);
            if (icon != null) {
                icon.startAnimation(anim);
                icon.postInvalidate();
            }
            // Keeps the unadjusted angle, so the next comparison against 90 and 270 stays in the 0
            // to 360 range.
            lastAngle = angle;
            try {
                Thread.sleep(100);
            }
            catch (InterruptedException e) {
                ErrorLogger.error(e);
            }
        }
    };

    public KNNaviViewComponent_CompassView(Context context)
    {
        super(context);
    }

    public KNNaviViewComponent_CompassView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }
    
    private void initIconLayout(View layout) {
        iconLayout = (RelativeLayout)layout.findViewById(IdRes.kn_navi_compass_view_icon_layout);
    }

    private void initIcon(View layout) {
        icon = (ImageView)layout.findViewById(IdRes.kn_navi_compass_view_icon);
    }

    @Override
    protected boolean canShow() {
        // True only once setAngle has stored a heading.
        return angle >= 0;
    }

    @Override
    protected void initialize(Context context, KNNaviDelegate naviDelegate)
    {
        super.initialize(context, naviDelegate);
        requireDelegate = true;

        appearActionLandscape = AppearAction.KNNaviViewComponentAppearAction_FromRight;
        appearActionPortrait = appearActionLandscape;
        LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated without attaching so the view can be added explicitly below.
        View view = layoutInflater.inflate(LayoutRes.kn_navi_compass_view, this, false);

        initIconLayout(view);
        initIcon(view);

        this.addView(view);

        // ignore touch
        view.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                return true;
            }
        });

        setFrame();
    }

    /**
     * Shifted with a layoutMode outside 1 to 3 leaves topMargin as it already was.
     */
    protected RelativeLayout.LayoutParams setFramePortrait(RelativeLayout.LayoutParams params, int margin16) {
        params.addRule(RelativeLayout.BELOW, IdRes.navi_view_rg_view);
        if (shifted) {
            switch (layoutMode) {
            case 1:
                params.topMargin = getDimensionPixelSize(DimenRes.layout_navi_margin_88) + getDimensionPixelSize(DimenRes.layout_navi_margin_10);
                break;
            case 2:
                params.topMargin = getDimensionPixelSize(DimenRes.layout_navi_margin_156) + getDimensionPixelSize(DimenRes.layout_navi_margin_10);
                break;
            case 3:
                params.topMargin = getDimensionPixelSize(DimenRes.layout_navi_margin_221) + getDimensionPixelSize(DimenRes.layout_navi_margin_10);
                break;
            default:
                break;
            }
        }
        else {
            params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, 0);
            params.topMargin = getDimensionPixelSize(DimenRes.layout_navi_margin_8_5);
            params.bottomMargin = 0;
        }
        params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        params.addRule(RelativeLayout.ALIGN_PARENT_TOP, 0);
        
        params.rightMargin = margin16;
        
        // Safety mode adds the status bar height on Lollipop and later, except to a kept topMargin.
        if(delegate.naviMode() == NaviTypes.NaviMode.kNNaviMode_Safety && (!shifted || (layoutMode >= 1 && layoutMode <= 3)))
            params.topMargin += NaviUtil.getIsUpperLollipop() ? delegate.getStatusBarHeight() : 0;
        
        return params;
    }

    protected RelativeLayout.LayoutParams setFrameLandscape(RelativeLayout.LayoutParams params, int margin16) {
        params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        params.addRule(RelativeLayout.BELOW, 0);
        params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, 0);

        // A shifted landscape frame adds a quarter of the screen width, e.g. 480 pixels on a
        // 1920-pixel-wide display.
        params.rightMargin = margin16 + (int) (getContext().getResources().getDisplayMetrics().widthPixels
                * (shifted ? 0.25 : 0));
        // Unlike portrait, landscape adds the status bar height on Lollipop and later in every
        // mode.
        params.topMargin = getDimensionPixelSize(DimenRes.layout_navi_margin_8_5)
                + (NaviUtil.getIsUpperLollipop() ? delegate.getStatusBarHeight() : 0);
        params.bottomMargin = 0;
        return params;
    }

    @Override
    protected void setFrame()
    {
        // The cast requires this component to sit inside a RelativeLayout.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) getLayoutParams();
        int margin16 = getDimensionPixelSize(DimenRes.layout_navi_margin_8);
        if (delegate.isPortrait()) {
            params = setFramePortrait(params, margin16);
        }
        else {
            params = setFrameLandscape(params, margin16);
        }

        setLayoutParams(params);
    }

    @Override
    protected void nightMode(boolean isNightMode)
    {
        // Drawables are swapped only when the mode actually changes.
        if (nightMode != isNightMode)
        {
            nightMode = isNightMode;
            if (icon != null) {
                icon.setImageResource(nightMode ? DrawableRes.kn_navi_view_component_compass_view_icon_night
                        : DrawableRes.kn_navi_view_component_compass_view_icon_day);
            }
            if (iconLayout != null) {
                iconLayout.setBackgroundResource(nightMode ? DrawableRes.kn_navi_view_component_navi_icon_button_night_layout
                        : DrawableRes.kn_navi_view_component_navi_icon_button_day_layout);
            }
        }
    }

    public void resetAngle()
    {
        // Because angle stores 360 minus the input, 360 - lastAngle recovers the input, e.g. 330
        // gives back 30; clearing angle to -1 first makes setAngle see a change and animate again.
        int lastAngle = angle;
        angle = -1;
        setAngle(lastAngle < 0 ? lastAngle : 360 - lastAngle);
    }

    public void setAngle(int angle)
    {
        // A negative heading becomes 0, so the stored angle is 360.
        angle = (angle < 0) ? 0 : angle;
        // The animation is posted only when the stored angle changes, but show is requested on
        // every call.
        if (this.angle != 360 - angle) {
            this.angle = 360 - angle;
            Message msg = animationHandler.obtainMessage();
            animationHandler.sendMessage(msg);
        }
        show(true, null);
    }

    public void updatePosition(boolean shift)
    {
        updatePosition(shift, 0);
    }

    public void updatePosition(boolean shift, int layoutMode)
    {
        this.layoutMode = layoutMode;
        // Any positive layoutMode forces a relayout even when shift is unchanged, while mode 0
        // with the same shift only records the mode.
        if (shifted != shift || layoutMode > 0) {
            shifted = shift;
            setFrame();
        }
    }

    public void safetyModeChange(NaviTypes.NaviMode naviMode)
    {
        // Resets shift and layoutMode to 0; the extra setFrame reapplies margins for the new navi
        // mode even when nothing was shifted.
        updatePosition(false);
        setFrame();
    }

}
