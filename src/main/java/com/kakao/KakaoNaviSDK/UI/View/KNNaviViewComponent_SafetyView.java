/*
 * Shows up to two stacked safety-info slots inside a navigation screen and keeps their order,
 * visibility, "base" flag and outer placement in step with portrait or landscape and with the
 * current navi mode. Callers address slots by a logical index that toViewIndex maps to a child
 * position, reversed in portrait, so index 0 is the bottom child there and the leftmost child in
 * landscape. Each public setter forwards its data to the matching sub-view, then calls setFrame,
 * which runs layoutSlots and resizes and anchors this component, and then calls show. initialize
 * must run first, because it inflates the layout, binds container and creates the two slots.
 */
package com.kakao.KakaoNaviSDK.UI.View;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import java.util.ArrayList;

import kg.PinScene;

import rf.DimenRes;
import rf.IdRes;
import rf.LayoutRes;

import i.f.a.a.b.NaviTypes;
import i.f.a.a.c.KNNaviDelegate;

import uf.SafetyListener;

import zf.RouteInfo;
import zf.RouteLocation;

public class KNNaviViewComponent_SafetyView extends KNNaviViewComponent {

    private LinearLayout container = null;
    /**
     * Offsets that test adds to 1000 to build a "code" value. testCursors walks this table,
     * wrapping at its length of 31.
     */
    int[] codeTable = {0, 1, 2, 3, 4, 5, 6, 7, 10, 11, 12, 13, 14, 15, 80, 81, 82, 83, 84, 85, 86, 87, 88, 89, 90, 91, 92, 93, 94, 95, 96};
    int[] testCursors = {0, 0, 0}; // there are only for test and debug

    public KNNaviViewComponent_SafetyView(Context context) {
        super(context);
    }

    public KNNaviViewComponent_SafetyView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private void bindViews(View rootView) {
        container = (LinearLayout) rootView.findViewById(IdRes.kn_navi_safety_view_ll);
    }

    /**
     * A slot is shown only when its sub-view has content and it is either the primary slot (last
     * child in portrait, first in landscape) or the navi mode is Safety. Outside Safety mode, at
     * most the primary slot can appear.
     */
    private boolean isSlotShown(int viewIndex) {
        int sp = delegate.isPortrait() ? container.getChildCount() - 1 : 0;
        return ((KNNaviViewComponent_SafetySubView) container.getChildAt(viewIndex)).haveSomethingToShow()
                && (viewIndex == sp || delegate.naviMode() == NaviTypes.NaviMode.kNNaviMode_Safety);
    }

    /**
     * With 2 children in portrait, index 0 maps to child 1 and index 1 to child 0. In landscape
     * the index is used as is.
     */
    private int toViewIndex(int index) {
        return delegate.isPortrait() ? container.getChildCount() - 1 - index : index;
    }

    /**
     * Walks the children from the primary slot outward, in the same direction isSlotShown and
     * layoutSlots use. Exactly one shown slot is marked base, or none if nothing is shown.
     */
    private void updateBaseFlags() {
        int sp = delegate.isPortrait() ? container.getChildCount() - 1 : 0;
        int ep = delegate.isPortrait() ? -1 : container.getChildCount();
        int step = delegate.isPortrait() ? -1 : 1;
        boolean isBaseFound = false;
        for (int i = sp; i != ep; i += step) {
            KNNaviViewComponent_SafetySubView safetyView = (KNNaviViewComponent_SafetySubView) container.getChildAt(i);
            if (this.isSlotShown(i) && !isBaseFound) {
                // the first shown slot becomes the base safety view
                safetyView.setBase(true);
                isBaseFound = true;
            } else
                safetyView.setBase(false);
        }
    }

    /**
     * In portrait each new slot is inserted at position 0, so the first one created (the one
     * initialized with true) ends up as the last child. That matches toViewIndex mapping index 0
     * to the last child. container must already be bound.
     */
    private void addSlots(View rootView) {
        // there can be 2 children
        for (int i = 0; i < 2; i++) {
            KNNaviViewComponent_SafetySubView safetySubView = new KNNaviViewComponent_SafetySubView(this.getContext());
            safetySubView.initialize(this.getContext(), i == 0);
            safetySubView.setVisibility(View.GONE);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(getDimensionPixelSize(DimenRes.layout_navi_margin_95), safetySubView.getMainHeight());
            container.addView(safetySubView, delegate.isPortrait() ? 0 : container.getChildCount(), layoutParams);
        }
    }

