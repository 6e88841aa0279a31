/*
 * Base class for the navigation overlay views. It holds the dimension resource ids that subclasses
 * turn into pixel sizes, along with the shared delegate, image pool, night-mode and shown flags,
 * and the appear action for each orientation. Subclasses call initialize first, which hides the
 * view and resets these fields. They then inflate their own layout and call setFrame. show()
 * settles the final visibility by running the optional delegate, canShow and slot checks before
 * switching between VISIBLE and GONE.
 */
package com.kakao.KakaoNaviSDK.UI.View;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import i.f.a.KNSdk;
import rf.DimenRes;
import i.f.a.a.c.KNLayoutRes;
import i.f.a.a.c.KNNaviDelegate;
import i.f.a.p.ImageCache;

/* 
 * 네비게이션 View 들이 공통으로 상속받는 base 클래스 
 * 
 * 기본적 속성들과 그에 대한 접근 인터페이스를 제공한다.
 *
 */

public class KNNaviViewComponent extends RelativeLayout {
    /**
     * Each constant is a dimension resource id, not a pixel count, so convert it with
     * getDimensionPixelSize before using it as a size.
     */
    public static final int KN_NAVICOMPONENT_OUTLINE_GAP = DimenRes.layout_navi_margin_5;
    public static final int KN_NAVICOMPONENT_LANDSCAPE_CENTER_GAP = DimenRes.layout_navi_margin_14;

    public static final int KN_NAVICOMPONENT_RGVIEW_PORTRAIT_H = DimenRes.layout_navi_margin_77;
    public static final int KN_NAVICOMPONENT_RGVIEW_PORTRAIT_H_GAP = DimenRes.layout_navi_margin_10;
    public static final int KN_NAVICOMPONENT_RGVIEW_LANDSCAPE_W = DimenRes.layout_navi_margin_120;
    public static final int KN_NAVICOMPONENT_BOTTOMVIEW_LANDSCAPE_H = DimenRes.layout_navi_margin_45;
    public static final int KN_NAVICOMPONENT_BOTTOMVIEW_PORTRAIT_H = DimenRes.layout_navi_margin_72;

    public static final int KN_NAVICOMPONENT_COMPASSVIEW_V = DimenRes.layout_navi_margin_30;
    /**
     * The horizontal compass size reuses the vertical resource, and LANEVIEW_LANE_W below reuses
     * this one, so all three resolve to the same dimension.
     */
    public static final int KN_NAVICOMPONENT_COMPASSVIEW_H = KN_NAVICOMPONENT_COMPASSVIEW_V;
    public static final int KN_NAVICOMPONENT_SPEEDVIEW_V = DimenRes.layout_navi_margin_69_5;
    public static final int KN_NAVICOMPONENT_SPEEDVIEW_H = DimenRes.layout_navi_margin_47;
    public static final int KN_NAVICOMPONENT_RGVIEW_H = DimenRes.layout_navi_margin_75;

    public static final int KN_NAVICOMPONENT_LANEVIEW_LANE_W = KN_NAVICOMPONENT_COMPASSVIEW_H;
    public static final int KN_NAVICOMPONENT_LANEVIEW_LANE_H = DimenRes.layout_navi_margin_35;

    // KNNaviDelegate
    /**
     *	Frame setting 및 status check를 위해 delegate를 설정한다.
     * */
    public KNNaviDelegate delegate;
    // 화면 방향별 appear action
    public AppearAction appearActionPortrait;
    public AppearAction appearActionLandscape;
    // 야간모드
    public boolean nightMode;
    // 보임 유무
    public boolean show;
    // 표시 전에 delegate 와 canShow() 를 확인할지 여부
    protected boolean requireDelegate = false;
    /**
     * Bitmap source obtained from the SDK singleton. It is filled in by initialize, so it is null
     * before that call.
     */
    public ImageCache mImagePool;

