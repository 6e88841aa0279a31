/*
 * Draws the turn-by-turn guidance panel: an arrow and distance for the current maneuver, a smaller
 * arrow and distance for the following one, and a line with the direction or road name. initialize
 * inflates the layout, caches its child views, sizes everything through setFrame and applies the
 * first background visibility. After that, setCurRgImgIdx pushes each guidance update, touches
 * only the views whose values changed, and then asks the component to show. Portrait and landscape
 * use different sizes, orientations and name views, and a densityDpi of 320 or less selects
 * smaller dimensions. When the next maneuver index is negative, the panel switches to a second
 * background and hides the next-maneuver views; in landscape, a Handler loop alternates the name
 * line between the current and next direction every three seconds.
 */
package com.kakao.KakaoNaviSDK.UI.View;

import static android.util.TypedValue.COMPLEX_UNIT_PX;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.kakao.KakaoNaviSDK.UI.Common.KNDistStyledTextView;

import rf.DimenRes;
import rf.DrawableRes;
import rf.IdRes;
import i.f.a.KNSdk;
import rf.LayoutRes;
import i.f.a.NaviUtil;
import i.f.a.a.c.KNNaviDelegate;
import i.f.a.a.b.NaviTypes;

/**
 * 안내정보 RGView UI Component
 */
public class KNNaviViewComponent_RGView extends KNNaviViewComponent {

    /**
     * Two alternative backgrounds: the first is used while a next maneuver exists and the second
     * while isAltMode is set, and updateBackgroundVisibility keeps one visible and the other gone.
     */
    private RelativeLayout background1Layout = null;
    private RelativeLayout background2Layout = null;
    private LinearLayout curRgLayout;
    private RelativeLayout curRgSubLayout;
    private LinearLayout nextRgLayout;
    private ImageView curRgImage;
    private ImageView nextRgImage;
    private KNMarqueeTextView portDirNameText;
    private TextView landDirNameText;
    private KNDistStyledTextView curRgDistText;
    private KNDistStyledTextView nextRgDistText;

    /**
     * Last values pushed by setCurRgImgIdx. A value of -1 means nothing has arrived yet, so the
     * sizing helpers skip filling the distance views and canShow stays false until a non-negative
     * current index arrives.
     */
    private int curRgIdx = -1;
    private int curRgDist = -1;
    private int nextRgIdx = -1;
    private int nextRgDist = -1;
    /**
     * Cached strings used to build the name line. They are compared by content, so repeated
     * identical updates neither rebuild the text nor restart the landscape alternation.
     */
    private String curRoadName = null;
    private String curDirName = null;
    private String nextDirName = null;
    /**
     * True while the next maneuver index is negative. It selects the second background and hides
     * the next arrow and next distance.
     */
    private boolean isAltMode = false;

    /**
     * Set once in initialize from densityDpi <= 320, which is xhdpi or lower. It picks the smaller
     * dimension variants throughout sizing and text setup.
     */
    private boolean isLowDensity;

    public KNNaviViewComponent_RGView(Context context) {
        super(context);
    }