    /**
     * Swaps mirrored children pairwise. The higher position j is removed before i so that i still
     * points at the same child. For 2 children: remove 1, remove 0, insert back at 0, insert front
     * at 1.
     */
    private void reverseSlots() {
        for (int i = 0; i < container.getChildCount() / 2; ++i) {
            int j = container.getChildCount() - 1 - i;
            KNNaviViewComponent_SafetySubView front = (KNNaviViewComponent_SafetySubView) container.getChildAt(i);
            KNNaviViewComponent_SafetySubView back = (KNNaviViewComponent_SafetySubView) container.getChildAt(j);
            container.removeViewAt(j);
            container.removeViewAt(i);
            container.addView(back, i);
            container.addView(front, j);
        }
    }

    /**
     * The visibility tested here is the one left by the previous pass, so the reorder reacts to
     * what was on screen before this update.
     */
    private void layoutSlots() {
        int sp = delegate.isPortrait() ? container.getChildCount() - 1 : 0;
        int ep = delegate.isPortrait() ? -1 : container.getChildCount();
        int step = delegate.isPortrait() ? -1 : 1;
        KNNaviViewComponent_SafetySubView frontSubView = null;
        int i = sp;
        while (i != ep) {
            KNNaviViewComponent_SafetySubView safetySubView = (KNNaviViewComponent_SafetySubView) container.getChildAt(i);
            if (safetySubView.getVisibility() == View.VISIBLE) {
                frontSubView = safetySubView;
                break;
            }
            i += step;
        }

        // If the first visible slot from the primary end is not the base one, the order is flipped
        // so the base slot sits at the primary end again.
        if (frontSubView != null && !frontSubView.isBaseSafety()) {
            reverseSlots();
        }

        // Base flags are recomputed after any reorder because isSlotShown depends on child
        // position.
        updateBaseFlags();
        for (int j = 0; j < container.getChildCount(); j++) {
            KNNaviViewComponent_SafetySubView safetySubView = (KNNaviViewComponent_SafetySubView) container.getChildAt(j);
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) safetySubView.getLayoutParams();
            params.height = safetySubView.getMainHeight();
            params.gravity = delegate.isPortrait() ? Gravity.BOTTOM : Gravity.TOP;
            safetySubView.setLayoutParams(params);
            safetySubView.setFrame();
            // The final visibility is decided per position after reordering. The next call's
            // reorder check reads this result.
            int nextVisibility = this.isSlotShown(j) ? View.VISIBLE : View.GONE;
            safetySubView.setVisibility(nextVisibility);
        }
    }

    @Override
    protected boolean hasVisibleSlot() {
        // Returns false when initialize has not run yet, since container is still null.
        if (container != null) {
            for (int i = 0; i < container.getChildCount(); i++) {
                if (container.getChildAt(i).getVisibility() == View.VISIBLE) {
                    return true;
                }
            }
        }
        return false;
    }

    public PinScene getSafety(int index) {
        // An out-of-range index or an uninitialized component yields null rather than an
        // exception.
        if (container == null || index >= container.getChildCount()) {
            return null;
        }
        index = toViewIndex(index);
        KNNaviViewComponent_SafetySubView safetySubView = (KNNaviViewComponent_SafetySubView) container.getChildAt(index);
        return safetySubView.safety;
    }

    public void initWithListener(SafetyListener that) {
        if (container != null) {
            for (int index = 0; index < container.getChildCount(); index++) {
                KNNaviViewComponent_SafetySubView safetySubView = (KNNaviViewComponent_SafetySubView) container.getChildAt(index);
                safetySubView.initWithListener(that);
            }
        }
    }

    /**
     * Order matters here: bindViews sets container before addSlots uses it. The root view is
     * inflated without attaching, so the slots are added before it joins this view.
     */
    @Override
    protected void initialize(Context context, KNNaviDelegate delegate) {
        super.initialize(context, delegate);
        checkChildVisibility = true;

        appearActionLandscape = appearActionPortrait = AppearAction.KNNaviViewComponentAppearAction_FromLeft;
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View rootView = inflater.inflate(LayoutRes.kn_navi_safety_view, this, false);
        bindViews(rootView);
        addSlots(rootView);
        this.addView(rootView);
        setFrame();
    }

    public void safetyModeChange(NaviTypes.NaviMode naviMode) {
        if (container != null) {
            for (int index = 0; index < container.getChildCount(); index++) {
                KNNaviViewComponent_SafetySubView safetySubView = (KNNaviViewComponent_SafetySubView) container.getChildAt(index);
                // Every slot gets the same change type. Safety mode maps to ToSafety and any other
                // mode maps to ToDrive.
                safetySubView.safetyModeChange(naviMode == NaviTypes.NaviMode.kNNaviMode_Safety ? NaviTypes.ChangeType.KNChangeType_ToSafety : NaviTypes.ChangeType.KNChangeType_ToDrive);
            }
            setFrame();
            show(true, null);
        }
    }

    public void setCurSpeed(int index, int curSpeed, int limitSpeed) {
        if (container == null || index >= container.getChildCount()) {
            return;
        }
        index = toViewIndex(index);
        KNNaviViewComponent_SafetySubView safetySubView = (KNNaviViewComponent_SafetySubView) container.getChildAt(index);
        if (safetySubView != null) {
            safetySubView.setCurSpeed(curSpeed, limitSpeed);
            setFrame();
            show(true, null);
        }
    }

    @Override
    protected void setFrame() {
        layoutSlots();
        RelativeLayout.LayoutParams p = (RelativeLayout.LayoutParams) this.getLayoutParams();
        // Portrait fixes the width and wraps the height for a vertical stack. Landscape wraps the
        // width and fixes the height for a horizontal row.
        p.width = delegate.isPortrait() ? getDimensionPixelSize(DimenRes.layout_navi_margin_95) : ViewGroup.LayoutParams.WRAP_CONTENT;
        p.height = delegate.isPortrait() ? ViewGroup.LayoutParams.WRAP_CONTENT : getDimensionPixelSize(DimenRes.layout_navi_margin_129_5);
        KNNaviViewComponent_HipassView hipassView = (KNNaviViewComponent_HipassView) ((RelativeLayout) this.getParent()).findViewById(IdRes.navi_view_hipass_view);
        // Portrait always uses the largest margin. In landscape the margin grows when the hipass
        // view is visible.
        p.bottomMargin = getDimensionPixelSize(delegate.isPortrait() ? DimenRes.layout_navi_margin_169_5 : (hipassView.getVisibility() == View.VISIBLE) ? DimenRes.layout_navi_margin_110 : DimenRes.layout_navi_margin_90);
        p.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        // In portrait the anchor 0 clears the RIGHT_OF rule. In landscape the component sits to
        // the right of the route-guidance view.
        p.addRule(RelativeLayout.RIGHT_OF, delegate.isPortrait() ? 0 : IdRes.navi_view_rg_view);
        this.setLayoutParams(p);
        container.setGravity(delegate.isPortrait() ? Gravity.BOTTOM : Gravity.LEFT);
        container.setOrientation(delegate.isPortrait() ? LinearLayout.VERTICAL : LinearLayout.HORIZONTAL);
    }

    public void setSafety(int index, PinScene safety) {
        // The landscape appear action switches to FromTop on every call, even when the index is
        // rejected below.
        appearActionLandscape = AppearAction.KNNaviViewComponentAppearAction_FromTop;
        if (container == null || index >= container.getChildCount()) {
            return;
        }
        index = toViewIndex(index);
        KNNaviViewComponent_SafetySubView safetySubView = (KNNaviViewComponent_SafetySubView) container.getChildAt(index);
        if (safetySubView != null) {
            boolean changed = safetySubView.setSafety(safety);
            // Relayout and show run only when the sub-view reports a change, unlike the other
            // setters, which always refresh.
            if (changed) {
                setFrame();
                show(true, null);
            }
        }
    }

    public void setSafetyRg(int index, Bundle data, int rgTotalDist, int rgRemainDist, ArrayList<RouteInfo> vertexes) {
        if (container == null || index >= container.getChildCount()) {
            return;
        }
        index = toViewIndex(index);
        KNNaviViewComponent_SafetySubView safetySubView = (KNNaviViewComponent_SafetySubView) container.getChildAt(index);
        if (safetySubView != null) {
            // fallback data built from the first route vertex, used only when no data is given
            Bundle routeData = null;
            // If data is null and vertexes is empty, null, or its first vertex has no
            // fromLocation, the sub-view receives null.
            if (vertexes != null && vertexes.size() > 0) {
                RouteLocation firstLocation = vertexes.get(0).fromLocation;
                if (firstLocation != null) {
                    routeData = new Bundle();
                    routeData.putInt("code", 1025);
                    routeData.putInt("distfroms", firstLocation.distFromS);
                    routeData.putInt("speed_limit", 0);
                }
            }
            // Supplied data always takes priority over the fallback built from the route.
            safetySubView.setSafetyRg(data == null ? routeData : data, rgTotalDist, rgRemainDist);
            setFrame();
            show(true, null);
        }
    }


    /*
    ** TEST APIs for DEBUG
    */
    public void test(int index) {
        Bundle data = new Bundle();
        // For index 0 the codes run 1000, 1001, 1002 and so on. For index 1 the cursor advances by
        // 2, giving 1000, 1002, 1004 and so on.
        data.putInt("code", codeTable[testCursors[index]] + 1000);
        data.putInt("distfroms", 1034);
        data.putInt("speed_limit", 70);
        // No vertexes are passed, so the synthetic bundle is always the data used.
        setSafetyRg(index, data, 68, 308, null);
        // The cursor wraps modulo codeTable.length (31). For example, index 1 with cursor 30 moves
        // to (30 + 2) % 31 = 1.
        testCursors[index] = (testCursors[index] + (index + 1)) % codeTable.length;
    }
}
