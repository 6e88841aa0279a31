/*
 * Renders one highway facility row. setBundle fills the type icon, name, distance, time, toll or
 * fuel icon and traffic image from a Bundle, and setHWMode switches between two layouts. In HW
 * mode the distance sits beside the name, and the time, toll (TG rows) and service-area (SA rows)
 * texts show; otherwise the distance fills the line under the name and those texts hide. A mode
 * change calls updateLayout, which rewrites the child layout params and registers a one-shot
 * layout listener that sets the name's scrolling once the new layout is measured. Every child is
 * null-checked, so updates to an unbound child are skipped.
 */
package com.kakao.KakaoNaviSDK.UI.View;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.kakao.KakaoNaviSDK.UI.Common.KNDistStyledTextView;

import rf.IdRes;
import rf.KNUtils;
import rf.NaviSdkContext;

import rg.ImagePool;

import sf.KNConfiguration;

public class KNNaviViewComponent_HWInfoSubView extends RelativeLayout {
    /**
     * Facility kinds with fixed codes 0 to 3; the kind chooses the type icon and which extra text,
     * toll or service area, may appear.
     */
    public enum HWInfoSubViewType {
        KNHWInfoSubViewType_SA(0),
        KNHWInfoSubViewType_TG(1),
        KNHWInfoSubViewType_IC(2),
        KNHWInfoSubViewType_JC(3);

        private int value = 0;

        private HWInfoSubViewType(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }

        /**
         * Any code outside 0 to 3, such as 7 or -1, falls back to KNHWInfoSubViewType_IC, the same
         * default the type field starts with.
         */
        public static HWInfoSubViewType fromInteger(int value) {
            switch (value) {
                case 0: {
                    return KNHWInfoSubViewType_SA;
                }
                case 1: {
                    return KNHWInfoSubViewType_TG;
                }
                case 2: {
                    return KNHWInfoSubViewType_IC;
                }
                case 3: {
                    return KNHWInfoSubViewType_JC;
                }
            }
            return KNHWInfoSubViewType_IC;
        }
    };

    /**
     * Codes 0 to 2; this class only holds the value in the public status field, which starts as
     * KNHWInfoSubViewSt_OUT.
     */
    public enum HWInfoSubViewStatus {
        KNHWInfoSubViewSt_IN(0),		///< 진입
        KNHWInfoSubViewSt_EXIST(1),		///< 존재 (영속)
        KNHWInfoSubViewSt_OUT(2);		///< 벗어남

        private int value = 0;

        private HWInfoSubViewStatus(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }

    };

    private ImageView typeImage = null;
    private KNDistStyledTextView distText = null;
    private TextView timeText = null;
    private TextView nameText = null;
    private TextView tollText = null;
    private TextView serviceAreaText = null;
    private ImageView gasImage = null;
    private ImageView trafficStatusImage = null;

    /**
     * Last traffic code read; 4 is also the default when the bundle has no traf_st entry.
     */
    private int trafficStatus = 4;

    private ImagePool imagePool = null;

    /**
     * Starts false, so a first setHWMode(false) triggers no layout update.
     */
    private boolean hwMode;

    public HWInfoSubViewType type = HWInfoSubViewType.KNHWInfoSubViewType_IC;
    public HWInfoSubViewStatus status = HWInfoSubViewStatus.KNHWInfoSubViewSt_OUT;

    public int tag = -1;

    public KNNaviViewComponent_HWInfoSubView(Context context) {
        super(context);
    }

    public KNNaviViewComponent_HWInfoSubView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Anchors the name's right edge left of the distance text in HW mode, where they share a row,
     * otherwise left of the traffic image; addRule replaces any earlier LEFT_OF rule.
     */
    private void updateNameLayout() {
        if (nameText != null) {
            LayoutParams layoutParams= (LayoutParams) nameText.getLayoutParams();
            layoutParams.addRule(LEFT_OF, hwMode ? IdRes.kn_navi_hw_info_sub_view_txt_dist : IdRes.kn_navi_hw_info_sub_view_traffic_st_img);

            nameText.setLayoutParams(layoutParams);
        }

    }

