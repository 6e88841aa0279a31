/*
 * Shows a tollgate's hi-pass lanes as a row of numbered lane items. It hides while the lane view
 * sibling is visible and when safety mode begins. apply stores the info, rebuilds the row from
 * laneInfo, records wideMode and hasDetour, then calls setFrame, which places the row from those
 * flags, the item count and sibling views. The parent must be a RelativeLayout holding the lane,
 * route guidance and HW info views, since each is found by id and cast.
 */
package com.kakao.KakaoNaviSDK.UI.View;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.kakao.KakaoNaviSDK.UI.Common.NaviTextView;

import rf.DimenRes;
import rf.IdRes;
import rf.LayoutRes;

import i.f.a.a.b.NaviTypes;

import i.f.a.a.c.KNNaviDelegate;

import zf.HipassInfo;

public class KNNaviViewComponent_HipassView extends KNNaviViewComponent {
    private LinearLayout contentLayout = null;

    private boolean wideMode = false;
    private boolean hasDetour = false;

    private HipassInfo hipassInfo = null;

    /**
     * Items actually added to the row, where a run of zero lanes counts once; setFrame uses it to
     * offset the left margin.
     */
    private int visibleItemCount = 0;

    private void bindContentLayout(View view) {
        contentLayout = (LinearLayout) view.findViewById(IdRes.kn_navi_hipass_cont);
    }

