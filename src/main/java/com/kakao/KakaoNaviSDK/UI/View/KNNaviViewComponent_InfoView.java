/*
 * Shows a full-width info banner at the top of the navigation screen, with an icon and message
 * picked from the current InfoType and the device orientation. initialize inflates and binds the
 * layout, applies the shared typeface and calls setFrame. setFrame positions the banner and then
 * reruns updateInfoContent and updateCloseButton, so the content follows the current orientation.
 * Changing the type through infoType also goes through setFrame. show keeps the banner hidden
 * while the type is None or the delegate refuses, and a tap on the banner resets the type to None
 * and hides it.
 */
package com.kakao.KakaoNaviSDK.UI.View;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import i.f.a.KNSdk;
import rf.DimenRes;
import rf.DrawableRes;
import rf.IdRes;
import rf.LayoutRes;
import rf.StringRes;
import i.f.a.a.c.InfoListener;
import i.f.a.a.c.KNLayoutRes;
import i.f.a.a.c.KNNaviDelegate;

public class KNNaviViewComponent_InfoView extends KNNaviViewComponent implements View.OnClickListener {
    private RelativeLayout rootLayout = null;
    private RelativeLayout infoModeLayout = null;
    private ImageView iconView = null;
    private ImageView closeView = null;
    private TextView messageView = null;

    /**
     * None means there is nothing to show. canShow rejects it, and updateInfoContent leaves the
     * current icon and text untouched for it because no message or image name is chosen.
     */
    private KNNaviViewComponent.InfoType infoType = InfoType.KNNaviViewComponentInfoType_None;
    private InfoListener listener;

    public KNNaviViewComponent_InfoView(android.content.Context context) {
        super(context);
    }

