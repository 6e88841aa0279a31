/*
 * Shows up to three upcoming highway facilities (rest areas, toll gates, interchanges, junctions)
 * as stacked large, middle and small slots, using one of two prebuilt layout sets chosen by
 * isHWMode. setHWRG stores the list of info bundles, hides slots past its length and calls
 * bindSubView for each entry. bindSubView routes an entry to one slot's widgets and fills type,
 * name, distance, time, fare, gas and traffic state. setFrame is the central refresh: it sizes the
 * spacer views, lets applyStyles repoint the slot fields at the active layout set and re-binds the
 * stored list, so mode, night-mode and orientation changes all pass through it. overrideShow then
 * walks each slot's IN/EXIST/OUT state to clear emptied slots, decides visibility with canShow and
 * reports background changes to the HWInfoListener.
 */
package com.kakao.KakaoNaviSDK.UI.View;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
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
import sf.KNConfiguration;
import i.f.a.a.b.NaviTypes;
import i.f.a.a.c.HWInfoListener;
import i.f.a.a.c.KNNaviDelegate;
import navi.sdk.core.model.delegate.KNNaviDelegateState;

import java.util.ArrayList;

public class KNNaviViewComponent_HWInfoView extends KNNaviViewComponent {
    /**
     * Receives mode-switch requests from the fold button and background-mode updates from setFrame
     * and overrideShow; it stays null until initWithListener, and every call site checks it for
     * null first.
     */
    private HWInfoListener changeListener = null;
    public boolean firstMode;
    /**
     * Last list passed to setHWRG, kept so setFrame can re-bind it after a layout or mode change;
     * entry 0 goes to the large slot, 1 to middle, 2 to small, and each bundle is read through the
     * keys type, gas_type, toll_fare, name, remain_dist, remain_time and traf_st.
     */
    private ArrayList<Bundle> highwayInfoList = null; // 고속도로 연동 정보

    // View
    public boolean isHWMode; // HighwayMode 변경 설정값
    /**
     * setHWRG skips all slot work while this is null, so it must be found during inflation before
     * any list is bound.
     */
    private LinearLayout subViewLayout = null;
    /**
     * Hidden while touchEnabled(true) is in effect and repositioned per orientation by
     * updateFoldButtonLayout.
     */
    private ImageView foldButton = null; // 고속도로 접기/펼치기 버튼
    /**
     * setFrame gives this spacer a height that pushes the slots below the route guidance area and
     * the status bar; the bottom spacer only gets height in landscape.
     */
    private View topMarginLayout;
    private View bottomMarginLayout;

    /**
     * Container whose background setHWRG and overrideShow swap in portrait map mode to match how
     * many slots are visible, and which gets a solid color in landscape map mode.
     */
    private LinearLayout mapBackground = null;
    /**
     * Set from the configuration at construction and to the toggled value on each fold click, so
     * it can run ahead of isHWMode until changeHWMode is called.
     */
    public boolean isSaveHWMode; // 전체 View 고속도로 서브 노출 여부를 저장하는 변수
    public boolean touchEnabled;

    /**
     * Parent of the map-mode slots mapS, mapM and mapL; applyStyles hides both parents and then
     * shows exactly one of mapLayout and highMapLayout.
     */
    private LinearLayout mapLayout = null;
    /**
     * Parent of the highway-mode slots mapSH, mapMH and mapLH.
     */
    private LinearLayout highMapLayout = null;
    /**
     * Slot containers hold the same child ids, so the find*SubViews methods search inside one
     * container to get that slot's widgets; the margin views are spacers shown and hidden together
     * with their slot, and the large slot has none.
     */
    private View mapS = null;
    private View mapSMargin = null;
    private View mapM = null;
    private View mapMMargin = null;
    private View mapL = null;
    /**
     * Gets a shadow drawable only in landscape map mode at night; setFrame clears it in every
     * other case.
     */
    private View subViewShadow;
    private View mapSH = null;
    private View mapSHMargin = null;
    private View mapMH = null;
    private View mapMHMargin = null;
    private View mapLH = null;

    /**
     * Per-slot lifecycle: bindSubView marks a filled slot IN, overrideShow turns IN into EXIST on
     * its next pass, and setHWRG marks slots beyond the list length OUT so overrideShow clears
     * them.
     */
    private SubViewState smallViewState = SubViewState.KNHWInfoSubViewSt_OUT;
    private SubViewState middleViewState = SubViewState.KNHWInfoSubViewSt_OUT;
    private SubViewState largeViewState = SubViewState.KNHWInfoSubViewSt_OUT;

    // SubViews
    private LinearLayout guideLayout = null;
    /**
     * The guide layout is made visible only when exactly one entry is shown in landscape map mode.
     */
    private TextView guideText = null;

    /**
     * Widgets of the small slot, found inside mapS or mapSH depending on the mode and nulled by
     * applyStyles before each lookup.
     */
    private RelativeLayout smallLayout = null;
    private ImageView smallTypeImage = null;
    private TextView smallNameText = null;
    private KNDistStyledTextView smallDistText = null;
    private ImageView smallTrafficImage = null;
    private ImageView smallGasImage = null;
    private TextView smallTimeText = null;
    private TextView smallTollFareText = null;
    private TextView smallGasCostText = null;

    /**
     * Widgets of the middle slot, found inside mapM or mapMH depending on the mode.
     */
    private RelativeLayout middleLayout = null;
    private ImageView middleTypeImage = null;
    private TextView middleNameText = null;
    private KNDistStyledTextView middleDistText = null;
    private ImageView middleTrafficImage = null;
    private ImageView middleGasImage = null;
    private TextView middleTimeText = null;
    private TextView middleTollFareText = null;
    private TextView middleGasCostText = null;

    /**
     * Widgets of the large slot, found inside mapL or mapLH depending on the mode.
     */
    private RelativeLayout largeLayout = null;
    private ImageView largeTypeImage = null;
    private TextView largeNameText = null;
    private KNDistStyledTextView largeDistText = null;
    private ImageView largeTrafficImage = null;
    private ImageView largeGasImage = null;
    private TextView largeTimeText = null;
    private TextView largeTollFareText = null;
    private TextView largeGasCostText = null;