    public KNNaviViewComponent_RGView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void setFrame() {
        int screenWidth = getContext().getResources().getDisplayMetrics().widthPixels;
        int screenHeight = getContext().getResources().getDisplayMetrics().heightPixels;

        RelativeLayout.LayoutParams rgViewLayoutParams = (RelativeLayout.LayoutParams) getLayoutParams();

        // In portrait the panel spans the full width. On Lollipop and later the extra height
        // equals the status bar height; on older versions it is a fixed gap dimension.
        if (delegate.isPortrait()) {
            rgViewLayoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            rgViewLayoutParams.height = getDimensionPixelSize(KN_NAVICOMPONENT_RGVIEW_PORTRAIT_H)
                    + (NaviUtil.getIsUpperLollipop() ?
                    delegate.getStatusBarHeight() :
                    getDimensionPixelSize(KN_NAVICOMPONENT_RGVIEW_PORTRAIT_H_GAP));
        } else {
            rgViewLayoutParams.width = getDimensionPixelSize(KN_NAVICOMPONENT_RGVIEW_LANDSCAPE_W);
            // In landscape the panel fills the screen height left above the bottom view. Before
            // Lollipop the status bar height is also taken off.
            rgViewLayoutParams.height = screenHeight - getDimensionPixelSize(KN_NAVICOMPONENT_BOTTOMVIEW_LANDSCAPE_H);

            if (!NaviUtil.getIsUpperLollipop()) {
                rgViewLayoutParams.height -= delegate.getStatusBarHeight();
            }
        }

        this.setLayoutParams(rgViewLayoutParams);

        updateBackgroundImages();
        updateDirNameText();

        int curRgLayoutWidth = rgViewLayoutParams.width;
        int curRgLayoutHeight = getDimensionPixelSize((isLowDensity ? DimenRes.layout_navi_margin_69 : DimenRes.layout_navi_margin_65));

        int nextRgLayoutWidth = rgViewLayoutParams.width;
        int nextRgLayoutHeight = getDimensionPixelSize(DimenRes.layout_navi_margin_35);
        if (delegate.isPortrait()) {
            int horiValue = getDimensionPixelSize(DimenRes.layout_navi_margin_47);
            // The portrait next block is 20/53 of the width left after margin 47, plus margin 7.
            // For example, 1060 px left gives 1060 / 53 * 20 = 400, plus the margin.
            nextRgLayoutWidth = (int) (((float) (screenWidth - horiValue) / 53.0f) * 20.0f) + getDimensionPixelSize(DimenRes.layout_navi_margin_7);
        } else {
            int vertValue = getDimensionPixelSize(DimenRes.layout_navi_margin_27_5);
            // In landscape, the height minus margin 27.5 is split into tenths: seven go to the
            // current block and three, less a density-dependent margin, go to the next. For
            // example, 1000 - 40 = 960 gives a unit of 96, a current height of 672 and a next
            // height of 288 minus that margin.
            float vertUnit = (float) (rgViewLayoutParams.height - vertValue) / 10.0f;
            curRgLayoutHeight = (int) (vertUnit * 7.0f);
            nextRgLayoutHeight = (int) (vertUnit * 3.0f) - getDimensionPixelSize(isLowDensity ? DimenRes.layout_navi_margin_5 : DimenRes.layout_navi_margin_11);
        }

        // The current block width equals the panel width in both orientations. In portrait its
        // height stays at margin 65 or 69, depending on density.
        setCurRgLayoutSize(curRgLayoutWidth, curRgLayoutHeight);
        setNextRgLayoutSize(nextRgLayoutWidth, nextRgLayoutHeight);
    }

    private void findBackgroundViews(View baseView) {
        background1Layout = baseView.findViewById(IdRes.kn_navi_rg_view_background_1_layout);
        background2Layout = baseView.findViewById(IdRes.kn_navi_rg_view_background_2_layout);
        // The sub layout is fetched together with the backgrounds but is sized later, in
        // setCurRgLayoutSize.
        curRgSubLayout = baseView.findViewById(IdRes.kn_navi_rg_view_cur_rg_sub_layout);
    }

    private void updateBackgroundVisibility() {
        // Alt mode shows the second background and hides the next arrow and next distance; normal
        // mode reverses all four. A view is changed only when its visibility differs, and null
        // views are skipped.
        if (isAltMode) {

            if (background1Layout != null && background1Layout.getVisibility() != View.GONE) {
                background1Layout.setVisibility(GONE);
            }

            if (background2Layout != null && background2Layout.getVisibility() != View.VISIBLE) {
                background2Layout.setVisibility(VISIBLE);
            }

            if (nextRgImage != null && nextRgImage.getVisibility() != GONE) {
                nextRgImage.setVisibility(GONE);
            }

            if (nextRgDistText != null && nextRgDistText.getVisibility() != GONE) {
                nextRgDistText.setVisibility(GONE);
            }
        } else {
            if (background1Layout != null && background1Layout.getVisibility() != View.VISIBLE) {
                background1Layout.setVisibility(VISIBLE);
            }

            if (background2Layout != null && background2Layout.getVisibility() != View.GONE) {
                background2Layout.setVisibility(GONE);
            }

            if (nextRgImage != null && nextRgImage.getVisibility() != View.VISIBLE) {
                nextRgImage.setVisibility(View.VISIBLE);
            }

            if (nextRgDistText != null && nextRgDistText.getVisibility() != View.VISIBLE) {
                nextRgDistText.setVisibility(View.VISIBLE);
            }
        }
    }