    public KNNaviViewComponent_InfoView(android.content.Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected boolean canShow()
    {
        // show consults this, so a None type forces the banner hidden however show is called.
        return infoType != InfoType.KNNaviViewComponentInfoType_None;
    }

    // MARK: - Getter / Setter
    public KNNaviViewComponent.InfoType getInfoType() {
        return this.infoType;
    }
    public void infoType(KNNaviViewComponent.InfoType type) {
        // Only a real change triggers a refresh, so setting the same type again does nothing.
        // updateInfoContent runs twice on a change: once directly and once more inside setFrame.
        if (this.infoType != type) {
            this.infoType = type;
            updateInfoContent();
            setFrame();
        }
    }

    // MARK: - initialization
    public void initWithListener(InfoListener listener)
    {
        this.listener = listener;
    }

    @Override
    protected void initialize(Context context, KNNaviDelegate delegate)
    {
        super.initialize(context, delegate);

        // requireDelegate makes show apply both the delegate.canIShow check and canShow.
        requireDelegate = true;
        appearActionPortrait = appearActionLandscape = AppearAction.KNNaviViewComponentAppearAction_FromTop;

        LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(android.content.Context.LAYOUT_INFLATER_SERVICE);
        // The layout is inflated without attaching and added at the end of initialize, once all
        // views are bound and fonts are set.
        View view = layoutInflater.inflate(LayoutRes.kn_navi_info_view, this, false);

        bindRootLayout(view);
        bindIconViews(view);
        bindMessageView(view);
        setGlobalFont(view);

        addView(view);

        // setFrame reads delegate and the bound views, so it must come after binding.
        setFrame();
    }

    // MARK: - binding
    private void bindRootLayout(View inflatedView)
    {
        rootLayout = (RelativeLayout) inflatedView.findViewById(IdRes.kn_navi_info_view_rl_layout);
        infoModeLayout = (RelativeLayout) inflatedView.findViewById(IdRes.kn_navi_infoview_infomode_layout);

        // Tag 0 is the value onClick checks to recognise a tap on the whole banner.
        rootLayout.setTag(0);
        rootLayout.setOnClickListener(this);
    }

    private void bindIconViews(View v_current)
    {
        iconView = (ImageView)v_current.findViewById(IdRes.kn_navi_infoview_img_icon);
        closeView = (ImageView)v_current.findViewById(IdRes.kn_navi_infoview_iv_close);
    }

    private void bindMessageView(View v_current)
    {
        messageView = (TextView)v_current.findViewById(IdRes.kn_navi_infoview_txt_ment);
    }

    // MARK: - size and contents
    private void updateInfoContent()
    {
        int margin_8_3 = getDimensionPixelSize(DimenRes.layout_navi_margin_8_3);
        int margin_10 = getDimensionPixelSize(DimenRes.layout_navi_margin_10);
        int margin_14 = getDimensionPixelSize(DimenRes.layout_navi_margin_14);
        int margin_16 = getDimensionPixelSize(DimenRes.layout_navi_margin_16);
        int margin_17 = getDimensionPixelSize(DimenRes.layout_navi_margin_17);
        int margin_23 = getDimensionPixelSize(DimenRes.layout_navi_margin_23);
        int margin_30 = getDimensionPixelSize(DimenRes.layout_navi_margin_30);
        int margin_43 = getDimensionPixelSize(DimenRes.layout_navi_margin_43);
        int margin_55 = getDimensionPixelSize(DimenRes.layout_navi_margin_55);

        String message = null;
        String imageName = null;

        // Each type chooses a message and a base image name, and several types share an image.
        // GPSFail sets no image name because its icon comes from a drawable below. Some messages
        // have separate portrait and landscape texts.
        if (infoType == InfoType.KNNaviViewComponentInfoType_DynamicRouteChange) {
            message = delegate.isPortrait() ? getResources().getString(StringRes.kn_navi_info_view_new_route_portrait) : getResources().getString(StringRes.kn_navi_info_view_new_route_landscape);
            imageName = "kn_navi_info_new_route";
        } else if (infoType == InfoType.KNNaviViewComponentInfoType_DynamicDetecting) {
            message = getResources().getString(StringRes.kn_navi_info_view_traffic_status);
            imageName = "kn_navi_info_traffic_status";
        } else if (infoType == InfoType.KNNaviViewComponentInfoType_DynamicSameRoute) {
            message = getResources().getString(StringRes.kn_navi_info_view_continue);
            imageName = "kn_navi_info_continue";
        } else if (infoType == InfoType.KNNaviViewComponentInfoType_BrokenAway) {
            message = getResources().getString(StringRes.kn_navi_info_view_research);
            imageName = "kn_navi_info_research";
        } else if (infoType == InfoType.KNNaviViewComponentInfoType_Rest) {
            message = getResources().getString(StringRes.kn_navi_info_view_rest);
            imageName = "kn_navi_info_rest";
        } else if (infoType == InfoType.KNNaviViewComponentInfoType_ErrorReport) {
            message = delegate.isPortrait() ? getContext().getString(StringRes.kn_navi_info_view_error_portrait) : getContext().getString(StringRes.kn_navi_info_view_error_landscape);
            imageName = "kn_navi_info_error";
        } else if (infoType == InfoType.KNNaviViewComponentInfoType_GPSFail) {
            message = delegate.isPortrait() ? getContext().getString(StringRes.kn_navi_info_view_gps_fail_portrait) : getContext().getString(StringRes.kn_navi_info_view_gps_fail_landscape);
        } else if (infoType == InfoType.KNNaviViewComponentInfoType_YugoChange) {
            message = getContext().getString(StringRes.kn_navi_info_view_yugochange);
            imageName = "kn_navi_info_traffic_status";
        } else if (infoType == InfoType.KNNaviViewComponentInfoType_Saved) {
            message = getContext().getString(StringRes.kn_navi_info_view_saved);
            imageName = "kn_navi_info_saved";
        } else if (infoType == InfoType.KNNaviViewComponentInfoType_VoiceDownloading) {
            message = getContext().getString(StringRes.kn_navi_info_view_voice_downloading);
            imageName = "kn_navi_info_traffic_status";
        } else if (infoType == InfoType.KNNaviViewComponentInfoType_VoiceSelect) {
            message = getContext().getString(StringRes.kn_navi_info_view_voice_selected);
            imageName = "kn_navi_info_error";
        }

        RelativeLayout.LayoutParams iconLayoutParams  = (RelativeLayout.LayoutParams) iconView.getLayoutParams();

        setImageViewAnimation(false);

        // GPSFail uses a smaller icon than the other types: margin_43 in portrait and margin_30 in
        // landscape, instead of margin_55 and margin_43.
        if (infoType == InfoType.KNNaviViewComponentInfoType_GPSFail) {
            iconLayoutParams.width = delegate.isPortrait() ? margin_43 : margin_30;
            iconLayoutParams.height = delegate.isPortrait() ? margin_43 : margin_30;
            iconLayoutParams.leftMargin = delegate.isPortrait() ? margin_23 : 0;
            iconLayoutParams.rightMargin = delegate.isPortrait() ? margin_16 : margin_14;

            int iconRes = delegate.isPortrait() ? DrawableRes.kn_navi_view_component_info_view_iv_toggle_car_on_off : DrawableRes.kn_navi_view_component_info_view_iv_toggle_car_on_off_s;
            Drawable drawable = ContextCompat.getDrawable(getContext(), iconRes);
            iconView.setImageDrawable(drawable);

            setImageViewAnimation(true);

        } else {
            // If no image name was chosen (the None type), the icon bitmap is left as it was. Only
            // its layout params are reapplied.
            if (imageName != null) {
                iconLayoutParams.width = delegate.isPortrait() ? margin_55 : margin_43;
                iconLayoutParams.height = delegate.isPortrait() ? margin_55 : margin_43;
                iconLayoutParams.leftMargin = delegate.isPortrait() ? margin_17 : 0;
                iconLayoutParams.rightMargin = delegate.isPortrait() ? margin_10 : margin_8_3;
                if (delegate.isPortrait() == false) {
                    // Landscape uses the small variant of each image, for example
                    // kn_navi_info_rest becomes kn_navi_info_rest_s before the pool lookup.
                    imageName += "_s";
                }
                Bitmap bitmap = mImagePool.getBitmap(imageName);
                iconView.setImageBitmap(bitmap);
            }

            iconView.setLayoutParams(iconLayoutParams);
        }

        // A null message keeps the previous text, which only happens for None.
        if (message != null) {
            messageView.setText(message);
        }
    }

    private void updateCloseButton() {
        // The close button appears only for GPSFail and is gone for every other type.
        boolean bCloseButtonVisible = infoType == InfoType.KNNaviViewComponentInfoType_GPSFail;

        if (bCloseButtonVisible && closeView != null) {
            closeView.setVisibility(VISIBLE);
            RelativeLayout.LayoutParams closeLayoutParams = (RelativeLayout.LayoutParams) closeView.getLayoutParams();
            if (delegate.isPortrait())
            {
                // addRule with 0 removes that rule, so each branch clears the other orientation's
                // anchor. Portrait pins the button to the right edge with a margin_20 gap.
                // Landscape places it just right of the message text.
                closeLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                closeLayoutParams.addRule(RelativeLayout.RIGHT_OF, 0);
                closeLayoutParams.leftMargin = 0;
                closeLayoutParams.rightMargin = getDimensionPixelSize(DimenRes.layout_navi_margin_20);
            } else {
                closeLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, 0);
                closeLayoutParams.addRule(RelativeLayout.RIGHT_OF, IdRes.kn_navi_infoview_txt_ment);
                closeLayoutParams.leftMargin = getDimensionPixelSize(DimenRes.layout_navi_margin_23_5);
                closeLayoutParams.rightMargin = 0;
            }
        } else if (closeView != null) {
            closeView.setVisibility(GONE);
        }
    }

