/*
 * Displays a junction image with direction labels and a guidance subtitle. In portrait it is a
 * full-width panel below the route guidance area; in landscape it is a column about a third of the
 * screen wide. setJcView is the entry point: a different bitmap re-enables the panel and requests
 * show, then the direction and subtitle texts are refreshed. canShow allows display only in Drive
 * mode, with a bitmap, while jcViewEnabled is set. The close button, or a panel tap in portrait,
 * clears that flag until a different bitmap arrives.
 */
package com.kakao.KakaoNaviSDK.UI.View;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import rf.DimenRes;
import rf.IdRes;
import rf.LayoutRes;
import i.f.a.NaviUtil;
import i.f.a.a.b.NaviTypes;
import i.f.a.a.c.KNNaviDelegate;

public class KNNaviViewComponent_JCImgView extends KNNaviViewComponent {
    private ImageView iconView;

    private RelativeLayout jcLayout;
    private LinearLayout titleLayout;

    private TextView dirNameView;
    private TextView subDirNameView;
    private TextView subTitleView;

    private ImageButton closeButton;

    /**
     * Cleared when the user dismisses the panel and set again only when setJcView receives a
     * different bitmap. It is part of canShow.
     */
    private boolean jcViewEnabled = true;

    private Bitmap bitmap;

    public KNNaviViewComponent_JCImgView(android.content.Context context) {
        super(context);
    }