    private void updateBackgroundImages() {
        // Picks one of eight drawables from nightMode and orientation. It runs from setFrame and
        // when night mode toggles, and it leaves visibility to updateBackgroundVisibility.
        if (background1Layout != null) {
            if (nightMode) {
                background1Layout.setBackgroundResource(delegate.isPortrait() ? DrawableRes.kn_navi_view_component_rg_view_bg_night_1_p : DrawableRes.kn_navi_view_component_rg_view_bg_night_1_l);
            } else {
                background1Layout.setBackgroundResource(delegate.isPortrait() ? DrawableRes.kn_navi_view_component_rg_view_bg_day_1_p : DrawableRes.kn_navi_view_component_rg_view_bg_day_1_l);
            }
        }

        if (background2Layout != null) {
            if (nightMode) {
                background2Layout.setBackgroundResource(delegate.isPortrait() ? DrawableRes.kn_navi_view_component_rg_view_bg_night_2_p : DrawableRes.kn_navi_view_component_rg_view_bg_night_2_l);
            } else {
                background2Layout.setBackgroundResource(delegate.isPortrait() ? DrawableRes.kn_navi_view_component_rg_view_bg_day_2_p : DrawableRes.kn_navi_view_component_rg_view_bg_day_2_l);
            }
        }
    }

    /**
     * Lays out the current block as a horizontal, left-aligned row in portrait and as a vertical,
     * centered column in landscape. It then restyles the name views and the current distance text
     * to match.
     */
    private void setCurRgLayoutSize(int width, int height) {
        if (curRgLayout != null) {
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) curRgLayout.getLayoutParams();
            layoutParams.width = width;
            layoutParams.height = height;

            if (delegate.isPortrait()) {
                layoutParams.leftMargin = getDimensionPixelSize(DimenRes.layout_navi_margin_10);
                // The portrait top margin uses the same status bar height or gap value that
                // setFrame added to the panel height, so the block starts below that extra strip.
                layoutParams.topMargin = NaviUtil.getIsUpperLollipop() ? delegate.getStatusBarHeight() : getDimensionPixelSize(DimenRes.layout_navi_margin_10);

                curRgLayout.setOrientation(LinearLayout.HORIZONTAL);
                curRgLayout.setGravity(Gravity.LEFT);
            } else {
                layoutParams.leftMargin = 0;
                if (NaviUtil.getIsUpperLollipop()) {
                    // In landscape on Lollipop and later, the top margin is subtracted from the
                    // height so the block keeps its bottom edge. For example, height 672 with a 60
                    // px status bar becomes 612, starting 60 px down.
                    layoutParams.topMargin = delegate.getStatusBarHeight();
                    layoutParams.height -= layoutParams.topMargin;
                } else {
                    layoutParams.topMargin = isLowDensity ? getDimensionPixelSize(DimenRes.layout_navi_margin_5) : 0;
                }

                // Low density adds a further margin 5 on top of the value above, so before
                // Lollipop the total is two margin-5 values.
                if (isLowDensity) {
                    layoutParams.topMargin += getDimensionPixelSize(DimenRes.layout_navi_margin_5);
                }

                curRgLayout.setOrientation(LinearLayout.VERTICAL);
                curRgLayout.setGravity(Gravity.CENTER);
            }

            curRgLayout.setLayoutParams(layoutParams);
        }

        if (curRgSubLayout != null) {
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) curRgSubLayout.getLayoutParams();