    //컴포넌트가 보여지는 정보 타입
    public static enum InfoType {
        KNNaviViewComponentInfoType_None(0),
        KNNaviViewComponentInfoType_DynamicRouteChange(1),
        KNNaviViewComponentInfoType_DynamicDetecting(2),
        KNNaviViewComponentInfoType_DynamicSameRoute(3),
        KNNaviViewComponentInfoType_BrokenAway(4),      // 경로 이탈
        KNNaviViewComponentInfoType_Rest(5),
        KNNaviViewComponentInfoType_ErrorReport(6),
        KNNaviViewComponentInfoType_GPSFail(7),
        KNNaviViewComponentInfoType_Saved(8),
        KNNaviViewComponentInfoType_VoiceDownloading(9),
        KNNaviViewComponentInfoType_VoiceSelect(10),
        KNNaviViewComponentInfoType_YugoChange(11);

        private int value;
        InfoType(int value) {
            this.value = value;
        }

        public int getValue() { return value; }
    }

    // 컴포넌트가 나타나는 방식
    public static enum AppearAction {
        KNNaviViewComponentAppearAction_None(0),
        KNNaviViewComponentAppearAction_FromTop(1),     // 위에서 아래로 나타납니다.
        KNNaviViewComponentAppearAction_FromBottom(2),  // 아래에서 위로 나타납니다.
        KNNaviViewComponentAppearAction_FromLeft(3),    // 왼쪽에서 오른쪽으로 나타납니다.
        KNNaviViewComponentAppearAction_FromRight(4),   // 오른쪽에서 왼쪽으로 나타납니다.
        KNNaviViewComponentAppearAction_FadeIn(5),
        KNNaviViewComponentAppearAction_Scale(6);

        private int value;
        AppearAction(int value) {
            this.value = value;
        }

        public int getValue() { return value; }
    }

    public KNNaviViewComponent(Context context) {
        super(context);
    }

    public KNNaviViewComponent(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * When set, show(true) turns into a hide while hasVisibleSlot() finds nothing to show (views
     * made of slots, like the safety view).
     */
    protected boolean checkChildVisibility;

    /** Whether any slot of this view has something to show; views without slots always do. */
    protected boolean hasVisibleSlot() { return true; }

    /* layout setting */
    public int getDimensionPixelSize(int resource) { return (int) getContext().getResources().getDimension(resource); }
    /**
     * Hook for subclasses to size and place themselves. It is empty here, and the subclasses in
     * this document call it at the end of their initialize.
     */
    protected void setFrame(){};

    /* Basic init */
    protected void initialize(Context context, KNNaviDelegate delegate) {
        // Runs first so subclasses, which call this before their own setup, can already query the
        // delegate; the around-info list reads its orientation right afterwards.
        setDelegate(delegate);
        // Starts hidden, with show cleared below to match, so the first show(true) counts as a
        // change and is not skipped by the equality check in show.
        if ( this.getVisibility() != View.GONE ) this.setVisibility(View.GONE);
        this.mImagePool = KNSdk.getInstance().getKNImagePool();
        this.show = false;
        appearActionPortrait = appearActionLandscape = AppearAction.KNNaviViewComponentAppearAction_None;
    }

    /* Common control for view */
    protected void nightMode(boolean nightMode) {
        // Only stores the flag and returns early on an unchanged value; nothing is redrawn here.
        if (this.nightMode == nightMode) return;
        this.nightMode = nightMode;
    }

    public void setDelegate(KNNaviDelegate delegate) { this.delegate = delegate; }

    public void show(boolean _show, KNLayoutRes _completion) {
        // With requireDelegate set, two vetoes apply: a non-null delegate may refuse through
        // canIShow, and canShow() must return true. Because the default canShow returns false, a
        // subclass that sets requireDelegate without overriding canShow never becomes visible.
        if (this.requireDelegate) {
            if (delegate != null && !delegate.canIShow()) _show = false;
            if (!canShow()) _show=false;
        }
        if (this.checkChildVisibility && !hasVisibleSlot()) _show = false;

        // When the requested state equals the current one, nothing happens and the completion is
        // not called either. For example, show(true, c) on a view that is already shown returns
        // without invoking c.
        if (this.show == _show) return;
        this.show = _show;

        if (this.show) {
            if (this.getVisibility() != View.VISIBLE) this.setVisibility(View.VISIBLE);
        }else {
            if (this.getVisibility() != View.GONE) this.setVisibility(View.GONE);
        }

        // Called synchronously right after the visibility change; no appear action is played here.
        if (_completion != null) _completion.Completion();
    }

    /**
     * Refuses by default. In this class it is consulted only when requireDelegate is set.
     */
    protected boolean canShow () { return false; }
}