    // MARK: - animation
    private void setImageViewAnimation(boolean bOn) {
    }

    // MARK: - font
    private void setGlobalFont(View view) {
        // Walks the view tree depth-first. Every TextView, including subclasses, gets the regular
        // typeface; other leaf views are skipped.
        Typeface typeFace = KNSdk.getInstance().getTFNotoSanCJKkrRegular();
        if (view instanceof TextView)
        {
            ((TextView)view).setTypeface(typeFace);
        } else if (view instanceof ViewGroup)
        {
            for (int i = 0, c = ((ViewGroup)view).getChildCount(); i < c; i++)
            {
                setGlobalFont(((ViewGroup)view).getChildAt(i));
            }
        }
    }

    // MARK: - color
    @Override
    protected void nightMode(boolean bOn) {
        super.nightMode(bOn);

        // The background is one of two fixed greys, chosen by whether night mode is on.
        String hexColor = bOn ? "#585F63" : "#464A4C";
        int bgColor = Color.parseColor(hexColor);

        // Colors child 0 of this component, the position of the banner layout added in initialize
        // when no other child comes before it.
        View v = this.getChildAt(0);
        v.setBackgroundColor(bgColor);
    }

    // MARK: - frame
    @Override protected void setFrame() {
        int margin_45 = getDimensionPixelSize(DimenRes.layout_navi_margin_45);
        int margin_72 = getDimensionPixelSize(DimenRes.layout_navi_margin_72);

        RelativeLayout.LayoutParams infomodeLayoutParams  = (RelativeLayout.LayoutParams) infoModeLayout.getLayoutParams();
        // Portrait pins the info block to the left edge and landscape centres it. Each branch
        // removes the other rule so that an orientation change does not leave both active.
        if (delegate.isPortrait()) {
            infomodeLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
            infomodeLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL, 0);
        } else {
            infomodeLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT, 0);
            infomodeLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        }
        infoModeLayout.setLayoutParams(infomodeLayoutParams);

        // Content and close button sizes depend on orientation, so they are rebuilt every time the
        // frame is recalculated.
        updateInfoContent();
        updateCloseButton();

        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams)getLayoutParams();
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        // The banner is full width and anchored to the parent's top. Its height is 72 in
        // portrait and 45 in landscape (dimension resources). The cast assumes the parent is a
        // RelativeLayout.
        layoutParams.height = delegate.isPortrait() ? margin_72 : margin_45;
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        setLayoutParams(layoutParams);
    }

    // MARK: - press
    @Override public void onClick(View view) {

        // The tag is unboxed as an Integer. Only rootLayout registers this listener, and its tag
        // is set to 0 in bindRootLayout.
        int viewId = (int)view.getTag();

        // 전체화면 클릭
        if (viewId == 0) {
            // Resetting the type first makes canShow false, so the banner also stays hidden on any
            // later show(true) until a new type is set.
            infoType(InfoType.KNNaviViewComponentInfoType_None);
            show(false, null);
        }
    }

    // MARK: - show
    @Override public void show(boolean bShow, KNLayoutRes completion) {

        int visibility = GONE;

        // Two gates can force a hide: the delegate refusing, skipped when delegate is null, and
        // canShow failing. Both apply only when requireDelegate is set.
        if (requireDelegate && delegate != null && !delegate.canIShow()) {
            bShow = false;
        }

        if (requireDelegate && canShow() == false) {
            bShow = false;
        }

        // Nothing changes when the requested state equals the current one. The visibility checks
        // below also skip redundant setVisibility calls.
        if (show != bShow) {
            show = bShow;

            if (show) {
                visibility = VISIBLE;

                if (getVisibility() != visibility) {
                    setVisibility(visibility);

                    if (infoType == KNNaviViewComponent.InfoType.KNNaviViewComponentInfoType_GPSFail) {
                        setImageViewAnimation(true);
                    }
                }
            } else {
                visibility = GONE;

                if (getVisibility() != visibility) {

                    if (infoType == KNNaviViewComponent.InfoType.KNNaviViewComponentInfoType_GPSFail) {
                        setImageViewAnimation(false);
                    }
                    setVisibility(visibility);
                }
            }
        }

        // The completion runs on every call, even when no visibility change happened.
        if (completion != null) {
            completion.Completion();
        }
    }
}