    public KNNaviViewComponent_JCImgView(android.content.Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    // MARK: - initialization
    @Override
    protected void initialize(Context context, KNNaviDelegate delegate)
    {
        super.initialize(context, delegate);

        requireDelegate = true;
        // The panel slides in from the right in portrait and from the top in landscape.
        appearActionPortrait = AppearAction.KNNaviViewComponentAppearAction_FromRight;
        appearActionLandscape = AppearAction.KNNaviViewComponentAppearAction_FromTop;

        LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(android.content.Context.LAYOUT_INFLATER_SERVICE);
        View view = layoutInflater.inflate(LayoutRes.kn_navi_jc_img_view, this, false);

        NaviUtil.setTypeFont(view, context);

        bindIconView(view);
        bindJcLayouts(view);
        bindTextViews(view);
        bindCloseButton(view);

        addView(view);

        setFrame();
    }

    // MARK: - binding
    private void bindIconView(View v_current)
    {
        iconView = (ImageView)v_current.findViewById(IdRes.kn_navi_jc_img_view_icon);
    }

    private void bindJcLayouts(View v_current)
    {
        jcLayout = (RelativeLayout) v_current.findViewById(IdRes.kn_navi_jc_view_layout);
        jcLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Panel taps dismiss only in portrait. Landscape relies on nothing here, since
                // setFrame hides the close button there.
                if (delegate.isPortrait()) {
                    jcViewEnabled = false;
                    show(false, null);
                }
            }
        });
        titleLayout = (LinearLayout) v_current.findViewById(IdRes.kn_navi_jc_title_layout);
    }

    private void bindTextViews(View v_current)
    {
        dirNameView = (TextView) v_current.findViewById(IdRes.kn_navi_jc_textview_dirName);
        subDirNameView = (TextView) v_current.findViewById(IdRes.kn_navi_jc_textview_sub_dirName);
        subTitleView = (TextView) v_current.findViewById(IdRes.kn_navi_jc_textview_sub_title);
    }

    private void bindCloseButton(View v_current)
    {
        closeButton = (ImageButton) v_current.findViewById(IdRes.kn_navi_jc_img_btn_close);
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                jcViewEnabled = false;
                show(false, null);
            }
        });
    }

    // MARK: - component interface
    @Override
    protected boolean canShow()
    {
        // All three conditions must hold. In Safety mode or with a null bitmap the panel cannot be
        // shown, whatever jcViewEnabled is.
        return delegate.naviMode() == NaviTypes.NaviMode.kNNaviMode_Drive && bitmap != null && jcViewEnabled;
    }

    // MARK: - interface
    public boolean getJcViewEnable() {
        return jcViewEnabled;
    }

    public void setJcView(Bitmap bitmap, String title, String roadName, String toRoadName, int jcType) {
        // This compares references, so passing the same Bitmap instance again after a dismissal
        // keeps the panel disabled. Only a different instance re-enables it and calls show.
        if (this.bitmap != bitmap) {
            jcViewEnabled = true;
            this.bitmap = bitmap;
            if ( iconView != null ) {
                iconView.setImageBitmap(this.bitmap);
            }
            show(true, null);
        }

        // 방면정보 업데이트
        if (roadName != null && roadName.length() > 0) {
            String mainDirection = String.format("%s 방면", roadName);
            dirNameView.setText(mainDirection);
            if ( toRoadName != null && toRoadName.length() > 0 ) {
                String subDirection = String.format("%s 방면", toRoadName);
                subDirNameView.setText(subDirection);
                subDirNameView.setVisibility(View.VISIBLE);
            } else {
                subDirNameView.setVisibility(View.GONE);
            }
        } else if ( title != null ) {
            dirNameView.setText(title);
            subDirNameView.setVisibility(View.GONE);
        }

        // Any code not listed below keeps this default subtitle, including the -1 passed by
        // safetyModeChange.
        String jcTypeString = "안전 운행하세요.";
        switch( jcType ) {
            case 2100:
                jcTypeString = "직진 차로로 주행하세요.";
                break;
            case 2101:
                jcTypeString = "왼쪽 차로로 주행하세요.";
                break;
            case 2102:
                jcTypeString = "오른쪽 차로로 주행하세요.";
                break;
            case 2103:
                jcTypeString = "P턴 도로입니다.";
                break;
            case 2104:
                jcTypeString = "첫번째 출구입니다.";
                break;
            case 2105:
                jcTypeString = "두번째 출구입니다.";
                break;
            case 2106:
                jcTypeString = "직진입니다.";
                break;
            case 2107:
                jcTypeString = "첫번째 오른쪽 도로입니다.";
                break;
            case 2108:
                jcTypeString = "두번재 오른쪽 도로입니다.";
                break;
            case 2109:
                jcTypeString = "첫번째 왼쪽 도로입니다.";
                break;
            case 2110:
                jcTypeString = "두번째 왼쪽 도로입니다.";
                break;

            case 2200:
                jcTypeString = "1차로로 주행하세요.";
                break;
            case 2201:
                jcTypeString = "2차로로 주행하세요.";
                break;
            case 2202:
                jcTypeString = "3차로로 주행하세요.";
                break;
            case 2203:
                jcTypeString = "4차로로 주행하세요.";
                break;
            case 2204:
                jcTypeString = "5차로로 주행하세요.";
                break;
            case 2205:
                jcTypeString = "6차로로 주행하세요.";
                break;
            case 2206:
                jcTypeString = "7차로로 주행하세요.";
                break;
            case 2207:
                jcTypeString = "8차로로 주행하세요.";
                break;
            case 2208:
                jcTypeString = "9차로로 주행하세요.";
                break;
            case 2209:
                jcTypeString = "10차로로 주행하세요.";
                break;
        }

        subTitleView.setText(jcTypeString);
    }

    public void safetyModeChange(NaviTypes.NaviMode naviMode) {
        if ( naviMode == NaviTypes.NaviMode.kNNaviMode_Safety ) {
            // Passing a null bitmap clears the image. The following show(true) is then refused by
            // canShow, since the bitmap is null and the mode is not Drive.
            setJcView( null, null, null, null, -1 );
        }
    }

    // MARK: - size and contents
    @Override protected void setFrame() {
        DisplayMetrics fullDisplay = getContext().getResources().getDisplayMetrics();
        int w = fullDisplay.widthPixels;
        int h = fullDisplay.heightPixels;

        int distanceToStatusBar = delegate.getStatusBarHeight();
        // In portrait the panel starts below the route guidance view. That offset is the status
        // bar height when NaviUtil.getIsUpperLollipop() is true, otherwise a fixed gap, plus the
        // guidance view height.
        int rgOriginY = NaviUtil.getIsUpperLollipop() ? distanceToStatusBar : getDimensionPixelSize(KN_NAVICOMPONENT_RGVIEW_PORTRAIT_H_GAP);
        int pixelMargin = getDimensionPixelSize(DimenRes.layout_navi_margin_5);

        rgOriginY += getDimensionPixelSize(KN_NAVICOMPONENT_RGVIEW_PORTRAIT_H);

        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) getLayoutParams();

        // For example, a 1080-pixel-wide portrait screen gives 1080 by 745 (1080 * 0.69). A
        // 1920-pixel-wide landscape screen gives a width of 675 (1920 * 0.352), and the height
        // fills the space between the status bar and the bottom view.
        lp.width = delegate.isPortrait() ? w : (int)(w * 0.352);
        lp.height = delegate.isPortrait() ? (int)(w * 0.69) : (h-getDimensionPixelSize(KNNaviViewComponent.KN_NAVICOMPONENT_BOTTOMVIEW_LANDSCAPE_H) - distanceToStatusBar);
        lp.topMargin = delegate.isPortrait() ? rgOriginY : (NaviUtil.getIsUpperLollipop() ? distanceToStatusBar : 0);

        setLayoutParams(lp);

        RelativeLayout.LayoutParams iconLayoutParams  = (RelativeLayout.LayoutParams) iconView.getLayoutParams();
        // Portrait shows only the image with a close button, the image filling the panel height.
        // Landscape hides the close button and shows the title block under the image.
        if (delegate.isPortrait()) {
            iconLayoutParams.height = lp.height;
            iconView.setLayoutParams(iconLayoutParams);

            jcLayout.setPadding(0, 0, 0, pixelMargin);
            titleLayout.setVisibility(GONE);
            closeButton.setVisibility(VISIBLE);
        } else {
            // The landscape image takes 69 percent of the panel height, for example 600 pixels of
            // an 870-pixel panel.
            iconLayoutParams.height = (int)(lp.height * 0.69);
            jcLayout.setPadding(pixelMargin, 0, 0, 0);
            iconView.setLayoutParams(iconLayoutParams);

            titleLayout.setVisibility(VISIBLE);
            closeButton.setVisibility(GONE);
        }
    }
}
