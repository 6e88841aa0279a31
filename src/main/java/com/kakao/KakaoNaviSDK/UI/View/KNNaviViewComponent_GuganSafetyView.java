/*
 * Shows a section speed-enforcement panel with remaining distance and time, a figure in the
 * average-speed slot, and the speed limit. setData is the entry point: a null bundle, or one whose
 * "code" is not 1096, clears the stored data and hides the panel. Code 1096 repositions and fills
 * the panel, tells the listener whether the current speed is over the limit, and shows it.
 * setFrame anchors the panel to the parent's bottom and, in landscape, beside the sibling rg view,
 * and picks the day or night background; nightMode re-runs it only while shown.
 */
package com.kakao.KakaoNaviSDK.UI.View;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import rf.DimenRes;
import rf.DrawableRes;
import rf.IdRes;
import i.f.a.KNSdk;
import rf.LayoutRes;
import i.f.a.NaviUtil;
import i.f.a.a.c.GuganSafetyListener;
import i.f.a.a.c.KNNaviDelegate;

/*
 * 구간 단속
 */

public class KNNaviViewComponent_GuganSafetyView extends KNNaviViewComponent {

    private GuganSafetyListener listener = null;
    private RelativeLayout bgLayout = null;
    private TextView avgSpeedLabel = null;
    private TextView avgSpeedText = null;
    private TextView distText = null;
    private TextView timeText = null;
    private TextView speedText = null;

    public KNNaviViewComponent_GuganSafetyView(Context context) {
        super(context);
    }