    /**
     * Current target widgets: bindSubView points these at one slot's widgets before filling them,
     * so the type switch writes into whichever slot the index chose.
     */
    private ImageView gasImage;
    private ImageView typeImage;
    private TextView nameText;
    private TextView gasCostText;
    private TextView tollFareText;
    private KNDistStyledTextView distText;
    private TextView timeText;
    private ImageView trafficStateImage;

    /**
     * Inflated kn_navi_hw_info_view tree; it is rebuilt on configuration change, which replaces
     * every view reference found from it.
     */
    private View rootView;

    /**
     * Both constructors seed the applied and the saved highway mode from the SDK configuration;
     * inflation waits until initialize.
     */
    public KNNaviViewComponent_HWInfoView(Context context) {
        super(context);
        isHWMode = KNSdk.getInstance().getKNConfiguration().useHighwayMode;
        isSaveHWMode = KNSdk.getInstance().getKNConfiguration().useHighwayMode;
    }

    public KNNaviViewComponent_HWInfoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        isHWMode = KNSdk.getInstance().getKNConfiguration().useHighwayMode;
        isSaveHWMode = KNSdk.getInstance().getKNConfiguration().useHighwayMode;
    }

    /**
     * Facility kinds carried in the bundle's type field, each tied to a type icon in bindSubView.
     */
    public enum SubViewType {
        KNHWInfoSubViewType_SA(0),
        KNHWInfoSubViewType_TG(1),
        KNHWInfoSubViewType_IC(2),
        KNHWInfoSubViewType_JC(3),
        KNHWInfoSubViewType_HTG(4);
        private int value;
        SubViewType(int value) { this.value = value; }

        public static SubViewType fromInteger(int value) {
            switch (value) {
                case 0: return KNHWInfoSubViewType_SA;
                case 1: return KNHWInfoSubViewType_TG;
                case 2: return KNHWInfoSubViewType_IC;
                case 3: return KNHWInfoSubViewType_JC;
                case 4: return KNHWInfoSubViewType_HTG;
            }
            // Any code outside 0..4, e.g. 9, falls back to IC.
            return KNHWInfoSubViewType_IC;
        }

        public int getValue() { return value; }

    }

    /**
     * Slot states read by overrideShow: IN means just bound, EXIST means already on screen, OUT
     * means the list no longer reaches this slot.
     */
    public enum SubViewState {
        KNHWInfoSubViewSt_IN(0),
        KNHWInfoSubViewSt_EXIST(1),
        KNHWInfoSubViewSt_OUT(2);

        private int value;
        SubViewState(int value) { this.value = value; }
        public int getValue() { return value; }
    }

    /**
     * Fills one slot from a bundle: index 0 is large, 1 middle, 2 small; any other index or a null
     * bundle returns before changing anything. The slot's container, and its spacer if it has one,
     * is shown in the active mode's set and its state set to IN. applyStyles must have run for the
     * current mode so the slot fields point into the visible set.
     */
    private void bindSubView(Bundle bundle, int index) {
        if(bundle == null)
            return;

        if (index == 0) {
            gasImage = largeGasImage;
            typeImage = largeTypeImage;
            nameText = largeNameText;
            gasCostText = largeGasCostText;
            tollFareText = largeTollFareText;
            distText = largeDistText;
            timeText = largeTimeText;
            trafficStateImage = largeTrafficImage;

            largeViewState = SubViewState.KNHWInfoSubViewSt_IN;
            if(isHWMode)
                mapLH.setVisibility(View.VISIBLE);
            else
                mapL.setVisibility(View.VISIBLE);
        } else if (index == 1) {
            gasImage = middleGasImage;
            typeImage = middleTypeImage;
            nameText = middleNameText;
            gasCostText = middleGasCostText;
            tollFareText = middleTollFareText;
            distText = middleDistText;
            timeText = middleTimeText;
            trafficStateImage = middleTrafficImage;

            middleViewState = SubViewState.KNHWInfoSubViewSt_IN;
            if(isHWMode) {
                mapMH.setVisibility(View.VISIBLE);
                mapMHMargin.setVisibility(View.VISIBLE);
            } else {
                mapM.setVisibility(View.VISIBLE);
                mapMMargin.setVisibility(View.VISIBLE);
            }
        } else if (index == 2) {
            gasImage = smallGasImage;
            typeImage = smallTypeImage;
            nameText = smallNameText;
            gasCostText = smallGasCostText;
            tollFareText = smallTollFareText;
            distText = smallDistText;
            timeText = smallTimeText;
            trafficStateImage = smallTrafficImage;

            smallViewState = SubViewState.KNHWInfoSubViewSt_IN;
            if (isHWMode) {
                mapSH.setVisibility(View.VISIBLE);
                mapSHMargin.setVisibility(View.VISIBLE);
            } else {
                mapS.setVisibility(View.VISIBLE);
                mapSMargin.setVisibility(View.VISIBLE);
            }
        } else
            return;

        // The type decides which extra fields apply and, for SA, TG, IC and JC, which type icon
        // resource name is used.
        SubViewType type = SubViewType.fromInteger(bundle.getInt("type"));
        String resId = null;
        switch (type) {
            case KNHWInfoSubViewType_SA:
                tollFareText.setText("");
                // Gas codes are read by their tens digit: codes above 10 use code/10, e.g. 25
                // gives 2; a digit other than 1, 2, 3, 4 or 7 becomes 6, e.g. 53 gives 6; codes of
                // 10 or less leave gasType at -1 and hide the icon.
                int gasType = -1;
                int gasCode = bundle.getInt("gas_type");
                if (gasCode > 10) {
                    gasType = gasCode / 10;
                    if (gasType != 1 && gasType != 2 && gasType != 3 && gasType != 4 && gasType != 7)
                        gasType = 6; // unknown
                }

                // The gas icon appears only in highway mode; in map mode this always falls to the
                // else branch, which clears and hides the icon.
                if(gasType > 0 && isHWMode) {
                    if (gasImage != null) {
                        if (gasImage.getVisibility() != View.VISIBLE)
                            gasImage.setVisibility(View.VISIBLE);

                        // With LPG configured, the catch-all value 6 becomes 0, so the bitmap name
                        // ends in _0 instead of _6.
                        if (KNSdk.getInstance().getKNConfiguration().gasType == KNConfiguration.GasType.KNConfigurationGasType_LPG && gasType == 6)
                            gasType = 0; // LPG
                        gasImage.setImageBitmap(mImagePool.getBitmap("kn_navi_view_component_hw_info_sub_view_gas_" + gasType));

                        if (gasCostText != null)
                            gasCostText.setText("");
                    }
                } else if (gasImage != null) {
                    gasImage.setImageBitmap(null);
                    gasImage.setVisibility(View.GONE);
                }
                resId = "kn_navi_view_component_hw_info_sub_view_type_sa";
                break;
            case KNHWInfoSubViewType_TG:
                gasImage.setImageBitmap(null);
                gasImage.setVisibility(View.GONE);
                gasCostText.setText("");
                // The fare field is multiplied by 10 before formatting, e.g. toll_fare 250 is
                // shown through KNToCostStr(2500); a zero or negative fare clears the text.
                int fare = bundle.getInt("toll_fare");
                fare *= 10;
                if (tollFareText != null) {
                    if (fare > 0)
                        tollFareText.setText(NaviUtil.KNToCostStr(fare));
                    else
                        tollFareText.setText("");
                }
                resId = "kn_navi_view_component_hw_info_sub_view_type_tg";
                break;
            case KNHWInfoSubViewType_IC:
                gasImage.setImageBitmap(null);
                gasImage.setVisibility(View.GONE);
                tollFareText.setText("");
                gasCostText.setText("");

                resId = "kn_navi_view_component_hw_info_sub_view_type_ic";
                break;
            case KNHWInfoSubViewType_JC:
                gasImage.setImageBitmap(null);
                gasImage.setVisibility(View.GONE);
                tollFareText.setText("");
                gasCostText.setText("");

                resId = "kn_navi_view_component_hw_info_sub_view_type_jc";
                break;
            // HTG leaves resId null, so the type icon below is hidden for it, while its fare is
            // shown the same way as TG.
            case KNHWInfoSubViewType_HTG:
                gasImage.setImageBitmap(null);
                gasImage.setVisibility(View.GONE);
                gasCostText.setText("");
                int tfare = bundle.getInt("toll_fare");
                tfare *= 10;
                if (tollFareText != null) {
                    if (tfare > 0)
                        tollFareText.setText(NaviUtil.KNToCostStr(tfare));
                    else
                        tollFareText.setText("");
                }
                break;
            default:
                break;
        }

        // A null resId, which only HTG produces, hides the type icon.
        if (typeImage != null && resId != null) {
            typeImage.setImageBitmap(mImagePool.getBitmap(resId));
            typeImage.setVisibility(View.VISIBLE);
        } else
            typeImage.setVisibility(View.GONE);

        // The name is shown as given and remain_dist is passed to setDist unchanged.
        if (nameText != null)
            nameText.setText(bundle.getString("name"));
        if (distText != null)
            distText.setDist(bundle.getInt("remain_dist"));

        if (timeText != null) {
            // remain_time is in seconds and truncated to whole minutes, e.g. 59 gives 0 and 150
            // gives 2; a zero-minute string, with or without the space, is replaced by the
            // under-one-minute label.
            int min = bundle.getInt("remain_time") / 60;
            String time = NaviUtil.KNToTimeStr(min);
            if (time.equalsIgnoreCase("0 분") || time.equalsIgnoreCase("0분"))
                time = "1분 미만";
            timeText.setText(time);
        }

        int resIdTraffic;
        // A missing traf_st defaults to 4; 0 and 6 share the st_0 background, 1 to 3 use their
        // own, and every other value (4, 5, 7 and up, negatives) uses st_4.
        switch (bundle.getInt("traf_st" , 4)) {
            case 0: resIdTraffic = DrawableRes.kn_navi_view_component_hw_info_sub_view_traffic_st_0_bg; break;
            case 1: resIdTraffic = DrawableRes.kn_navi_view_component_hw_info_sub_view_traffic_st_1_bg; break;
            case 2: resIdTraffic = DrawableRes.kn_navi_view_component_hw_info_sub_view_traffic_st_2_bg; break;
            case 3: resIdTraffic = DrawableRes.kn_navi_view_component_hw_info_sub_view_traffic_st_3_bg; break;
            case 6: resIdTraffic = DrawableRes.kn_navi_view_component_hw_info_sub_view_traffic_st_0_bg; break;
            default: resIdTraffic = DrawableRes.kn_navi_view_component_hw_info_sub_view_traffic_st_4_bg; break;
        }
        if (trafficStateImage != null)
            trafficStateImage.setBackgroundResource(resIdTraffic);
    }

    /**
     * Finds the two spacers that setFrame resizes and the shadow strip it restyles.
     */
    private void findMarginViews(View view) {
        topMarginLayout = view.findViewById(IdRes.topmargin_layout);
        bottomMarginLayout = view.findViewById(IdRes.bottommargin_layout);
        subViewShadow = view.findViewById(IdRes.kn_navi_hw_info_view_subview_layout_shadow);
    }

    /**
     * Repoints the slot widget fields at the active layout set and restyles them. All slot fields
     * are nulled first so nothing keeps referring to the hidden set, then one parent layout is
     * shown and its three containers searched. It must run before the list is re-bound, since
     * bindSubView writes through these fields; synchronized keeps the field swap from interleaving
     * across calls on this instance.
     */
    private synchronized void applyStyles() {
        findSmallSubViews(null); findMiddleSubViews(null); findLargeSubViews(null);  // reset sub view references

        mapLayout.setVisibility(GONE);
        highMapLayout.setVisibility(GONE);

        boolean bPortrait = delegate.isPortrait();

        if(isHWMode) {
            highMapLayout.setVisibility(VISIBLE);

            findSmallSubViews(mapSH);
            findMiddleSubViews(mapMH);
            findLargeSubViews(mapLH);
        } else {
            mapLayout.setVisibility(VISIBLE);

            findSmallSubViews(mapS);
            findMiddleSubViews(mapM);
            findLargeSubViews(mapL);
        }

        // Map-mode distance sizes depend on orientation and density: portrait and screens below
        // DENSITY_XHIGH (320 dpi) get the smaller dimensions, e.g. the large distance uses
        // text_size_25 in portrait, text_size_26 in low-density landscape and text_size_30
        // otherwise; highway mode uses one fixed set.
        if (!isHWMode) {
            int densityDpi = getResources().getDisplayMetrics().densityDpi;
            boolean lowDensity = densityDpi < DisplayMetrics.DENSITY_XHIGH;

            smallDistText.setUnitStyle(KNSdk.getInstance().getTFRobotoMedium(), bPortrait || lowDensity ? getDimensionPixelSize(DimenRes.text_size_18) : getDimensionPixelSize(DimenRes.text_size_20));
            smallDistText.setTextSize(TypedValue.COMPLEX_UNIT_PX, bPortrait ? getResources().getDimension(DimenRes.text_size_20) : (lowDensity ? getResources().getDimension(DimenRes.text_size_20) : getResources().getDimension(DimenRes.text_size_22)));

            middleDistText.setUnitStyle(KNSdk.getInstance().getTFRobotoMedium(), bPortrait || lowDensity ? getDimensionPixelSize(DimenRes.text_size_20) : getDimensionPixelSize(DimenRes.text_size_22));
            middleDistText.setTextSize(TypedValue.COMPLEX_UNIT_PX, bPortrait ? getResources().getDimension(DimenRes.text_size_22) : (lowDensity ? getResources().getDimension(DimenRes.text_size_22) : getResources().getDimension(DimenRes.text_size_24)));

            largeDistText.setUnitStyle(KNSdk.getInstance().getTFRobotoMedium(), bPortrait || lowDensity ? getDimensionPixelSize(DimenRes.text_size_23) : getDimensionPixelSize(DimenRes.text_size_27));
            largeDistText.setTextSize(TypedValue.COMPLEX_UNIT_PX, bPortrait ? getResources().getDimension(DimenRes.text_size_25) : (lowDensity ? getResources().getDimension(DimenRes.text_size_26) : getResources().getDimension(DimenRes.text_size_30)));
        } else {
            smallDistText.setUnitStyle(KNSdk.getInstance().getTFRobotoMedium(), getDimensionPixelSize(DimenRes.text_size_18));
            smallDistText.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(DimenRes.text_size_20));

            middleDistText.setUnitStyle(KNSdk.getInstance().getTFRobotoMedium(), getDimensionPixelSize(DimenRes.text_size_21));
            middleDistText.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(DimenRes.text_size_23));

            largeDistText.setUnitStyle(KNSdk.getInstance().getTFRobotoMedium(),getDimensionPixelSize(DimenRes.text_size_24));
            largeDistText.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(DimenRes.text_size_27));
        }

        smallDistText.setTypeface(KNSdk.getInstance().getTFRobotoMedium());
        middleDistText.setTypeface(KNSdk.getInstance().getTFRobotoMedium());
        largeDistText.setTypeface(KNSdk.getInstance().getTFRobotoMedium());

        // Portrait map mode and highway mode use slot drawables with dark variants; landscape map
        // mode paints solid colors, swapping the small and large colors between night and day
        // while the middle color stays the same.
        if(!isHWMode) {
            if(bPortrait) {
                smallLayout.setBackgroundResource(nightMode ? DrawableRes.kn_navi_view_component_hw_info_sub_view_bg_d_h_small_dark : DrawableRes.kn_navi_view_component_hw_info_sub_view_bg_d_h_small);
                middleLayout.setBackgroundResource(nightMode ? DrawableRes.kn_navi_view_component_hw_info_sub_view_bg_d_h_middle_dark : DrawableRes.kn_navi_view_component_hw_info_sub_view_bg_d_h_middle);
                largeLayout.setBackgroundResource(nightMode ? DrawableRes.kn_navi_view_component_hw_info_sub_view_bg_d_h_large_dark : DrawableRes.kn_navi_view_component_hw_info_sub_view_bg_d_h_large);
            } else {
                smallLayout.setBackgroundColor(nightMode ? 0xFF31353B : 0xFF4E555D);
                middleLayout.setBackgroundColor(0xFF3C4249);
                largeLayout.setBackgroundColor(nightMode ? 0xFF4E555D : 0xFF31353B);
            }
        } else {
            smallLayout.setBackgroundResource(nightMode ? DrawableRes.kn_navi_view_component_hw_small_bg_dark : DrawableRes.kn_navi_view_component_hw_small_bg);
            middleLayout.setBackgroundResource(nightMode ? DrawableRes.kn_navi_view_component_hw_middle_bg_dark : DrawableRes.kn_navi_view_component_hw_middle_bg);
            largeLayout.setBackgroundResource(nightMode ? DrawableRes.kn_navi_view_component_hw_large_bg_dark : DrawableRes.kn_navi_view_component_hw_large_bg);
        }
    }

    /**
     * A click records the opposite of the current mode as the user's choice, persists it to the
     * configuration and asks the listener to switch. isHWMode itself is not changed here, so the
     * button image and the layout set stay as they are until changeHWMode is called.
     */
    private void initFoldButton(View view) {
        foldButton = (ImageView) view.findViewById(IdRes.kn_navi_hw_info_view_btn_fold);
        foldButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                isSaveHWMode = !isHWMode;                                           // 사용자가 의도한 값을 변수에 저장한다.
                KNSdk.getInstance().getKNConfiguration().setUseHighwayMode(isSaveHWMode);   // 사용자가 의도한 값을 Configuration에 반영한다.
                                                                                          // 전체 View가 변경값으로 노출 되기 전까지는 configuration값과 고속도로 서브 View 설정값(isHWMode)이 다를 수 있다.
                                                                                          // 그러므로 고속도로 변수를 사용할 때는 isHWMode를 체크한다.
                if (changeListener != null)
                    changeListener.needsToChangeHWMode(!isHWMode);

                // setFrame re-runs layout and re-binds the list with the still unchanged isHWMode.
                setFrame();
            }
        });

        updateFoldButtonImage();
    }

    /**
     * Highway mode shows the minify icon and map mode the extend icon, each with a dark variant at
     * night; nothing happens before the button is found.
     */
    private void updateFoldButtonImage() {
        if (foldButton != null) {
            String resId = null;
            if (isHWMode) {
                if (nightMode)
                    resId = "kn_navi_view_component_hw_info_sub_view_btn_minfy_dark";
                else
                    resId = "kn_navi_view_component_hw_info_sub_view_btn_minfy";
            } else {
                if (nightMode)
                    resId = "kn_navi_view_component_hw_info_sub_view_btn_extend_dark";
                else
                    resId = "kn_navi_view_component_hw_info_sub_view_btn_extend";
            }
            foldButton.setImageBitmap(mImagePool.getBitmap(resId));
        }
    }

    /**
     * Also finds the highway-mode spacers, which findHighwayMapViews hides, so this must run
     * before it in inflateLayout.
     */
    private void findSubViewLayouts(View view) {
        subViewLayout = (LinearLayout)view.findViewById(IdRes.kn_navi_hw_info_view_subview_layout);
        mapBackground = (LinearLayout)view.findViewById(IdRes.map_background);
        mapLayout = (LinearLayout)view.findViewById(IdRes.map_layout);
        highMapLayout = (LinearLayout)view.findViewById(IdRes.high_map_layout);
        mapSHMargin = view.findViewById(IdRes.map_s_h_margin);
        mapMHMargin = view.findViewById(IdRes.map_m_h_margin);
    }

    /**
     * In portrait the button sits under the top spacer with equal left and top margins; in
     * landscape it aligns to the top of the slot layout and is shifted right by the route guidance
     * width plus the margin. Passing 0 as the subject clears the rule used by the other
     * orientation.
     */
    private void updateFoldButtonLayout() {
        if (foldButton != null) {
            int statusH = 0;
            if (NaviUtil.getIsUpperLollipop())
                statusH = (int)getResources().getDimension(DimenRes.status_bar_height);
            else {
                if (delegate.isPortrait())
                    statusH = (int)getResources().getDimension(DimenRes.layout_navi_margin_10);
            }

            int rgViewTopMargin = getDimensionPixelSize(delegate.isPortrait() ? KN_NAVICOMPONENT_RGVIEW_H : DimenRes.layout_navi_margin_10);
            int rgViewMargin = getDimensionPixelSize(KN_NAVICOMPONENT_RGVIEW_LANDSCAPE_W);
            int insetTop = (int)getResources().getDimension(DimenRes.layout_navi_margin_7);
            int marginLeft = (int)getResources().getDimension(DimenRes.layout_navi_margin_10);
            int naviStatusArrowW = (int)getResources().getDimension(DimenRes.layout_navi_margin_11);
            int gpsTextViewW = (int)getResources().getDimension(DimenRes.layout_navi_margin_45);
            int buttonWidth = (int)getResources().getDimension(DimenRes.layout_navi_margin_53);

            RelativeLayout.LayoutParams btnLayout = new RelativeLayout.LayoutParams(buttonWidth, buttonWidth);
            if (delegate.isPortrait()) {
                btnLayout.addRule(RelativeLayout.BELOW, IdRes.topmargin_layout);
                btnLayout.addRule(RelativeLayout.ALIGN_TOP, 0);
            } else {
                btnLayout.addRule(RelativeLayout.BELOW, 0);
                btnLayout.addRule(RelativeLayout.ALIGN_TOP, IdRes.kn_navi_hw_info_view_subview_layout);
            }
            btnLayout.setMargins(delegate.isPortrait() ? marginLeft : rgViewMargin + marginLeft, delegate.isPortrait() ? marginLeft : insetTop, 0, 0);
            btnLayout.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
            foldButton.setLayoutParams(btnLayout);
        }
    }

    /**
     * Finds the map-mode slot containers and hides them all; bindSubView shows them one at a time
     * as entries arrive.
     */
    private void findMapViews(View view) {
        mapS = view.findViewById(IdRes.map_s);
        mapSMargin = view.findViewById(IdRes.map_s_margin);
        mapM = view.findViewById(IdRes.map_m);
        mapMMargin = view.findViewById(IdRes.map_m_margin);
        mapL = view.findViewById(IdRes.map_l);

        mapS.setVisibility(GONE);
        mapSMargin.setVisibility(GONE);
        mapM.setVisibility(GONE);
        mapMMargin.setVisibility(GONE);
        mapL.setVisibility(GONE);
    }

    /**
     * Builds the view tree in a fixed order: findHighwayMapViews relies on spacers found by
     * findSubViewLayouts, and setFrame at the end needs every reference found. The tree is
     * inflated unattached, then added to this view.
     */
    private void inflateLayout() {
        LayoutInflater inflater = (LayoutInflater)getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        rootView = inflater.inflate(LayoutRes.kn_navi_hw_info_view, this, false);
        findMarginViews(rootView);
        initFoldButton(rootView);
        findSubViewLayouts(rootView);
        findMapViews(rootView);
        findHighwayMapViews(rootView);
        findGuideViews(rootView);
        addView(rootView);

        setFrame();
    }

    /**
     * Mirrors findMapViews for the highway set; mapSHMargin and mapMHMargin must already be set by
     * findSubViewLayouts.
     */
    private void findHighwayMapViews(View view) {
        mapSH = view.findViewById(IdRes.map_s_h);
        mapMH= view.findViewById(IdRes.map_m_h);
        mapLH= view.findViewById(IdRes.map_l_h);

        mapSH.setVisibility(GONE);
        mapSHMargin.setVisibility(GONE);
        mapMH.setVisibility(GONE);
        mapMHMargin.setVisibility(GONE);
        mapLH.setVisibility(GONE);
    }

    /**
     * The guide starts hidden; setHWRG decides when it shows.
     */
    private void findGuideViews(View view) {
        guideLayout = (LinearLayout)view.findViewById(IdRes.guide_layout);
        guideLayout.setVisibility(GONE);

        guideText = (TextView)view.findViewById(IdRes.guide_text);
        guideText.setTypeface(KNSdk.getInstance().getTFRobotoMedium());
    }

    /**
     * Looks up the small-slot widgets inside the given container; null clears all of them so
     * applyStyles can reset before a lookup.
     */
    private void findSmallSubViews(View view) {
        if(view != null) {
            smallLayout = (RelativeLayout) view.findViewById(IdRes.kn_navi_hw_info_sub_view_main_layout);
            smallTypeImage = (ImageView) view.findViewById(IdRes.kn_navi_hw_info_sub_view_type_img);
            smallNameText = (TextView) view.findViewById(IdRes.kn_navi_hw_info_sub_view_txt_name);
            NaviUtil.setTypeFont(smallNameText, getContext());
            smallDistText = (KNDistStyledTextView) view.findViewById(IdRes.kn_navi_hw_info_sub_view_txt_dist);
            smallTrafficImage = (ImageView) view.findViewById(IdRes.kn_navi_hw_info_sub_view_traffic_st_img);
            smallGasImage = (ImageView) view.findViewById(IdRes.kn_navi_hw_info_sub_view_gas_img);
            smallTimeText = (TextView) view.findViewById(IdRes.kn_navi_hw_info_sub_view_txt_time);
            NaviUtil.setTypeFont(smallTimeText, getContext());
            smallTollFareText = (TextView) view.findViewById(IdRes.kn_navi_hw_info_sub_view_txt_tollfare);
            NaviUtil.setTypeFont(smallTollFareText, getContext());
            smallGasCostText = (TextView) view.findViewById(IdRes.kn_navi_hw_info_sub_view_txt_gas_cost);
            NaviUtil.setTypeFont(smallGasCostText, getContext());
        } else {
            smallLayout = null;
            smallTypeImage = null;
            smallNameText = null;
            smallDistText = null;
            smallTrafficImage = null;
            smallGasImage = null;
            smallTimeText = null;
            smallTollFareText = null;
            smallGasCostText = null;
        }
    }

    /**
     * Same lookup and reset for the middle slot.
     */
    private void findMiddleSubViews(View view) {
        if(view != null) {
            middleLayout = (RelativeLayout) view.findViewById(IdRes.kn_navi_hw_info_sub_view_main_layout);
            middleTypeImage = (ImageView) view.findViewById(IdRes.kn_navi_hw_info_sub_view_type_img);
            middleNameText = (TextView) view.findViewById(IdRes.kn_navi_hw_info_sub_view_txt_name);
            NaviUtil.setTypeFont(middleNameText, getContext());
            middleDistText = (KNDistStyledTextView) view.findViewById(IdRes.kn_navi_hw_info_sub_view_txt_dist);
            middleTrafficImage = (ImageView) view.findViewById(IdRes.kn_navi_hw_info_sub_view_traffic_st_img);
            middleGasImage = (ImageView) view.findViewById(IdRes.kn_navi_hw_info_sub_view_gas_img);
            middleTimeText = (TextView) view.findViewById(IdRes.kn_navi_hw_info_sub_view_txt_time);
            NaviUtil.setTypeFont(middleTimeText, getContext());
            middleTollFareText = (TextView) view.findViewById(IdRes.kn_navi_hw_info_sub_view_txt_tollfare);
            NaviUtil.setTypeFont(middleTollFareText, getContext());
            middleGasCostText = (TextView) view.findViewById(IdRes.kn_navi_hw_info_sub_view_txt_gas_cost);
            NaviUtil.setTypeFont(middleGasCostText, getContext());
        } else {
            middleLayout = null;
            middleTypeImage = null;
            middleNameText = null;
            middleDistText = null;
            middleTrafficImage = null;
            middleGasImage = null;
            middleTimeText = null;
            middleTollFareText = null;
            middleGasCostText = null;
        }
    }

    /**
     * Same lookup and reset for the large slot.
     */
    private void findLargeSubViews(View view) {
        if(view != null) {
            largeLayout = (RelativeLayout) view.findViewById(IdRes.kn_navi_hw_info_sub_view_main_layout);
            largeTypeImage = (ImageView) view.findViewById(IdRes.kn_navi_hw_info_sub_view_type_img);
            largeNameText = (TextView) view.findViewById(IdRes.kn_navi_hw_info_sub_view_txt_name);
            NaviUtil.setTypeFont(largeNameText, getContext());
            largeDistText = (KNDistStyledTextView) view.findViewById(IdRes.kn_navi_hw_info_sub_view_txt_dist);
            largeTrafficImage = (ImageView) view.findViewById(IdRes.kn_navi_hw_info_sub_view_traffic_st_img);
            largeGasImage = (ImageView) view.findViewById(IdRes.kn_navi_hw_info_sub_view_gas_img);
            largeTimeText = (TextView) view.findViewById(IdRes.kn_navi_hw_info_sub_view_txt_time);
            NaviUtil.setTypeFont(largeTimeText, getContext());
            largeTollFareText = (TextView) view.findViewById(IdRes.kn_navi_hw_info_sub_view_txt_tollfare);
            NaviUtil.setTypeFont(largeTollFareText, getContext());
            largeGasCostText = (TextView) view.findViewById(IdRes.kn_navi_hw_info_sub_view_txt_gas_cost);
            NaviUtil.setTypeFont(largeGasCostText, getContext());
        } else {
            largeLayout = null;
            largeTypeImage = null;
            largeNameText = null;
            largeDistText = null;
            largeTrafficImage = null;
            largeGasImage = null;
            largeTimeText = null;
            largeTollFareText = null;
            largeGasCostText = null;
        }
    }

    /**
     * Show 상태 결정하기 위한 조건 함수
     */
    @Override
    protected boolean canShow() {
        // Only drive mode with at least one entry qualifies; a null or empty list fails.
        if (delegate.naviMode() == NaviTypes.NaviMode.kNNaviMode_Drive && (highwayInfoList != null && highwayInfoList.size() > 0))
            return true;
        return false;
    }

    /**
     * 고속도로 모드 설정값 변경 처리 및 frame setting(레이아웃 변경)
     */
    public void changeHWMode(boolean hwMode) {
        // Within this class, only the constructors and this method assign isHWMode; setFrame then
        // rebuilds the slot references and re-binds the stored list into the new layout set.
        isHWMode = hwMode;
        updateFoldButtonImage();
        setFrame();
    }

    /**
     * The listener may be null; every use checks for that.
     */
    public void initWithListener(HWInfoListener listener) {
        changeListener = listener;

    }

    /**
     * 컴포넌트 초기 호출 설정 함수
     */
    @Override
    protected void initialize(Context context, KNNaviDelegate delegate) {
        // Resets the flags, marks that a delegate is required and sets slide-in from the right for
        // both orientations before inflating; inflateLayout ends in setFrame, which reads
        // delegate.
        super.initialize(context, delegate);

        firstMode = false;
        touchEnabled = false;

        requireDelegate = true;

        appearActionPortrait = KNNaviViewComponent.AppearAction.KNNaviViewComponentAppearAction_FromRight;
        appearActionLandscape = KNNaviViewComponent.AppearAction.KNNaviViewComponentAppearAction_FromRight;
        inflateLayout();
    }

    /**
     * 주야간모드 변경시점에 호출되는 함수
     */
    @Override
    protected void nightMode(boolean mode) {
        // Repeated calls with the same value are ignored, so the button image and setFrame refresh
        // only on an actual switch.
        if (nightMode != mode) {
            nightMode = mode;
            updateFoldButtonImage();
            setFrame();
        }
    }

    @Override
    protected void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        // Discards and re-inflates the whole tree so layouts and dimensions for the new
        // configuration apply; setFrame at the end of inflation re-binds highwayInfoList into the
        // new views.
        removeAllViews();
        rootView = null;
        inflateLayout();
    }

    /**
     * 상태(Show/Hide) 변경 함수
     */
    public void overrideShow(boolean show, KNNaviDelegateState delegateState) {
        // When coming from hidden, every slot is marked EXIST before showing, and the listener
        // gets isHWMode only if the base show actually left the component shown.
        if (show) {                                             // show
            if (!this.show) {
                smallViewState = middleViewState = largeViewState = SubViewState.KNHWInfoSubViewSt_EXIST;

                super.show(show, delegateState);

                if(changeListener != null) {
                    changeListener.needsToChangeHWModeBg(this.show ? isHWMode : false);
                }
            } else {
                // While already shown, each slot is reconciled: IN becomes EXIST and OUT clears
                // the map-mode container, spacer and gas data. In portrait, removing the small
                // slot switches the background to the middle drawable and removing the middle or
                // large slot clears it.
                if (smallViewState != SubViewState.KNHWInfoSubViewSt_EXIST) {
                    if (smallViewState == SubViewState.KNHWInfoSubViewSt_IN)
                        smallViewState = SubViewState.KNHWInfoSubViewSt_EXIST;
                    else if (smallViewState == SubViewState.KNHWInfoSubViewSt_OUT) {
                        mapS.setVisibility(View.GONE);
                        mapSMargin.setVisibility(View.GONE);
                        smallGasImage.setImageBitmap(null);
                        smallGasCostText.setText("");
                        if(delegate.isPortrait()) {
                            mapBackground.setBackgroundResource(DrawableRes.kn_navi_view_component_hw_info_portrait_mapmode_bg_m);
                        }
                    }
                }

                if (middleViewState != SubViewState.KNHWInfoSubViewSt_EXIST) {
                    if (middleViewState == SubViewState.KNHWInfoSubViewSt_IN)
                        middleViewState = SubViewState.KNHWInfoSubViewSt_EXIST;
                    else if (middleViewState == SubViewState.KNHWInfoSubViewSt_OUT) {
                        mapM.setVisibility(View.GONE);
                        mapMMargin.setVisibility(View.GONE);
                        middleGasImage.setImageBitmap(null);
                        middleGasCostText.setText("");
                        if(delegate.isPortrait()) {
                            mapBackground.setBackgroundResource(0);
                        }
                    }
                }

                if (largeViewState != SubViewState.KNHWInfoSubViewSt_EXIST) {
                    if (largeViewState == SubViewState.KNHWInfoSubViewSt_IN)
                        largeViewState = SubViewState.KNHWInfoSubViewSt_EXIST;
                    else if (largeViewState == SubViewState.KNHWInfoSubViewSt_OUT) {
                        mapL.setVisibility(View.GONE);
                        largeGasImage.setImageBitmap(null);
                        largeGasCostText.setText("");
                        if(delegate.isPortrait()) {
                            mapBackground.setBackgroundResource(0);
                        }
                    }
                }

                // A list that became empty or a switch out of drive mode hides the component here
                // and resets the listener's background.
                if(!canShow()) {
                    super.show(false, delegateState);
                    if (changeListener != null) {
                        changeListener.needsToChangeHWModeBg(false);
                    }
                }
            }
        } else {                                                // hide
            // Hiding always resets the listener's background to non-highway.
            super.show(show, delegateState);

            if(changeListener != null) {
                changeListener.needsToChangeHWModeBg(false);
            }
        }
    }

    /**
     * Passing null to setHWRG drops the stored list and hides the component.
     */
    public void removeAllSubViews() {
        setHWRG(null);
    }

    /**
     * Only safety mode hides the slots; any other mode leaves visibility as it is.
     */
    public void safetyModeChange(NaviTypes.NaviMode naviMode) {
        if (naviMode == NaviTypes.NaviMode.kNNaviMode_Safety) // safetyMode일 때는 서브뷰를 전부 숨긴다.
            overrideShow(false, null);
    }

    /**
     * 레이아웃 변경 함수
     */
    @Override
    protected void setFrame() {
        // The listener removes itself after the next layout pass, so each setFrame call applies
        // the name ellipsizing once.
        getViewTreeObserver().addOnGlobalLayoutListener(globalLayoutListener);

        // Top spacer height: in portrait, the route guidance height plus the status bar height on
        // newer platforms or a fixed gap otherwise; in landscape, the status bar height on newer
        // platforms or 0.
        int marginHeight = (delegate.isPortrait() ? (getDimensionPixelSize(KN_NAVICOMPONENT_RGVIEW_PORTRAIT_H) +
                (NaviUtil.getIsUpperLollipop() ? delegate.getStatusBarHeight() : getDimensionPixelSize(KN_NAVICOMPONENT_RGVIEW_PORTRAIT_H_GAP))) :
                (NaviUtil.getIsUpperLollipop() ? delegate.getStatusBarHeight() : 0));
        RelativeLayout.LayoutParams rlayout = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, marginHeight);
        rlayout.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        topMarginLayout.setLayoutParams(rlayout);

        // The bottom spacer only takes height in landscape, where the bottom view overlaps the
        // screen.
        int marginBottomHeight = (delegate.isPortrait() ? 0 : getDimensionPixelSize(KN_NAVICOMPONENT_BOTTOMVIEW_LANDSCAPE_H));
        RelativeLayout.LayoutParams rBlayout = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, marginBottomHeight);
        rBlayout.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        bottomMarginLayout.setLayoutParams(rBlayout);

        // applyStyles must come before the re-bind below so setHWRG writes into the slot set of
        // the current mode.
        applyStyles();
        updateFoldButtonLayout();
        if (!isHWMode && !delegate.isPortrait() && nightMode) {
            subViewShadow.setBackgroundResource(DrawableRes.kn_navi_hw_info_view_landscape_default_shadow);
        } else {
            subViewShadow.setBackgroundResource(0);
        }
        if(highwayInfoList != null)
            setHWRG(highwayInfoList);

        if(changeListener != null) {
            changeListener.needsToChangeHWModeBg(isHWMode);
        }
    }

    /**
     * Stores the list and lays it onto the slots, then shows or hides through overrideShow; a null
     * list hides at once, while any non-null list, even an empty one, goes to overrideShow(true).
     */
    public void setHWRG(ArrayList<Bundle> infoList) {
        if (highwayInfoList != infoList)
            highwayInfoList = infoList;

        if (highwayInfoList != null) {
            int cnt = highwayInfoList.size();

            if (subViewLayout != null) {
                guideLayout.setVisibility(View.GONE);

                // Slots past the list length are hidden in both sets and marked OUT, cascading: 2
                // entries hide the small slot; 1 hides small and middle and shows the guide in
                // landscape map mode; 0 hides all three slots and the guide.
                if (cnt < 3) {
                    smallViewState = SubViewState.KNHWInfoSubViewSt_OUT;

                    mapSH.setVisibility(View.GONE);
                    mapSHMargin.setVisibility(View.GONE);

                    mapS.setVisibility(View.GONE);
                    mapSMargin.setVisibility(View.GONE);
                    guideLayout.setVisibility(View.GONE);

                    if (cnt < 2) {
                        middleViewState = SubViewState.KNHWInfoSubViewSt_OUT;

                        mapMH.setVisibility(View.GONE);
                        mapMHMargin.setVisibility(View.GONE);

                        mapM.setVisibility(View.GONE);
                        mapMMargin.setVisibility(View.GONE);

                        if (!isHWMode && !delegate.isPortrait()) {
                            guideLayout.setVisibility(View.VISIBLE);
                        } else {
                            guideLayout.setVisibility(View.GONE);
                        }

                        if (cnt < 1) {
                            largeViewState = SubViewState.KNHWInfoSubViewSt_OUT;

                            mapLH.setVisibility(View.GONE);

                            mapL.setVisibility(View.GONE);
                            guideLayout.setVisibility(View.GONE);
                        }
                    }
                }

                // Entry i goes to slot i (0 large, 1 middle, 2 small); bindSubView ignores entries
                // beyond the third, while idx counts positions from the end of the list.
                for (int i = 0; i < cnt; i++) {
                    Bundle eachInfo = highwayInfoList.get(i);
                    int idx = cnt  - 1 - i;
                    bindSubView(eachInfo, i);

                    // In portrait map mode the last iteration decides the background: 1 entry
                    // leaves none, 2 entries end at i=1 with idx 0 and use bg_l, 3 entries pass
                    // bg_m at i=1 (idx 1) and end with bg_l at i=2; landscape map mode paints a
                    // solid color that tracks night mode.
                    if (delegate.isPortrait() && !isHWMode) {
                        if (i == 0) {
                            mapBackground.setBackgroundResource(0);
                        } else {
                            if (idx == 1)
                                mapBackground.setBackgroundResource(DrawableRes.kn_navi_view_component_hw_info_portrait_mapmode_bg_m);
                            else
                                mapBackground.setBackgroundResource(DrawableRes.kn_navi_view_component_hw_info_portrait_mapmode_bg_l);
                        }
                    } else if (!delegate.isPortrait() && !isHWMode){
                        mapBackground.setBackgroundColor(nightMode ? 0xFF4E555D : 0xFF31353B);
                    }
                }
            }

            // overrideShow turns the slots just bound from IN to EXIST and clears the ones marked
            // OUT above.
            overrideShow(true, null);
        } else
            overrideShow(false, null);
    }

    /**
     * Hides the fold button while touch is on and shows it when off; the touchEnabled field is
     * left as it is.
     */
    public void touchEnabled(boolean on) {
        if (foldButton != null) {
            if (on) {
                if (foldButton.getVisibility() != View.GONE) {
                    foldButton.setVisibility(View.GONE);
                }
            } else if(foldButton.getVisibility() != View.VISIBLE){
                foldButton.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Runs once per setFrame: it removes itself with the API 16+ call or the older name, then sets
     * name ellipsizing for the current mode; highway mode scrolls long names as a marquee, which
     * only runs while the view is selected, and map mode cuts them with an ellipsis at the end.
     */
    private ViewTreeObserver.OnGlobalLayoutListener globalLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
        @Override
        public void onGlobalLayout() {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                getViewTreeObserver().removeOnGlobalLayoutListener(this);
            } else {
                getViewTreeObserver().removeGlobalOnLayoutListener(this);
            }
            if (smallNameText != null) {
                if (isHWMode) {
                    smallNameText.setEllipsize(TextUtils.TruncateAt.MARQUEE);
                    smallNameText.setSelected(true);
                } else {
                    smallNameText.setEllipsize(TextUtils.TruncateAt.END);
                    smallNameText.setSelected(false);
                }
            }
            if (middleNameText != null) {
                if (isHWMode) {
                    middleNameText.setEllipsize(TextUtils.TruncateAt.MARQUEE);
                    middleNameText.setSelected(true);
                } else {
                    middleNameText.setEllipsize(TextUtils.TruncateAt.END);
                    middleNameText.setSelected(false);
                }
            }
            if (largeNameText != null) {
                if (isHWMode) {
                    largeNameText.setEllipsize(TextUtils.TruncateAt.MARQUEE);
                    largeNameText.setSelected(true);
                } else {
                    largeNameText.setEllipsize(TextUtils.TruncateAt.END);
                    largeNameText.setSelected(false);
                }
            }
        }
    };

}
