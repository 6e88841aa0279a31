/*
 * Shows one nearby point of interest as a navigation overlay panel. The panel holds its name,
 * address, distance, category icon, category-specific details and a button to route there.
 * setAroundInfoViewCategory stores the item, rebuilds every subview through updateContent, applies
 * the portrait or landscape frame and then shows the panel. canShow keeps the panel hidden while
 * no item is set. The item, its category and the guide list taken from it are shared with the
 * click handlers, which report taps to the listener set by initWithListener. Placement and subview
 * margins follow delegate.isPortrait().
 */
package com.kakao.KakaoNaviSDK.UI.View;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.kakao.KakaoNaviSDK.UI.Common.KNDistStyledTextView;
import com.kakao.KakaoNaviSDK.UI.Common.NaviTextView;

import rf.DimenRes;
import rf.DrawableRes;
import rf.IdRes;
import i.f.a.KNSdk;
import rf.LayoutRes;
import sf.KNConfiguration.GasType;
import i.f.a.a.b.NaviTypes;
import i.f.a.a.b.PoiItem;
import i.f.a.a.b.RouteDestination;
import i.f.a.a.c.AroundInfoListener;
import i.f.a.a.c.KNLayoutRes;
import i.f.a.a.c.KNNaviDelegate;
import navi.sdk.core.engine.poi.category.PoiCategoryCode;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class KNNaviViewComponent_AroundInfoView extends KNNaviViewComponent {
    //private
    private RelativeLayout mRlytBase;
    private ImageView mIvCategory;
    private NaviTextView mTvName;
    private NaviTextView mTvAddr;
    private KNDistStyledTextView mTvDistance;
    private RelativeLayout mRlytMore;

    private RelativeLayout mRlytOil;
    private NaviTextView mTvOil;
    private NaviTextView mTvOilPrice;
    private ImageView mIvGasSelf;
    private ImageView mIvGasWash;

    private RelativeLayout mRlytElectronic;

    private RelativeLayout mRlytParking;
    private LinearLayout mParkingContainer;
    private NaviTextView mTvParkingFirst;
    private NaviTextView mTvParkingSecond;
    private LinearLayout mParkingSecondContainer;
    private View mParkingLine;

    private RelativeLayout mRlytRestaurant;
    private NaviTextView mTvRestaurantInfo;

    private RelativeLayout mRlytNavi;
    private NaviTextView mTvNaviText;
    private LinearLayout mLlytClose;

    /**
     * Orientation flag last passed in by a caller; reLoadLayout does work only when a new value
     * differs from this one.
     */
    private boolean mbLayoutPortrait = false;

    /**
     * Guide entries of the current item; null when there is no item or its category is None, which
     * leaves the navigate button with nothing to do.
     */
    private ArrayList<RouteDestination> aListRouteDestination = null;
    /**
     * Category used for the name and icon when the item or its name is missing;
     * setAroundInfoViewCategory replaces null with None.
     */
    private PoiCategoryCode fallbackCategory = null;

    //interface
    public void initWithListener(AroundInfoListener listener){
        this.listener = listener;
    }

    //override
    @Override
    protected boolean canShow() {
        // With no item the panel cannot be shown, so show(true, ...) is turned into a hide.
        return poi != null;
    }

    @Override
    protected void initialize(Context context, KNNaviDelegate delegate) {
        // The base class sets up delegate first, which setFrame reads in the steps below.
        super.initialize(context, delegate);

        // The panel slides in from the top in portrait and from the right in landscape.
        appearActionPortrait = AppearAction.KNNaviViewComponentAppearAction_FromTop;
        appearActionLandscape = AppearAction.KNNaviViewComponentAppearAction_FromRight;


        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated with attachToRoot false and added explicitly, so this component is the root
        // that findViewById searches in bindViews.
        View view = inflater.inflate(LayoutRes.kn_navi_around_info_view, this, false);

        addView(view);

        // bindViews must run first, because setFrame, hideMoreSections and setClickListeners all
        // use the fields it fills.
        bindViews();
        setFrame();
        hideMoreSections();
        setClickListeners();
    }

    public void reLoadLayout(boolean bPortrait) {
        // A repeated call with the same flag does nothing; after a change, content and frame are
        // refreshed only when the delegate reports portrait.
        if (mbLayoutPortrait != bPortrait) {
            mbLayoutPortrait = bPortrait;
            if (delegate.isPortrait()) {
                updateContent();
                setFrame();
            }
        }
    }

    @Override
    protected void setFrame() {
        // The casts require this component and its parent to be laid out in a RelativeLayout.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) getLayoutParams();

        if(delegate.isPortrait()) {
            params.width = RelativeLayout.LayoutParams.MATCH_PARENT;

            final RelativeLayout rlyt = (RelativeLayout) ((RelativeLayout) getParent())
                    .findViewById(IdRes.navi_view_rg_view);
            // In portrait the panel sits under the route-guidance view while that view is visible,
            // otherwise it is pinned to the parent top.
            if (rlyt.getVisibility() == View.VISIBLE) {
                params.addRule(RelativeLayout.BELOW, IdRes.navi_view_rg_view);
                // addRule with 0 removes a rule, so each branch clears the rule the other branch
                // sets and BELOW and ALIGN_PARENT_TOP are never both active.
                params.addRule(RelativeLayout.ALIGN_PARENT_TOP, 0);
                params.topMargin = 0;
            } else {
                params.addRule(RelativeLayout.BELOW, 0);
                params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
                // From API 21 the top margin equals the status bar height; on older versions it is
                // 0.
                params.topMargin = Build.VERSION.SDK_INT >= 21 ? delegate.getStatusBarHeight() : 0;
            }
        } else {
            // In landscape the panel has a fixed width instead of the full parent width.
            params.width = getDimensionPixelSize(DimenRes.layout_navi_margin_265);

            params.addRule(RelativeLayout.BELOW, 0);
            params.addRule(RelativeLayout.ALIGN_PARENT_TOP);

            params.topMargin = Build.VERSION.SDK_INT >= 21 ? delegate.getStatusBarHeight() : 0;
        }

        setLayoutParams(params);

        params = (RelativeLayout.LayoutParams) mTvAddr.getLayoutParams();
        // Address and detail rows are indented by margin_31 in portrait and flush in landscape.
        params.leftMargin = delegate.isPortrait() ? getDimensionPixelSize(DimenRes
                .layout_navi_margin_31) : 0;
        mTvAddr.setLayoutParams(params);

        params = (RelativeLayout.LayoutParams) mRlytMore.getLayoutParams();
        params.leftMargin = delegate.isPortrait() ? getDimensionPixelSize(DimenRes
                .layout_navi_margin_31) : 0;
        mRlytMore.setLayoutParams(params);

        // The two parking charges sit side by side with a divider in portrait and are stacked
        // without the divider in landscape.
        mParkingContainer.setOrientation(delegate.isPortrait() ? LinearLayout.HORIZONTAL :
                LinearLayout.VERTICAL);
        mParkingLine.setVisibility(delegate.isPortrait() ? View.VISIBLE : View.GONE);

        mRlytBase.setBackgroundResource(delegate.isPortrait() ? DrawableRes
                .kn_around_info_bg_port : DrawableRes.kn_around_info_bg_land);
    }

    @Override
    public void show(boolean bShow, KNLayoutRes completion) {
        if (!canShow()) bShow = false;

        // Only a real change of state toggles visibility and runs completion; a call that repeats
        // the current state skips completion.
        if (show != bShow) {
            show = bShow;

            if (show) {
                if (getVisibility() != VISIBLE) setVisibility(VISIBLE);
            } else {
                if (getVisibility() != GONE) setVisibility(GONE);
            }
            if (completion != null) completion.Completion();
        }
    }

    //public
    public KNNaviViewComponent_AroundInfoView(Context context) {
        super(context);
    }
    public KNNaviViewComponent_AroundInfoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAroundInfoViewCategory(PoiItem item, boolean bLayoutPortrait, KNLayoutRes
            completion, PoiCategoryCode fallbackCategory) {
        // The fallback category is stored on every call, even when the item below is unchanged.
        this.fallbackCategory = fallbackCategory != null ? fallbackCategory : PoiCategoryCode.KNCategoryPoiCode_None;

        // Reference comparison: passing the same item again skips the content update, the frame,
        // the show and the completion callback, and the orientation flag is not stored.
        if (poi != item) {
            poi = item;
            category = poi != null ? poi.getCCode() : PoiCategoryCode.KNCategoryPoiCode_None;
            mbLayoutPortrait = bLayoutPortrait;

            updateContent();

            setFrame();
            show(true, completion);
        }
    }

    //private
    private AroundInfoListener listener = null;

    private PoiItem poi = null;
    private PoiCategoryCode category = PoiCategoryCode.KNCategoryPoiCode_None;

    private void bindViews() {
        mRlytBase = (RelativeLayout) findViewById(IdRes.kn_navi_around_info_base);
        mIvCategory = (ImageView) findViewById(IdRes.kn_navi_around_info_category_icon);
        mTvName = (NaviTextView) findViewById(IdRes.kn_navi_around_info_name);
        mTvAddr = (NaviTextView) findViewById(IdRes.kn_navi_around_info_addr);
        mTvDistance = (KNDistStyledTextView) findViewById(IdRes.kn_navi_around_info_distance);

        mRlytMore = (RelativeLayout) findViewById(IdRes.kn_navi_around_info_more);

        mRlytOil = (RelativeLayout) findViewById(IdRes.kn_navi_around_info_more_oil);
        mTvOil = (NaviTextView) findViewById(IdRes.kn_navi_around_info_more_oil_type);
        mTvOilPrice = (NaviTextView) findViewById(IdRes.kn_navi_around_info_more_oil_price);
        mIvGasSelf = (ImageView) findViewById(IdRes.kn_navi_around_info_more_oil_self);
        mIvGasWash = (ImageView) findViewById(IdRes.kn_navi_around_info_more_oil_wash);

        mRlytElectronic = (RelativeLayout) findViewById(IdRes
                .kn_navi_around_info_more_electronic);

        mRlytParking = (RelativeLayout) findViewById(IdRes
                .kn_navi_around_info_more_parking);
        mParkingContainer = (LinearLayout) findViewById(IdRes
                .kn_navi_around_info_more_parking_cont);
        mTvParkingFirst = (NaviTextView) findViewById(IdRes
                .kn_navi_around_info_more_parking_first);
        mTvParkingSecond = (NaviTextView) findViewById(IdRes
                .kn_navi_around_info_more_parking_second);
        mParkingSecondContainer = (LinearLayout) findViewById(IdRes
                .kn_navi_around_info_more_parking_second_cont);
        mParkingLine = findViewById(IdRes
                .kn_navi_around_info_more_parking_line);

        mRlytRestaurant = (RelativeLayout) findViewById(IdRes
                .kn_navi_around_info_more_restaurant);
        mTvRestaurantInfo = (NaviTextView) findViewById(IdRes
                .kn_navi_around_info_more_restaurant_info);
        mRlytNavi = (RelativeLayout) findViewById(IdRes.kn_navi_around_info_navigate);
        mTvNaviText = (NaviTextView) findViewById(IdRes.kn_navi_around_info_navigate_text);
        mLlytClose = (LinearLayout) findViewById(IdRes.kn_navi_around_info_close);
    }

    private void hideMoreSections() {
        mRlytOil.setVisibility(View.GONE);
        mRlytElectronic.setVisibility(View.GONE);
        mRlytParking.setVisibility(View.GONE);
        mRlytRestaurant.setVisibility(View.GONE);
    }

    private void setClickListeners() {
        // Nothing happens when the guide list is null or empty. Safety mode and parking or tag
        // items route through the goal callback, all other items through the other callback. Only
        // the first guide entry is passed on.
        mRlytNavi.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (aListRouteDestination != null && aListRouteDestination.size() > 0) {
                    if (delegate.naviMode() == NaviTypes.NaviMode.kNNaviMode_Safety) {
                        listener.naviAroundInfoViewNeedsToSetAsGoal(aListRouteDestination.get(0));
                    } else {
                        if (category == PoiCategoryCode.KNCategoryPoiCode_Parking || category ==
                                PoiCategoryCode.KNCategoryPoiCode_Tag) {
                            listener.naviAroundInfoViewNeedsToSetAsGoal(aListRouteDestination.get
                                    (0));
                        } else {
                            listener.naviAroundInfoViewNeedsToSetAs(aListRouteDestination.get(0));
                        }
                    }
                }
            }
        });

        mLlytClose.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.naviAroundInfoViewNeedsToClose();
            }
        });

        // Consumes taps so they do not reach the views underneath
        mRlytBase.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
    }

    private void updateContent() {
        // The guide list is dropped for category None, so such an item cannot be routed to.
        aListRouteDestination = poi != null ? (poi.getCCode() == PoiCategoryCode.KNCategoryPoiCode_None ? null :
                poi.mGuideList) : null;
        // Each setter takes the possibly null item and handles the empty case itself.
        setPoiName(poi);
        setAddress(poi);
        setDistance(poi);
        setCategoryImage(poi);
        setNavigateData(poi);
        setAdditionalInfo(poi);
    }

    private void setPoiName(PoiItem item) {
        // The fixed label comes from fallbackCategory, not from the item's category, and is used
        // when the item is missing or has an empty name. Categories without a label get empty
        // text.
        if (item != null && !TextUtils.isEmpty(item.mPoiName)) {
            mTvName.setText(item.mPoiName);
        } else {
            String strName;
            switch (fallbackCategory) {
                case KNCategoryPoiCode_Convenience:
                    strName = "편의점";
                    break;
                case KNCategoryPoiCode_GasSt:
                    strName = "충전소";
                    break;
                case KNCategoryPoiCode_OilSt:
                    strName = "주유소";
                    break;
                case KNCategoryPoiCode_Food:
                    strName = "음식점";
                    break;
                case KNCategoryPoiCode_Parking:
                    strName = "주차장";
                    break;
                default:
                    strName = "";
                    break;
            }
            mTvName.setText(strName);
        }
        mTvName.setSelected(true);
    }

    private void setAddress(PoiItem item) {
        if (item != null && !TextUtils.isEmpty(item.mAddress)) {
            mTvAddr.setText(item.mAddress);
        } else {
            // A fixed placeholder label is used when there is no item or its address is empty.
            mTvAddr.setText("주소정보 없음");
        }
    }

    private void setDistance(PoiItem item) {
        // Without an item the distance view is hidden and reset to 0, so no stale value remains.
        if (item != null) {
            mTvDistance.setVisibility(View.VISIBLE);
            mTvDistance.setDist(item.mDistance);
        } else {
            mTvDistance.setVisibility(View.GONE);
            mTvDistance.setDist(0);
        }
    }

    private void setCategoryImage(PoiItem item) {
        String imageName;
        // With an item the icon follows its category; without one it follows fallbackCategory,
        // where gas and oil map to fixed icons regardless of the configured gas type.
        if (item != null) {
            switch (category) {
                case KNCategoryPoiCode_Convenience:
                    imageName = "kn_navi_view_component_around_info_view_convenience";
                    break;
                case KNCategoryPoiCode_GasSt:
                case KNCategoryPoiCode_OilSt:
                case KNCategoryPoiCode_PowSt:
                case KNCategoryPoiCode_ChargeSt:
                    int nOilBrand = item.mOilBrand;
                    // Brands 0 and 6 fall back to a generic icon chosen by the configured gas type
                    if (nOilBrand == 0 || nOilBrand == 6) {
                        if (KNSdk.getInstance().getKNConfiguration().gasType == GasType
                                .KNConfigurationGasType_LPG) {
                            imageName = "kn_navi_view_component_around_info_view_gas_0";
                        } else {
                            imageName = "kn_navi_view_component_around_info_view_gas_6";
                        }
                    } else {
                        // Other brands select their own icon by number, e.g. brand 3 gives
                        // "kn_navi_view_component_around_info_view_gas_3".
                        imageName = String.format("kn_navi_view_component_around_info_view_gas_%d",
                                nOilBrand);
                    }
                    break;
                case KNCategoryPoiCode_Parking:
                    JSONObject jsonObject = item.mParkingLot;

                    // A parking lot whose JSON carries a non-empty link_url gets a different icon
                    // from a plain parking lot.
                    imageName = jsonObject != null && !TextUtils.isEmpty(jsonObject
                            .optString("link_url")) ? "kn_navi_view_component_around_info_view_tparking" : "kn_navi_view_component_around_info_view_parking";
                    break;
                case KNCategoryPoiCode_Food:
                    imageName = "kn_navi_view_component_around_info_view_food";
                    break;
                default:
                    imageName = "";
                    break;
            }
        } else {
            switch (fallbackCategory) {
                case KNCategoryPoiCode_Convenience:
                    imageName = "kn_navi_view_component_around_info_view_convenience";
                    break;
                case KNCategoryPoiCode_GasSt:
                    imageName = "kn_navi_view_component_around_info_view_gas_0";
                    break;
                case KNCategoryPoiCode_OilSt:
                    imageName = "kn_navi_view_component_around_info_view_gas_6";
                    break;
                case KNCategoryPoiCode_Food:
                    imageName = "kn_navi_view_component_around_info_view_food";
                    break;
                case KNCategoryPoiCode_Parking:
                    imageName = "kn_navi_view_component_around_info_view_parking";
                    break;
                default:
                    imageName = "";
                    break;
            }
        }

        // An empty name clears the icon instead of requesting a bitmap from the image pool.
        if (!TextUtils.isEmpty(imageName)) {
            mIvCategory.setImageBitmap(KNSdk.getInstance().getKNImagePool().getBitmap
                    (imageName, 1));
        } else {
            mIvCategory.setImageBitmap(null);
        }
    }

    private void setAdditionalInfo(PoiItem item) {
        // All detail sections are hidden first, so a section left over from a previous item does
        // not stay visible when the new item has none. Charge stations and other categories end
        // with every section hidden.
        mRlytOil.setVisibility(View.GONE);
        mRlytElectronic.setVisibility(View.GONE);
        mRlytParking.setVisibility(View.GONE);
        mRlytRestaurant.setVisibility(View.GONE);

        if (item == null) return;

        switch (item.getCCode()) {
            case KNCategoryPoiCode_GasSt:
            case KNCategoryPoiCode_OilSt:
                setPetrolData(item);
                break;
            case KNCategoryPoiCode_PowSt:
                setElectronicData(item);
                break;
            case KNCategoryPoiCode_Parking:
                setParkingData(item);
                break;
            case KNCategoryPoiCode_Food:
                setRestaurantData(item);
                break;
        }
    }

    private void setPetrolData(PoiItem item) {
        // Details require the item's detail flag and a placeType object; otherwise the section
        // stays hidden.
        if (!item.mDetailInfo || item.mPlaceType == null) {
            mRlytOil.setVisibility(View.GONE);
            return;
        }

        mRlytOil.setVisibility(View.VISIBLE);

        int nPrice = 0;
        String strGasType = "";

        // The price key follows the configured gas type. optInt returns 0 for a missing key, so a
        // missing price shows as 0 with the currency suffix.
        switch (KNSdk.getInstance().getKNConfiguration().gasType) {
            case KNConfigurationGasType_Gasoline:
                nPrice = item.mPlaceType.optInt("price_g");
                strGasType = "휘발유";
                break;
            case KNConfigurationGasType_Diesel:
                nPrice = item.mPlaceType.optInt("price_d");
                strGasType = "경유";
                break;
            case KNConfigurationGasType_LPG:
                nPrice = item.mPlaceType.optInt("price_l");
                strGasType = "LPG";
                break;
            case KNConfigurationGasType_PremiumGasoline:
                nPrice = item.mPlaceType.optInt("price_p");
                strGasType = "고급유";
                break;
        }

        // %,d adds grouping separators, e.g. a price of 1650 is shown as 1,650 followed by the
        // currency suffix.
        mTvOilPrice.setText(String.format("%,d원", nPrice));
        mTvOil.setText(strGasType);
        // optBoolean yields false for a missing key, so each badge is shown only when its flag is
        // explicitly true.
        mIvGasWash.setVisibility(item.mPlaceType.optBoolean("carwash") ? View.VISIBLE : View
                .GONE);
        mIvGasSelf.setVisibility(item.mPlaceType.optBoolean("self") ? View.VISIBLE : View.GONE);
    }

    private void setElectronicData(PoiItem item) {
        if (!item.mDetailInfo || item.mPlaceType == null) {
            mRlytElectronic.setVisibility(View.GONE);
            return;
        }

        mRlytElectronic.setVisibility(View.VISIBLE);
    }

    private void setParkingData(PoiItem item) {
        // Parking details need the detail flag and the parking lot JSON, and at least one entry in
        // charge_list.
        if (!item.mDetailInfo || item.mParkingLot == null) {
            mRlytParking.setVisibility(View.GONE);
            return;
        }

        JSONArray jsonArray = item.mParkingLot.optJSONArray("charge_list");
        int nCount = jsonArray != null ? jsonArray.length() : 0;

        if (nCount <= 0) {
            mRlytParking.setVisibility(View.GONE);
            return;
        }

        mRlytParking.setVisibility(View.VISIBLE);

        // The second row is shown only when there are two or more charges.
        if (nCount == 1) {
            mParkingSecondContainer.setVisibility(View.GONE);
        } else {
            mParkingSecondContainer.setVisibility(View.VISIBLE);
        }

        for (int i = 0; i < nCount; i++) {
            // At most two charges are displayed; e.g. three entries fill the first and second rows
            // and the third is ignored.
            if (i > 1) break;

            try {
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                // Each row is the charge name followed by the grouped value, e.g. name "30min" and
                // value 1000 give "30min 1,000" plus the currency suffix; an entry that is not a
                // JSON object is skipped.
                String strParking = String.format("%s %,d원", jsonObject.optString("name"),
                        jsonObject.optInt("value"));

                if (i == 0) {
                    mTvParkingFirst.setText(strParking);
                } else if (i == 1) {
                    mTvParkingSecond.setText(strParking);
                }
            } catch (Exception ignored) {

            }
        }
    }

    private void setRestaurantData(PoiItem item) {
        if (!item.mDetailInfo || item.mPlaceType == null) {
            mRlytRestaurant.setVisibility(View.GONE);
            return;
        }

        mRlytRestaurant.setVisibility(View.VISIBLE);

        String strTelephone = item.mTelNumber;

        // A non-null phone number takes priority; opening hours and holidays are shown only when
        // there is no phone number.
        if (strTelephone != null) {
            mTvRestaurantInfo.setText(strTelephone);
        } else {
            String strOpenHour = item.mPlaceType.optString("open_hour");
            String strTime = !TextUtils.isEmpty(strOpenHour) ? String.format("영업시간 %s",
                    strOpenHour) : "";
            String strClose = item.mPlaceType.optString("holiday");

            // With both values the hours and holiday go on two lines; with only a holiday that
            // line alone is shown; with only hours strTime is shown; with neither the text is
            // empty.
            if (!TextUtils.isEmpty(strClose)) {
                if (!TextUtils.isEmpty(strOpenHour)) {
                    mTvRestaurantInfo.setText(String.format("영업시간 %s \n 휴무 %s", strOpenHour,
                            strClose));
                } else {
                    mTvRestaurantInfo.setText(String.format("휴무 %s", strClose));
                }
            } else {
                mTvRestaurantInfo.setText(strTime);
            }
        }
    }

    private void setNavigateData(PoiItem item) {
        // Picks the label with the same rules as the navigate click handler, Safety mode or
        // parking or tag giving the destination label, so the two must be changed together; with
        // no item the destination label is used.
        if (item != null) {
            if (delegate.naviMode() == NaviTypes.NaviMode.kNNaviMode_Safety) {
                mTvNaviText.setText("목적지로 길안내");
            } else if (item.getCCode() == PoiCategoryCode.KNCategoryPoiCode_Parking || item.getCCode() ==
                    PoiCategoryCode.KNCategoryPoiCode_Tag) {
                mTvNaviText.setText("목적지로 길안내");
            } else {
                mTvNaviText.setText("경유지로 길안내");
            }
        } else {
            mTvNaviText.setText("목적지로 길안내");
        }
    }
}
