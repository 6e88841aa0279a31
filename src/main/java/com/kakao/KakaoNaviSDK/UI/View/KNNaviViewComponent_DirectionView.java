/*
 * Shows a turn-guidance overlay (a direction image with a distance label) that fades in and back
 * out while driving. initialize inflates the layout, binds the container, image and label, builds
 * the fade animation, and only then calls setFrame, which needs the bound container.
 * setCurRgImgIdx is the update path: it stores the guide-ad and sidebar flags that calcRgViewX
 * reads, repositions the overlay, drops updates beyond a distance threshold, picks the image by
 * index and night mode, and starts the fade. canShow and setNightModeImageChange both require
 * drive mode and a non-negative image index.
 */
package com.kakao.KakaoNaviSDK.UI.View;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.kakao.KakaoNaviSDK.UI.Common.KNDistStyledStrokeTextView;

import rf.DimenRes;
import rf.IdRes;
import i.f.a.KNSdk;
import rf.LayoutRes;
import i.f.a.NaviUtil;
import i.f.a.a.b.NaviTypes;
import i.f.a.a.c.KNNaviDelegate;

/*
* 회전안내
*/

public class KNNaviViewComponent_DirectionView extends KNNaviViewComponent {
    /**
     * -1 means no direction image; canShow and setNightModeImageChange both need a value of 0 or
     * more.
     */
    private int rgImageIndex = -1;
    private int distance = -1;
    /**
     * Set from isGuideAd in setCurRgImgIdx; it raises the accepted distance to 550 and reserves
     * 0.255 of the screen width in calcRgViewX.
     */
    private boolean extendedDistance = false;
    /**
     * Set from the sidebar argument; calcRgViewX checks it before extendedDistance, so its 0.352
     * reserve wins when both are true.
     */
    private boolean hasSidebar = false;

    public KNNaviViewComponent_DirectionView(Context context) {
        super(context);
    }

    public KNNaviViewComponent_DirectionView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private LinearLayout rgViewLayout = null;
    private ImageView rgImage = null;
    private KNDistStyledStrokeTextView distText = null;

    private void bindLayout(View sv) {
        rgViewLayout = sv.findViewById(IdRes.kn_navi_center_rg_view_layout);

        // Fades from 0 to 1 over 1000 ms, then REVERSE with one repeat plays it back to 0, so one
        // run lasts about 2 seconds before onAnimationEnd hides the view.
        fadeAnimation = new AlphaAnimation(0.0f, 1.0f);
        fadeAnimation.setDuration(1000);
        fadeAnimation.setRepeatMode(Animation.REVERSE);
        fadeAnimation.setRepeatCount(1);
    }

    /**
     * Returns the landscape horizontal offset: the midpoint of the space right of a panel of width
     * w, less any width reserved on the right, minus layout_navi_margin_75. For example, screenW
     * 2000, w 500 and a sidebar give 500 + (1500 - 704) / 2 = 898 before the margin; with no flags
     * the result is 500 + 750 = 1250.
     */
    private int calcRgViewX() {
        int screenW = getWidth();
        int w = getDimensionPixelSize(KN_NAVICOMPONENT_RGVIEW_LANDSCAPE_W);
        int center = 0;
        int margin = 0;

        if (hasSidebar) {
            //스크린폭 * 0.352
            center = w + ((screenW - w) - (int)(screenW * 0.352))/2;
            margin = getDimensionPixelSize(DimenRes.layout_navi_margin_75);

        } else if (extendedDistance) {//넓은영역 0.255
            center = w + ((screenW - w) - (int)(screenW * 0.255))/2;
            margin = getDimensionPixelSize(DimenRes.layout_navi_margin_75);
        } else {
            center = w + ((screenW - w)/2);
            margin = getDimensionPixelSize(DimenRes.layout_navi_margin_75);
        }

        return center - margin;
    }

    private void bindImage(View sv) {
        rgImage = sv.findViewById(IdRes.kn_navi_center_rg_view_rg_image);
    }