    /**
     * Passing 0 to addRule clears a rule, so in HW mode the distance drops its RIGHT_OF and BELOW
     * anchors and wraps its width; otherwise it fills the width right of the type icon, below the
     * name.
     */
    private void updateDistLayout() {
        if (distText != null) {
            LayoutParams layoutParams= (LayoutParams) distText.getLayoutParams();

            layoutParams.width = hwMode ? LayoutParams.WRAP_CONTENT : LayoutParams.MATCH_PARENT;
            layoutParams.addRule(RIGHT_OF, hwMode ? 0 : IdRes.kn_navi_hw_info_sub_view_type_img);
            layoutParams.addRule(BELOW, !hwMode ? IdRes.kn_navi_hw_info_sub_view_txt_name : 0);
            distText.setLayoutParams(layoutParams);
        }
    }

    /**
     * The getVisibility checks avoid redundant setVisibility calls.
     */
    private void updateTimeVisibility() {

        if (timeText != null) {

            if (hwMode) {
                if (timeText.getVisibility() != View.VISIBLE) {
                    timeText.setVisibility(View.VISIBLE);
                }
            } else {
                if (timeText.getVisibility() != View.GONE) {
                    timeText.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * Shows the toll text only in HW mode on a KNHWInfoSubViewType_TG row, reading the current
     * type field.
     */
    private void updateTollVisibility() {

        if (timeText != null) {

            if (hwMode && type == HWInfoSubViewType.KNHWInfoSubViewType_TG) {
                if (tollText.getVisibility() != View.VISIBLE) {
                    tollText.setVisibility(View.VISIBLE);
                }
            } else {
                if (tollText.getVisibility() != View.GONE) {
                    tollText.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * Same rule for the service-area text on a KNHWInfoSubViewType_SA row.
     */
    private void updateServiceAreaVisibility() {
        if (timeText != null) {
            if (hwMode && type == HWInfoSubViewType.KNHWInfoSubViewType_SA) {
                if (serviceAreaText.getVisibility() != View.VISIBLE) {
                    serviceAreaText.setVisibility(View.VISIBLE);
                }
            } else {
                if (serviceAreaText.getVisibility() != View.GONE) {
                    serviceAreaText.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * Reads the keys type, gas_type, toll_fare, name, remain_dist, remain_time and traf_st; it
     * never reads hwMode, so visibility and layout are left to updateLayout.
     */
    private void setBundle(Bundle bundle) {
        String typeImageKey = null;

        type = HWInfoSubViewType.fromInteger(bundle.getInt("type"));

        switch (type) {
            case KNHWInfoSubViewType_SA: {
                // 주유소 여부
                int gas_mask = bundle.getInt("gas_type") / 10;

                if (gas_mask != 1 && gas_mask != 2 && gas_mask != 3 && gas_mask != 4 && gas_mask != 7) {
                    gas_mask = 6;
                }

                // After the fallback to 6, gas_mask is always positive, so every
                // KNHWInfoSubViewType_SA row sets a fuel icon.
                if (gas_mask > 0) {
                    if (gasImage != null) {
                        if (gasImage.getVisibility() != View.VISIBLE)
                            gasImage.setVisibility(View.VISIBLE);

                        int gasType = gas_mask;

                        KNConfiguration configuration = NaviSdkContext.getInstance().getKNConfiguration();
                        // With LPG configured, code 6 is swapped for 0, so the image key ends in
                        // _0 instead of _6.
                        if (configuration.gasType == KNConfiguration.GasType.KNConfigurationGasType_LPG && gasType == 6) {
                            gasType = 0;
                        }

                        gasImage.setImageBitmap(imagePool.getBitmap("kn_navi_view_component_hw_info_sub_view_gas_" + gasType));
                    }
                }

                typeImageKey = "kn_navi_view_component_hw_info_sub_view_type_sa";
            }
            break;
            case KNHWInfoSubViewType_TG: {
                // 통행료
                int toll = bundle.getInt("toll_fare") * 10;

                if (tollText != null) {
                    tollText.setText(KNUtils.KNToCostStr(toll));
                }

                typeImageKey = "kn_navi_view_component_hw_info_sub_view_type_tg";
            }
            break;
            case KNHWInfoSubViewType_IC: {
                typeImageKey = "kn_navi_view_component_hw_info_sub_view_type_ic";
            }
            break;
            case KNHWInfoSubViewType_JC: {
                typeImageKey = "kn_navi_view_component_hw_info_sub_view_type_jc";
            }
            break;
            default:
                break;
        }

        if (typeImage != null && typeImageKey != null) {
            typeImage.setImageBitmap(imagePool.getBitmap(typeImageKey));
        }

        if (nameText != null) {
            nameText.setText(bundle.getString("name"));
        }

        if (distText != null) {
            distText.setDist(bundle.getInt("remain_dist"));
        }

        if (timeText != null) {
            // remain_time is made non-negative, divided by 60 and rounded: 90 gives 2, 20 gives 0.
            String time = KNUtils.KNToTimeStr(Math.round(Math.abs(bundle.getInt("remain_time")) / 60.0f));
            // A zero result in either spacing becomes '1분 미만', so the label never shows zero;
            // setTime applies the same rule.
            if (time.equalsIgnoreCase("0 분") || time.equalsIgnoreCase("0분")) {
                time = "1분 미만";
            }
            timeText.setText(time);
        }

        trafficStatus = bundle.getInt("traf_st", 4);

        String trafficImageKey = null;

        // Codes 0 and 6 share the st_0 image, 1 to 3 each have their own, and any other code,
        // including 4 and 5, uses st_4.
        switch (trafficStatus) {
            case 0:
            case 6: {
                trafficImageKey = "kn_navi_view_component_hw_info_sub_view_traffic_st_0_bg";
            }
            break;
            case 1: {
                trafficImageKey = "kn_navi_view_component_hw_info_sub_view_traffic_st_1_bg";
            }
            break;
            case 2: {
                trafficImageKey = "kn_navi_view_component_hw_info_sub_view_traffic_st_2_bg";
            }
            break;
            case 3: {
                trafficImageKey = "kn_navi_view_component_hw_info_sub_view_traffic_st_3_bg";
            }
            break;
            default: {
                trafficImageKey = "kn_navi_view_component_hw_info_sub_view_traffic_st_4_bg";
            }
            break;
        }

        if (trafficStatusImage != null) {
            trafficStatusImage.setImageBitmap(imagePool.getBitmap(trafficImageKey));
        }
    }

    /**
     * The listener is added on every call and removes itself on its first callback, so the name's
     * scrolling is set once, after the param changes below are laid out.
     */
    protected void updateLayout() {
        getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
        updateDistLayout();
        updateNameLayout();
        updateTimeVisibility();
        updateTollVisibility();
        updateServiceAreaVisibility();
    }

    public void setDist(int dist) {
        if (distText != null) {
            distText.setDist(dist);
        }
    }

    /**
     * Lays out again only on an actual change.
     */
    public void setHWMode(boolean mode) {
        if (hwMode != mode) {
            hwMode = mode;
            updateLayout();
        }
    }

    /**
     * Formats a duration as setBundle formats remain_time, for updates between bundles.
     */
    public void setTime(int totalTime) {
        if (timeText != null) {
            String time = KNUtils.KNToTimeStr(Math.round(Math.abs(totalTime) / 60.0f));
            if (time.equalsIgnoreCase("0 분") || time.equalsIgnoreCase("0분")) {
                time = "1분 미만";
            }
            timeText.setText(time);
        }
    }

    /**
     * Runs after layout so the name's ellipsis fits its new width: a marquee in HW mode, which
     * only scrolls while selected, otherwise a trailing ellipsis.
     */
    private ViewTreeObserver.OnGlobalLayoutListener layoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
        @Override
        public void onGlobalLayout() {
            getViewTreeObserver().removeOnGlobalLayoutListener(this);
            if (nameText != null) {
                if (hwMode) {
                    nameText.setEllipsize(TextUtils.TruncateAt.MARQUEE);
                    nameText.setSelected(true);
                } else {
                    nameText.setEllipsize(TextUtils.TruncateAt.END);
                    nameText.setSelected(false);
                }
            }
        }
    };
}