    @Override
    protected boolean canShow() {
        if (hipassInfo != null) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * The row is rebuilt only when the lane view is hidden; while it is visible this view hides
     * and keeps its old items and flags. The two Remext flags set hasDetour, and
     * diversionAgentNext sets wideMode.
     */
    public void apply(HipassInfo hipassInfo, boolean diversionAgentNext, boolean diversionAgentRemext, boolean highwayJCRemext) {
        this.hipassInfo = hipassInfo;

        if (hipassInfo != null && hipassInfo.laneInfo != null) {
            //visible
            KNNaviViewComponent_LaneView laneView = (KNNaviViewComponent_LaneView) ((RelativeLayout)getParent()).findViewById(IdRes.navi_view_lane_view);

            if (laneView.getVisibility() == View.VISIBLE) {
                show(false, null);
            } else {
                show(true, null);

                if (wideMode != diversionAgentNext) {
                    wideMode = diversionAgentNext;
                }

                if (diversionAgentRemext || highwayJCRemext) {
                    hasDetour = true;
                } else {
                    hasDetour = false;
                }

                contentLayout.removeAllViews();

                visibleItemCount = 0;
                boolean lastWasGap = false;

                for (int i = 0; i < hipassInfo.laneInfo.length; i++) {
                    View itemView = LayoutInflater.from(getContext()).inflate(LayoutRes.kn_navi_hipass_item_view,this,false);

                    // The first item has no divider, so dividers appear only between items.
                    if (i == 0) {
                        itemView.findViewById(IdRes.kn_navi_hipass_divider).setVisibility(View.GONE);
                    } else {
                        itemView.findViewById(IdRes.kn_navi_hipass_divider).setVisibility(View.VISIBLE);
                    }

                    // Example: laneInfo {1, 0, 0, 2} yields lane '1', one dot, then lane '4', with
                    // visibleItemCount 3; each label is the 1-based lane position, not the item's
                    // place in the row.
                    if (hipassInfo.laneInfo[i] == 0) {
                        // consecutive non-hipass lanes collapse into a single dot
                        if (!lastWasGap) {
                            visibleItemCount++;
                            contentLayout.addView(itemView);

                            itemView.findViewById(IdRes.kn_navi_hipass_arrow).setVisibility(View.GONE);
                            itemView.findViewById(IdRes.kn_navi_hipass_lane).setVisibility(View.GONE);
                            itemView.findViewById(IdRes.kn_navi_hipass_dot).setVisibility(View.VISIBLE);
                        }

                        lastWasGap = true;
                    } else {
                        visibleItemCount++;
                        itemView.findViewById(IdRes.kn_navi_hipass_arrow).setVisibility(View.VISIBLE);
                        itemView.findViewById(IdRes.kn_navi_hipass_lane).setVisibility(View.VISIBLE);
                        itemView.findViewById(IdRes.kn_navi_hipass_dot).setVisibility(View.GONE);

                        ((NaviTextView)itemView.findViewById(IdRes.kn_navi_hipass_lane)).setText(String.valueOf((i + 1)));

                        contentLayout.addView(itemView);

                        lastWasGap = false;
                    }
                }

                setFrame();
            }
        } else {
            // Resetting the count keeps a later setFrame from offsetting for the previous info's
            // items.
            visibleItemCount = 0;
            show(false, null);
        }
    }

    @Override
    protected void initialize(Context context, KNNaviDelegate delegate) {
        super.initialize(context, delegate);

        // setFrame reads the delegate for orientation.
        requireDelegate = true;
        LayoutInflater inflater = (LayoutInflater)context.getSystemService( Context.LAYOUT_INFLATER_SERVICE );
        View view = inflater.inflate(LayoutRes.kn_navi_hipass_view, this, false);
        bindContentLayout(view);
        addView(view);
    }

    /**
     * Hides on entering safety mode; other modes leave visibility unchanged.
     */
    public void safetyModeChange(NaviTypes.NaviMode naviMode) {
        if (naviMode == NaviTypes.NaviMode.kNNaviMode_Safety) {
            show(false, null);
        }
    }

    @Override
    protected void setFrame() {
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) getLayoutParams();
        RelativeLayout.LayoutParams contentLayoutParams = (RelativeLayout.LayoutParams) contentLayout.getLayoutParams();

        if (delegate.isPortrait()) {
            layoutParams.addRule(RelativeLayout.RIGHT_OF, 0);
            layoutParams.rightMargin = 0;

            contentLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
            contentLayoutParams.leftMargin = 0;

        } else {
            layoutParams.addRule(RelativeLayout.RIGHT_OF, IdRes.navi_view_rg_view);

            KNNaviViewComponent_RGView rgView = (KNNaviViewComponent_RGView) ((RelativeLayout)getParent()).findViewById(IdRes.navi_view_rg_view);

            KNNaviViewComponent_HWInfoView hwInfoView = (KNNaviViewComponent_HWInfoView) ((RelativeLayout)getParent()).findViewById(IdRes.navi_view_hw_info_view);
                // HW info visible and no detour: in wideMode the right margin is a quarter of the
                // parent width, e.g. 400 px of 1600 px.
                if (hwInfoView.getVisibility() == View.VISIBLE && !hasDetour) {

                    int parentWidth = ((RelativeLayout)getParent()).getWidth();
                    layoutParams.rightMargin = wideMode ? ((int)(parentWidth * 0.25)) : 0;
                    contentLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
                    contentLayoutParams.leftMargin = (0);

            } else if (hasDetour) {

                // With a detour the row is placed by its left margin. outsideXMargin is 35.2% of
                // the screen width, and centerX moves left by half the items' combined 30-dimen
                // width. Example: screen and parent 2000 px, route view 600 px gives (2000 - 600 -
                // 704) / 2 = 348; three items of 60 px move it to 258.
                int outsideXMargin = 0;
                int width = getContext().getResources().getDisplayMetrics().widthPixels;
                outsideXMargin = (int) (width * 0.352);

                int maxWidth = ((RelativeLayout)getParent()).getWidth();

                // center the lane items in the space left of the route guidance view
                int centerX = (maxWidth - rgView.getWidth() - outsideXMargin) / 2;

                centerX -= visibleItemCount * getDimensionPixelSize(DimenRes.layout_navi_margin_30) / 2;

                layoutParams.rightMargin = 0;
                // Passing 0 drops CENTER_HORIZONTAL so the left margin takes effect.
                contentLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL, 0);
                contentLayoutParams.leftMargin = centerX;
            } else {

                layoutParams.rightMargin = 0;
                contentLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
                contentLayoutParams.leftMargin = (0);
            }

            setLayoutParams(layoutParams);
                contentLayout.setLayoutParams(contentLayoutParams);
        }
    }

    public KNNaviViewComponent_HipassView(Context context,
                                        AttributeSet attrs) {
        super(context, attrs);
    }

    public KNNaviViewComponent_HipassView(Context context) {
        super(context);
    }
}