    private void bindText(View sv) {
        distText = sv.findViewById(IdRes.kn_navi_center_rg_view_rg_text);
        distText.setTypeface(KNSdk.getInstance().getTFRobotoMedium());
        distText.setUnitStyle(KNSdk.getInstance().getTFRobotoMedium(), (int) (getResources().getDimension(DimenRes.text_size_32)));
        distText.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (getResources().getDimension(DimenRes.text_size_35)));
        distText.setStrokeColor(Color.WHITE);
        distText.setTextColor(Color.BLACK);
    }


    // region Family

    @Override
    protected boolean canShow() {
        // Returns true only in drive mode with a valid image index, so the overlay is never shown
        // for other modes or before a valid index arrives.
        if (delegate.naviMode() == NaviTypes.NaviMode.kNNaviMode_Drive && rgImageIndex >= 0) {
            return true;
        }

        return false;
    }

    @Override
    protected void setFrame() {

        int screenH = getContext().getResources().getDisplayMetrics().heightPixels;
        int screenW = getContext().getResources().getDisplayMetrics().widthPixels;

        // Height of the area the overlay is centred in: the 192 dimension in portrait and the 134
        // dimension in landscape.
        int rgViewH = getDimensionPixelSize(delegate.isPortrait() ?
                DimenRes.layout_navi_margin_192 : DimenRes.layout_navi_margin_134);

        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
                getDimensionPixelSize(DimenRes.layout_navi_margin_150),
                getDimensionPixelSize(DimenRes.layout_navi_margin_136_5)
        );

        int top, leftMargin, topMargin;
        if (delegate.isPortrait()) {
            top = getDimensionPixelSize(KN_NAVICOMPONENT_RGVIEW_PORTRAIT_H);
            // From Lollipop on, the status bar height is added; older versions use a fixed gap
            // dimension instead.
            top += NaviUtil.getIsUpperLollipop() ? delegate.getStatusBarHeight() : getDimensionPixelSize(KN_NAVICOMPONENT_RGVIEW_PORTRAIT_H_GAP);
            // Centres the rgViewH area in the screen height left below top, then moves up by two
            // fixed margins.
            leftMargin = (screenH - top - rgViewH) / 2 - getDimensionPixelSize(DimenRes.layout_navi_margin_68_25) - getDimensionPixelSize(DimenRes.layout_navi_margin_10);
            topMargin = (screenW / 2) - getDimensionPixelSize(DimenRes.layout_navi_margin_75);

        } else {
            top = NaviUtil.getIsUpperLollipop() ? delegate.getStatusBarHeight() : getDimensionPixelSize(KN_NAVICOMPONENT_RGVIEW_PORTRAIT_H_GAP);
            leftMargin = (screenH - top - rgViewH) / 2 - getDimensionPixelSize(DimenRes.layout_navi_margin_68_25) - getDimensionPixelSize(DimenRes.layout_navi_margin_10);
            topMargin = calcRgViewX();
        }

        // setMargins takes (left, top, right, bottom), so the value named topMargin becomes the
        // horizontal offset and top + leftMargin becomes the vertical one.
        lp.setMargins(topMargin, top+leftMargin, 0, 0);

        rgViewLayout.setLayoutParams(lp);
    }

    @Override
    protected void initialize(Context context, KNNaviDelegate aDelegate) {
        super.initialize(context, aDelegate);
        // layouts
        appearActionPortrait = appearActionLandscape = AppearAction.KNNaviViewComponentAppearAction_FadeIn;
        LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated with attachToRoot false so the view can be bound and configured before addView
        // attaches it.
        View sv = layoutInflater.inflate(LayoutRes.kn_navi_direction_view, this, false);

        // initialize sub views
        bindLayout(sv);
        bindImage(sv);
        bindText(sv);

        addView(sv);
        // Must come after bindLayout, because setFrame writes layout params to rgViewLayout.
        setFrame();
    }

    @Override
    protected void nightMode(boolean aNightMode) {
        // Acts only when the mode changes: it reloads the image with the night suffix and switches
        // the label between red and black.
        if (nightMode != aNightMode) {
            nightMode = aNightMode;

            if (rgImage != null) {
                setNightModeImageChange();
            }

            if (distText != null) {
                distText.setTextColor(nightMode ? Color.RED : Color.BLACK);
            }
        }
    }

    // endregion

    // region Public Method

    private Animation fadeAnimation = null;
    private boolean animating = false;

    /**
     * A hide request returns at once, before the flags are stored. Otherwise the overlay is
     * repositioned, and far-away updates are ignored. A negative index clears and hides the
     * overlay; any other index refreshes the image and distance, then starts the fade if one is
     * not already running.
     */
    public void setCurRgImgIdx(int idx, int dist, boolean isGuideAd, boolean sidebar, boolean hide) {

        if (hide) {
            show(false, null);

            return;
        }
        extendedDistance = isGuideAd;
        hasSidebar = sidebar;

        // Runs before the distance check, so the position follows the new flags even when the
        // update is rejected.
        setFrame();

        // The threshold is 550 with a guide ad and 350 without. For example, a distance of 400 is
        // dropped without an ad and shown with one; a dropped update leaves the earlier index and
        // text as they were.
        if (dist > (isGuideAd ? 550 : 350)) {
            return;
        }

        rgImageIndex = idx;

        if (rgImage != null) {
            setNightModeImageChange();
        }

        distance = dist;

        if (distText != null) {
            // A negative index clears the label and hides the component instead of starting the
            // fade.
            if (rgImageIndex < 0) {
                distText.setText("");
                show(false, null);

                return;
            }

            distText.setDist(dist);
        }

        // While a fade is running, new updates only change the image and text; the fade is not
        // restarted and its listener is not replaced.
        if (animating == false) {
            fadeAnimation.setAnimationListener(new Animation.AnimationListener() {

                @Override
                public void onAnimationStart(Animation animation) {

                    animating = true;

                    rgViewLayout.setVisibility(View.VISIBLE);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {  }

                @Override
                public void onAnimationEnd(Animation animation) {

                    animating = false;

                    // When the fade ends, both the inner layout and the whole component are
                    // hidden, so every accepted update shows for one fade cycle.
                    rgViewLayout.setVisibility(View.GONE);

                    show(false, null);
                }
            });

            rgViewLayout.startAnimation(fadeAnimation);
        }

        // Called on every accepted update, even while a fade is running.
        show(true, null);

    }

    /**
     * Builds the pool key from the index, adding "_n" at night; for example, index 3 at night
     * loads "kn_center_rg_3_n". It checks the same drive-mode and index rule as canShow.
     */
    public void setNightModeImageChange() {
        if (delegate.naviMode() == NaviTypes.NaviMode.kNNaviMode_Drive && rgImageIndex >= 0) {
            rgImage.setImageBitmap(
                    mImagePool.getBitmap("kn_center_rg_" + rgImageIndex + ( nightMode ? "_n" : "" ) ));
        }

    }

    // endregion

}