            if (delegate.isPortrait()) {
                // The sub layout fills the row height in portrait and uses a fixed margin 88
                // height in landscape.
                layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
            } else {
                layoutParams.height = getDimensionPixelSize(DimenRes.layout_navi_margin_88);
            }

            curRgSubLayout.setLayoutParams(layoutParams);
        }

        // Only one name view is visible: the marquee view in portrait and the plain TextView in
        // landscape. updateDirNameText writes to whichever view matches the orientation.
        if (delegate.isPortrait()) {
            if (portDirNameText != null && portDirNameText.getVisibility() != View.VISIBLE) {
                portDirNameText.setVisibility(VISIBLE);
            }

            if (landDirNameText != null && landDirNameText.getVisibility() != GONE) {
                landDirNameText.setVisibility(GONE);
            }
        } else {
            if (portDirNameText != null && portDirNameText.getVisibility() != GONE) {
                portDirNameText.setVisibility(GONE);
            }

            if (landDirNameText != null && landDirNameText.getVisibility() != View.VISIBLE) {
                landDirNameText.setVisibility(VISIBLE);
            }
        }

        if (curRgDistText != null) {
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) curRgDistText.getLayoutParams();
            if (delegate.isPortrait()) {
                curRgDistText.setUnitStyle(KNSdk.getInstance().getTFNotoSanCJKkrRegular(), getDimensionPixelSize(isLowDensity ? DimenRes.text_size_32 : DimenRes.text_size_36));
                curRgDistText.setTextSize(COMPLEX_UNIT_PX, getDimensionPixelSize(isLowDensity ? DimenRes.text_size_37 : DimenRes.text_size_41));
                curRgDistText.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
                layoutParams.height = getDimensionPixelSize(DimenRes.layout_navi_margin_42);
                // addRule with 0 clears the opposite vertical anchor, so switching orientation
                // never leaves both top and bottom alignment set on the distance text.
                layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP, 0);
                layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            } else {
                curRgDistText.setUnitStyle(KNSdk.getInstance().getTFNotoSanCJKkrRegular(), getDimensionPixelSize(isLowDensity ? DimenRes.text_size_22 : DimenRes.text_size_26));
                curRgDistText.setTextSize(COMPLEX_UNIT_PX, getDimensionPixelSize(isLowDensity ? DimenRes.text_size_27 : DimenRes.text_size_31));
                curRgDistText.setGravity(Gravity.CENTER);
                layoutParams.height = getDimensionPixelSize(DimenRes.layout_navi_margin_42);
                layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
                layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, 0);
            }

            curRgDistText.setLayoutParams(layoutParams);

            // The distance is set again after the unit and text sizes change, so the styled text
            // is rebuilt with the new sizes. The value -1 means no distance has been received.
            if (curRgDist != -1) {
                curRgDistText.setDist(curRgDist);
            }
        }
    }

    private void setNextRgLayoutSize(int width, int height) {
        // Uses the same pattern for the next block: a left- and bottom-aligned row in portrait, a
        // centered column in landscape, with a bottom margin that depends on density.
        if (nextRgLayout != null) {
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) nextRgLayout.getLayoutParams();
            layoutParams.width = width;
            layoutParams.height = height;

            if (delegate.isPortrait()) {
                layoutParams.bottomMargin = getDimensionPixelSize(DimenRes.layout_navi_margin_7);

                nextRgLayout.setOrientation(LinearLayout.HORIZONTAL);
                nextRgLayout.setGravity(Gravity.LEFT | Gravity.BOTTOM);
            } else {
                layoutParams.bottomMargin = getDimensionPixelSize(isLowDensity ? DimenRes.layout_navi_margin_5_5 : DimenRes.layout_navi_margin_7_5);

                nextRgLayout.setOrientation(LinearLayout.VERTICAL);
                nextRgLayout.setGravity(Gravity.CENTER);
            }

            nextRgLayout.setLayoutParams(layoutParams);
        }

        if (nextRgImage != null) {
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) nextRgImage.getLayoutParams();

            if (delegate.isPortrait()) {
                // Only portrait leaves a gap between the small arrow and its distance, because the
                // two sit side by side there.
                layoutParams.rightMargin = getDimensionPixelSize(DimenRes.layout_navi_margin_2_5);
            } else {
                layoutParams.rightMargin = 0;
            }

            nextRgImage.setLayoutParams(layoutParams);
        }

        if (nextRgDistText != null) {
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) nextRgDistText.getLayoutParams();

            nextRgDistText.setUnitStyle(KNSdk.getInstance().getTFNotoSanCJKkrRegular(), getDimensionPixelSize(isLowDensity ? DimenRes.text_size_19 : DimenRes.text_size_23));
            nextRgDistText.setTextSize(COMPLEX_UNIT_PX, isLowDensity ? getResources().getDimension(DimenRes.text_size_22) : getDimensionPixelSize(DimenRes.text_size_26));
            if (delegate.isPortrait()) {
                nextRgDistText.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
            } else {
                nextRgDistText.setGravity(Gravity.CENTER);
            }
            layoutParams.height = getDimensionPixelSize(isLowDensity ? DimenRes.layout_navi_margin_30 : DimenRes.layout_navi_margin_35);

            nextRgDistText.setLayoutParams(layoutParams);

            // Reapplies the last next distance after restyling, as is done for the current one; -1
            // is skipped.
            if (nextRgDist != -1) {
                nextRgDistText.setDist(nextRgDist);
            }
        }

    }

    private void findRgLayouts(View baseView) {
        curRgLayout = baseView.findViewById(IdRes.kn_navi_rg_view_cur_rg_layout);
        nextRgLayout = baseView.findViewById(IdRes.kn_navi_rg_view_next_rg_layout);
    }

    private void findRgImages(View baseView) {
        curRgImage = baseView.findViewById(IdRes.kn_navi_rg_view_cur_rg_img);
        nextRgImage = baseView.findViewById(IdRes.kn_navi_rg_view_next_rg_img);
    }

    // In landscape, alternates the shown direction name between the current and next one
    private Handler messageHandler = new Handler() {
        @Override
        public void handleMessage(Message message) {
            // Each tick compares the label with the formatted current and next names and swaps to
            // the other one. If the label matches neither, nothing is set, but the cycle
            // continues.
            if (message.what == 1001) {
                // Portrait ticks do nothing and schedule nothing, which ends the cycle.
                if (!delegate.isPortrait()) {
                    if (landDirNameText != null) {
                        String oldDirString = landDirNameText.getText().toString();
                        if (!TextUtils.isEmpty(curDirName)
                                && oldDirString.equalsIgnoreCase(String.format("%s 방면", curDirName))) {
                            if (!TextUtils.isEmpty(nextDirName)) {
                                landDirNameText.setText(String.format("%s 방면", nextDirName));
                            }
                        } else if (!TextUtils.isEmpty(nextDirName)
                                && oldDirString.equalsIgnoreCase(String.format("%s 방면", nextDirName))) {
                            if (!TextUtils.isEmpty(curDirName)) {
                                landDirNameText.setText(String.format("%s 방면", curDirName));
                            }
                        }
                    }

                    // Reschedules itself, so the swap repeats every three seconds until
                    // removeRgHandler drops the pending message.
                    scheduleRgHide();
                }
            }
        }
    };

    private void scheduleRgHide() {
        // Cancels any pending message first, so at most one tick is queued at a time; the delay is
        // 3000 ms.
        removeRgHandler();
        messageHandler.sendEmptyMessageDelayed(1001, 3000);
    }

    /**
     * Public so that mode changes from outside can stop the alternation. It is also called at the
     * start of every name rebuild.
     */
    public void removeRgHandler() {
        if (messageHandler.hasMessages(1001)) {
            messageHandler.removeMessages(1001);
        }
    }

    private void findRgTextViews(View baseView) {
        // These lookups are used without null checks, so the inflated layout must contain all four
        // ids. Fonts and sizes that do not depend on orientation are set here; the distance unit
        // styles are applied later by the sizing helpers.
        portDirNameText = (KNMarqueeTextView) baseView.findViewById(IdRes.kn_navi_rg_view_dir_name_port);
        portDirNameText.setTypeface(KNSdk.getInstance().getTFNotoSanCJKkrRegular());
        portDirNameText.setTextSize(COMPLEX_UNIT_PX, getDimensionPixelSize(DimenRes.text_size_19));
        portDirNameText.setTextColor(Color.WHITE);
        portDirNameText.setLineSpacing(getDimensionPixelSize(DimenRes.layout_navi_margin_minus_5), 1.0f);

        landDirNameText = (TextView) baseView.findViewById(IdRes.kn_navi_rg_view_dir_name_land);
        landDirNameText.setTypeface(KNSdk.getInstance().getTFNotoSanCJKkrRegular());
        landDirNameText.setTextSize(COMPLEX_UNIT_PX, getDimensionPixelSize((isLowDensity ? DimenRes.text_size_17 : DimenRes.text_size_19)));

        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) landDirNameText.getLayoutParams();
        // Low density pulls the landscape label up with a negative top margin; otherwise the
        // margin is reset to zero.
        layoutParams.topMargin = isLowDensity ? getDimensionPixelSize(DimenRes.layout_navi_margin_minus_3) : 0;
        landDirNameText.setLayoutParams(layoutParams);

        curRgDistText = baseView.findViewById(IdRes.kn_navi_rg_view_cur_rg_dist);
        curRgDistText.setTypeface(KNSdk.getInstance().getTFRobotoMedium());

        nextRgDistText = baseView.findViewById(IdRes.kn_navi_rg_view_next_rg_dist);
        nextRgDistText.setTypeface(KNSdk.getInstance().getTFRobotoMedium());
    }

    private void updateDirNameText() {
        // Any running alternation is cancelled first. It is restarted below only in landscape, and
        // only when both names are present.
        removeRgHandler();

        String dirStr = null;
        boolean twinMode = false;
        // With both names, portrait shows them joined: a current name A and a next name B give "A,
        // B 방면".
        if (!TextUtils.isEmpty(curDirName)) {
            dirStr = String.format("%s 방면", curDirName);

            if (!TextUtils.isEmpty(nextDirName)) {
                dirStr = String.format("%s, %s 방면", curDirName, nextDirName);
                twinMode = true;
            }
        }

        // Landscape shows only the current name and starts the three-second swap with the next
        // name instead of showing the joined text.
        if (!delegate.isPortrait()) {
            if (twinMode) {
                dirStr = String.format("%s 방면", curDirName);

                scheduleRgHide();
            }
        }

        // Without a current direction name, the road name is used. If that is null too, the
        // existing text is left unchanged.
        if (TextUtils.isEmpty(dirStr)) {
            dirStr = curRoadName;
        }

        if (dirStr != null) {
            if (delegate.isPortrait()) {
                if (portDirNameText != null) {
                    portDirNameText.setText(dirStr);
                }
            } else {
                if (landDirNameText != null) {
                    landDirNameText.setText(dirStr);
                }
            }
        }
    }

    /**
     * 현재 NaviViewComponent의 표시 상태가 유효함을 정의한다.
     */
    @Override
    protected boolean canShow() {
        // curRgIdx starts at -1, so this returns false until setCurRgImgIdx delivers a
        // non-negative index in drive mode.
        return delegate.naviMode() == NaviTypes.NaviMode.kNNaviMode_Drive && curRgIdx >= 0;
    }

    /**
     * Component를 Delegate로 초기화
     */
    @Override
    protected void initialize(Context context, KNNaviDelegate delegate) {
        super.initialize(context, delegate);

        requireDelegate = true;

        appearActionPortrait = AppearAction.KNNaviViewComponentAppearAction_FromTop;
        appearActionLandscape = AppearAction.KNNaviViewComponentAppearAction_FromTop;

        LayoutInflater inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // The layout is inflated without being attached and is added only after the lookups, so
        // the views are found in the detached tree.
        View baseView = inflater.inflate(LayoutRes.kn_navi_rg_view, this, false);
        NaviUtil.setTypeFont(baseView, context);

        // Computed before the lookups because findRgTextViews already reads isLowDensity.
        isLowDensity = getResources().getDisplayMetrics().densityDpi <= 320;

        findBackgroundViews(baseView);
        findRgLayouts(baseView);
        findRgImages(baseView);
        findRgTextViews(baseView);

        addView(baseView);

        // setFrame casts this view's own layout params to RelativeLayout.LayoutParams, so the
        // component must already have them when initialize runs.
        setFrame();
        // isAltMode is still false at this point, so this shows the first background along with
        // the next arrow and next distance.
        updateBackgroundVisibility();
    }

    /**
     * night mode 변경을 받아 그 처리를 한다.
     */
    @Override
    protected void nightMode(boolean value) {
        // Backgrounds are redrawn only when the value actually changes.
        if (this.nightMode != value) {
            this.nightMode = value;

            updateBackgroundImages();
        }
    }

    /**
     * NAVI 모드 변경을 받아 그 처리를 한다.
     */
    public void safetyModeChange(NaviTypes.NaviMode naviMode) {
        // Only the safety mode hides the panel and stops the name alternation; other modes leave
        // it as it is.
        if (naviMode == NaviTypes.NaviMode.kNNaviMode_Safety) {
            removeRgHandler();
            show(false, null);
        }
    }

    /**
     * 현재 경로 안내를 위한 RG 정보를 화면에 반영한다.
     */
    public void setCurRgImgIdx(int curRgIdx, int curRgDist, int nextRgIdx, int nextRgDist,
                               String curRoadName, String curDirName, String nextDirName) {
        // Arrow bitmaps are fetched by key: index 12 gives "arrow_12". The fetch happens only when
        // the index changes.
        if (this.curRgIdx != curRgIdx) {
            this.curRgIdx = curRgIdx;

            if (curRgImage != null) {
                curRgImage.setImageBitmap(mImagePool.getBitmap("arrow_" + this.curRgIdx));
            }
        }

        if (this.curRgDist != curRgDist) {
            this.curRgDist = curRgDist;

            if (curRgDistText != null) {
                curRgDistText.setDist(curRgDist);
            }
        }

        // An index of -1 re-enters this block on every call, even when it is unchanged, so alt
        // mode is checked again each time.
        if (this.nextRgIdx != nextRgIdx || nextRgIdx == -1) {
            this.nextRgIdx = nextRgIdx;
            // Any negative next index selects alt mode. The small arrow, keyed "arrow_<idx>_s", is
            // loaded only outside alt mode.
            boolean altMode = nextRgIdx < 0;

            if (isAltMode != altMode) {
                isAltMode = altMode;

                updateBackgroundVisibility();
            }

            if (nextRgImage != null && !isAltMode) {
                nextRgImage.setImageBitmap(mImagePool.getBitmap("arrow_" + this.nextRgIdx + "_s"));
            }
        }

        if (this.nextRgDist != nextRgDist) {
            this.nextRgDist = nextRgDist;

            if (nextRgDistText != null) {
                nextRgDistText.setDist(nextRgDist);
            }
        }

        // Names are compared by content. On any difference all three are stored and the line is
        // rebuilt, which also restarts the landscape alternation.
        if (!TextUtils.equals(this.curDirName, curDirName)
                || !TextUtils.equals(this.nextDirName, nextDirName)
                || !TextUtils.equals(this.curRoadName, curRoadName)) {
            if (this.curDirName != curDirName) {
                this.curDirName = curDirName;
            }

            if (this.nextDirName != nextDirName) {
                this.nextDirName = nextDirName;
            }

            if (this.curRoadName != curRoadName) {
                this.curRoadName = curRoadName;
            }

            updateDirNameText();
        }

        // show is requested on every update, even when no value changed.
        show(true, null);
    }
}