    public KNNaviViewComponent_GuganSafetyView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }


    // region Family

    @Override
    protected boolean canShow() {
        // Showable only while setData holds an accepted bundle.
        if (safetyBundle == null) {
            return false;
        }

        return true;
    }

    @Override
    protected void setFrame() {

        // Casts its own layout params and its parent to RelativeLayout and looks up the hipass
        // sibling, so the component must sit in a RelativeLayout that contains that view.
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams)getLayoutParams();
        KNNaviViewComponent_HipassView hipassView =  (KNNaviViewComponent_HipassView)((RelativeLayout)getParent()).findViewById(IdRes.navi_view_hipass_view);
        lp.leftMargin = getDimensionPixelSize(delegate.isPortrait() ?
                DimenRes.layout_navi_margin_4_5 : DimenRes.layout_navi_margin_6_5);

        // In landscape, both results of the hipass visibility test are margin_127, so the bottom
        // margin does not change with that view.
        lp.bottomMargin = getDimensionPixelSize(delegate.isPortrait() ?
                DimenRes.layout_navi_margin_177 : hipassView.getVisibility() == VISIBLE ? DimenRes.layout_navi_margin_127 : DimenRes.layout_navi_margin_127);

        lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        // Portrait passes 0 as the anchor id; landscape places the panel right of
        // navi_view_rg_view.
        lp.addRule(RelativeLayout.RIGHT_OF, delegate.isPortrait() ? 0 : IdRes.navi_view_rg_view);
        setLayoutParams(lp);

        bgLayout.setBackgroundResource(nightMode ? DrawableRes.gugan_safety_background_night : DrawableRes.gugan_safety_background);
    }

    @Override
    protected void initialize(Context context, KNNaviDelegate aDelegate) {
        super.initialize(context, aDelegate);

        // options
        requireDelegate = true;
        // layouts
        appearActionPortrait = appearActionLandscape = AppearAction.KNNaviViewComponentAppearAction_FromRight;
        LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View sv = layoutInflater.inflate(LayoutRes.kn_gugan_safety_view, this, false);

        ///// initialize subviews
        bindBackground(sv);
        bindTexts(sv);

        addView(sv);
        setFrame();
    }

    @Override
    protected void nightMode(boolean aNightMode) {
        // The flag is updated only on change, but setFrame runs on every call while the panel is
        // shown, which refreshes the background.
        if (nightMode != aNightMode) {
            nightMode = aNightMode;
        }

        if (show == true) {
            setFrame();
        }
    }

    // endregion

    // region Public Method

    private Bundle safetyBundle = null;

    /**
     * aDistance fills the average-speed text, aDist the remaining distance, aTime the remaining
     * seconds, and aSpeed is compared with the bundle's "speed_limit".
     */
    public void setData(Bundle aData, int aDistance, int aDist, int aTime, int aSpeed) {

        if (aData == null) {
            safetyBundle = null;
            show(false, null);
            return;
        }

        safetyBundle = aData;
        // Only code 1096 displays the panel; any other code is treated like null.
        if (safetyBundle.getInt("code") == 1096) {

            setFrame();

            if(distText != null) {
                distText.setText(NaviUtil.KNToDistStr(aDist) + " 남음");
            }

            if(timeText != null) {
                if(aTime > 0) {
                    String s1 = "";

                    // Under 60 s shows seconds only (45 gives "45초"); under 600 s shows minutes
                    // plus any leftover seconds (125 gives "2분5초", 120 gives "2분"); from 600 s on,
                    // the seconds are dropped (725 gives "12분").
                    if(aTime < 60) {
                        s1 = String.format("%d초", aTime);
                    }
                    else if(aTime < 600){
                        s1 = String.format("%d분", aTime/60);
                        int sec = aTime % 60;
                        if(sec > 0) {
                            s1 += String.format("%d초", sec);
                        }
                    } else {
                        s1 = String.format("%d분", aTime/60);
                    }

                    timeText.setText(s1 + " 남음" );
                } else {
                    // Zero or negative remaining time shows the overtime text instead.
                    timeText.setText("시간초과");
                }
            }

            avgSpeedText.setText(String.valueOf(aDistance));

            int maxSpeed = safetyBundle.getInt("speed_limit");
            speedText.setText(String.format("%d", maxSpeed));

            // The comparison is strict, so a speed equal to the limit reports not over.
            if (aSpeed > maxSpeed) {
                if (listener != null) {
                    listener.guganSafetyNeedsToSpeedOverShow(true);
                }
            } else {
                if (listener != null) {
                    listener.guganSafetyNeedsToSpeedOverShow(false);
                }
            }
            show(true, null);
        } else {
            // Clearing the bundle makes canShow false, so the panel stays hidden until code 1096
            // arrives.
            safetyBundle = null;
            show(false, null);
        }
    }

    public void initWithListener( GuganSafetyListener aListener ) {
        listener = aListener;
    }

    // endRegion

    // region Private Method

    private void bindBackground(View sv) {
        RelativeLayout layout = (RelativeLayout)sv.findViewById(IdRes.kn_navi_gugan_safety_layout);
        bgLayout = (RelativeLayout) sv.findViewById(IdRes.kn_navi_gugan_safety_bg);
    }


    private void bindTexts(View sv) {

        // Labels use the Noto Sans CJK regular face and the numbers use Roboto Black; the numeric
        // fields start at "0" until the first setData.
        avgSpeedLabel = (TextView) sv.findViewById(IdRes.kn_navi_gugan_safety_text_avg_speed);
        avgSpeedLabel.setTypeface(KNSdk.getInstance().getTFNotoSanCJKkrRegular());

        avgSpeedText = (TextView) sv.findViewById(IdRes.kn_navi_gugan_safety_avg_speed);
        avgSpeedText.setTypeface(KNSdk.getInstance().getTFRobotoBlack());
        avgSpeedText.setText("0");

        timeText = (TextView) sv.findViewById(IdRes.kn_navi_gugan_safety_text_time);
        timeText.setTypeface(KNSdk.getInstance().getTFNotoSanCJKkrRegular());
        timeText.setText("0초");

        speedText = (TextView) sv.findViewById(IdRes.kn_navi_gugan_safety_spped);
        speedText.setTypeface(KNSdk.getInstance().getTFRobotoBlack());
        speedText.setText("0");

        distText = (TextView) sv.findViewById(IdRes.kn_navi_gugan_safety_text_dist);
        distText.setTypeface(KNSdk.getInstance().getTFNotoSanCJKkrRegular());
    }

    // endregion
}
