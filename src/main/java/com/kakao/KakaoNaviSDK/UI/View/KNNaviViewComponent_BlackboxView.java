/*
 * Shows a single button that toggles a recording flag, with an icon chosen by recording state and
 * night mode. Every icon update also writes the flag back to the configuration's blackbox setting.
 * The listener hears the state when it is attached and after each tap. setFrame places the button
 * at the top right in landscape and under another view or near the bottom in portrait, depending
 * on wide mode and safety mode.
 */
package com.kakao.KakaoNaviSDK.UI.View;

import android.content.Context;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import rf.DimenRes;
import rf.DrawableRes;
import rf.IdRes;
import rf.KNUtils;
import rf.NaviSdkContext;

import i.f.a.a.b.NaviTypes;
import i.f.a.a.c.KNNaviDelegate;

import uf.BlackboxListener;

public class KNNaviViewComponent_BlackboxView extends KNNaviViewComponent implements View.OnClickListener{
    private BlackboxListener listener = null;
    private RelativeLayout layout = null;
    private ImageView iconView;
    private boolean isWide = false;
    public boolean mRecordingOn = false;

    public KNNaviViewComponent_BlackboxView(Context context) {
        super(context);
    }

    @Override
    protected void initialize(Context context, KNNaviDelegate delegate) {
        super.initialize(context, delegate);

        // The button: a day/night background layout holding the icon, tagged 0 for onClick.
        layout = new RelativeLayout(context);
        layout.setBackgroundResource(DrawableRes.kn_navi_view_component_navi_icon_button_day_layout);
        iconView = new ImageView(context);
        layout.addView(iconView);
        layout.setTag(0);
        layout.setOnClickListener(this);
        addView(layout);

        // getRecordingOn must run before updateIcon. updateIcon saves mRecordingOn to the
        // configuration, so if blackbox is disabled, the stored flag is written back as false.
        getRecordingOn();
        updateIcon();
    }

    @Override
    protected boolean canShow() {
        // Visibility follows the configuration's blackboxEnable flag.
        return NaviSdkContext.getInstance().getKNConfiguration().blackboxEnable;
    }

    /**
     * Picks one of four pooled bitmaps (on/off by day/night), then saves the current flag through
     * setBlackboxOn.
     */
    private void updateIcon(){
        if(mRecordingOn){
            iconView.setImageBitmap(mImagePool.getBitmap(nightMode ? "kn_navi_view_component_blacbox_view_icon_on_night" :
                    "kn_navi_view_component_blacbox_view_icon_on_day"));
        }else{
            iconView.setImageBitmap(mImagePool.getBitmap(nightMode ? "kn_navi_view_component_blacbox_view_icon_off_night" :
                    "kn_navi_view_component_blacbox_view_icon_off_day"));
        }
        NaviSdkContext.getInstance().getKNConfiguration().setBlackboxOn(mRecordingOn);
    }

    /**
     * Loads the stored recording flag only when blackbox is enabled, and shows the view animated
     * or not to match.
     */
    private void getRecordingOn(){
        if( NaviSdkContext.getInstance().getKNConfiguration().blackboxEnable ){
            show(true, null);
            mRecordingOn = NaviSdkContext.getInstance().getKNConfiguration().blackboxOn;
        }else{
            show(false, null);
        }
    }

    /**
     * Forces recording off, updates the icon and saves the off state to the configuration. The
     * listener is not notified.
     */
    public void clearIconImage(){
        mRecordingOn = false;
        updateIcon();
    }

    public void initWithListener(BlackboxListener listener){
        this.listener = listener;
        if (listener != null)
            listener.naviBlackboxRecordingOnOff(mRecordingOn);
    }

    @Override
    protected void nightMode(boolean activeNightMode) {
        if(nightMode != activeNightMode){
            nightMode = activeNightMode;
            updateIcon();
            if(layout != null)
                layout.setBackgroundResource(nightMode ? DrawableRes.kn_navi_view_component_navi_icon_button_night_layout : DrawableRes.kn_navi_view_component_navi_icon_button_day_layout);
        }
    }

    @Override
    public void onClick(View v) {
        int tag = (int)v.getTag();
        switch(tag){
            case 0:{
                // A tap flips the flag, updates and saves it, then tells the listener the new
                // state.
                mRecordingOn = !mRecordingOn;
                updateIcon();
                if (listener != null)
                    listener.naviBlackboxRecordingOnOff(mRecordingOn);
            }
            default : break;
        }
    }

    @Override
    protected void setFrame() {
        // addRule(rule, 0) removes that rule, so each branch clears the anchors the other branch
        // may have set. On API levels where KNUtils.getIsUpperLollipop() is true, the status bar
        // height is added to the top margin in landscape, and in portrait only in safety mode.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams)getLayoutParams();
        int margin0 = getDimensionPixelSize(DimenRes.layout_navi_margin_8);
        DisplayMetrics dm = getContext().getResources().getDisplayMetrics();
        int width = dm.widthPixels;
        if(!delegate.isPortrait()) {
            params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
            params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            params.addRule(RelativeLayout.BELOW, 0);
            params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, 0);
            params.topMargin = getDimensionPixelSize(DimenRes.layout_navi_margin_58_5) + (KNUtils.getIsUpperLollipop() ? delegate.getStatusBarHeight() : 0);
            params.bottomMargin = 0;
            // In wide landscape the right margin grows by a quarter of the screen width; for
            // example, width 1920 adds 480.
            params.rightMargin = margin0 + (isWide ? (int)((float)width * 0.25) : 0);
        }else {
            // In portrait wide mode the button is anchored to the parent bottom with a fixed
            // margin. Otherwise it sits below the navi_view_rg_view view.
            if(isWide){
                params.addRule(RelativeLayout.BELOW, 0);
                params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                params.bottomMargin = getDimensionPixelSize(DimenRes.layout_navi_margin_143);
            }
            else{
                params.addRule(RelativeLayout.BELOW, IdRes.navi_view_rg_view);
                params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, 0);
                params.bottomMargin = 0;
            }
            params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            params.addRule(RelativeLayout.ALIGN_PARENT_TOP, 0);
            params.rightMargin = margin0;
            params.topMargin = getDimensionPixelSize(DimenRes.layout_navi_margin_58_5);
            if (delegate.naviMode() == NaviTypes.NaviMode.kNNaviMode_Safety){
                params.topMargin +=(KNUtils.getIsUpperLollipop() ? delegate.getStatusBarHeight() : 0);
            }
        }
        setLayoutParams(params);
    }

    /**
     * The mode argument is not read. The method forces non-wide and re-runs setFrame, which reads
     * the current mode from the delegate.
     */
    public void safetyModeChange(NaviTypes.NaviMode naviMode) {
        updatePosition(false);
        setFrame();
    }

    /**
     * Relayouts only when the wide flag actually changes.
     */
    public void updatePosition(boolean is_wide){
        if(isWide != is_wide){
            isWide = is_wide;
            setFrame();
        }
    }

    public KNNaviViewComponent_BlackboxView(Context context, AttributeSet set) {
        super(context, set);
    }
}
