/*
 * A list row that shows one recommended stop: either a fuel block with brand icon, fuel name,
 * price and cost or distance titles, or an electric text block, plus a formatted distance. Each
 * constructor inflates the item layout, binds its child views and adds it as the only child.
 * addData stores the item, fills texts and visibility through updateContent, then places the
 * distance text through updateLayoutParams. The fuel type comes from the global SDK configuration
 * on every call, not from the item. A configuration change re-runs only the layout placement, so
 * the shown data stays as it was.
 */
package com.kakao.KakaoNaviSDK.UI.View;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.kakao.KakaoNaviSDK.UI.Common.KNDistStyledTextView;

import rf.IdRes;
import rf.KNUtils;
import rf.LayoutRes;
import rf.NaviSdkContext;
import rf.ResourceString;

import sf.KNConfiguration;


public class KNNaviViewComponent_RecommendInfoView_ItemView extends RelativeLayout {
    /**
     * Stays null until addData is called; updateContent still switches the fuel and electric
     * blocks while it is null, then stops before touching any text.
     */
    private KNNaviViewComponent_RecommendInfoView.RecommendInfo itemData = null;

    // layouts
    private RelativeLayout baseLayout = null;
    private LinearLayout distLayout = null;
    private LinearLayout costLayout = null;
    private TextView costText = null;
    private ImageView iconImage = null;
    private TextView gasTypeText =null;
    private TextView gasPriceText = null;
    private KNDistStyledTextView distText = null;
    private RelativeLayout oilLayout = null;
    private TextView elecLayout = null;
    // constructor
    public KNNaviViewComponent_RecommendInfoView_ItemView(Context context) {
        super(context);
        initialize();
    }

    public KNNaviViewComponent_RecommendInfoView_ItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initialize();
    }

    // utils
    private int dpToPx(float dp) {
        // Uses the application context's display metrics rather than this view's context; the int
        // cast truncates, so 15dp at density 1.33 gives 19.95 and returns 19.
        Resources r = NaviSdkContext.getInstance().getApplicationContext().getResources();
        int px = (int) TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, dp, r.getDisplayMetrics());
        return px;
    }

    //update views with data
    private void updateContent() {
        // The block visibility is decided before the null check so the row matches the configured
        // fuel type even when it has no item yet.
        boolean isElec = (NaviSdkContext.getInstance().getKNConfiguration().gasType == KNConfiguration.GasType.KNConfigurationGasType_Electric);
        if(isElec)
        {
            elecLayout.setVisibility(View.VISIBLE);
            oilLayout.setVisibility(View.GONE);
        }
        else
        {
            elecLayout.setVisibility(View.GONE);
            oilLayout.setVisibility(View.VISIBLE);
        }
        if (this.itemData == null) {
            return;
        }
        if(!isElec)
        {
            // The brand value is appended straight after the prefix, so brand 3 looks up the
            // bitmap "kn_recommend_icon_03".
            Bitmap icon = NaviSdkContext.getInstance().getKNImagePool().getBitmap("kn_recommend_icon_0" + this.itemData.brand);
            iconImage.setImageBitmap(icon);
            gasPriceText.setText(String.format(getContext().getString(ResourceString.kn_recommend_price),this.itemData.price));
            // Diesel, gasoline, LPG and premium gasoline each map to their own label; any other
            // non-electric fuel type leaves the label empty.
            String strGas = (NaviSdkContext.getInstance().getKNConfiguration().gasType == KNConfiguration.GasType.KNConfigurationGasType_Diesel)?getContext().getString(ResourceString.kn_recommend_fuel_disel):
                    ((NaviSdkContext.getInstance().getKNConfiguration().gasType == KNConfiguration.GasType.KNConfigurationGasType_Gasoline)?getContext().getString(ResourceString.kn_recommend_fuel_gasolin):
                            ((NaviSdkContext.getInstance().getKNConfiguration().gasType == KNConfiguration.GasType.KNConfigurationGasType_LPG)?getContext().getString(ResourceString.kn_recommend_fuel_lpg):
                                    ((NaviSdkContext.getInstance().getKNConfiguration().gasType == KNConfiguration.GasType.KNConfigurationGasType_PremiumGasoline)?getContext().getString(ResourceString.kn_recommend_fuel_premium):"")));
            gasTypeText.setText(strGas);
            costText.setVisibility(View.VISIBLE);
            // show the distance and cost titles by the item's code
            if (this.itemData.code == KNNaviViewComponent_RecommendInfoView.DetailDataCode.KNDetailDataCodeCost) {
                distLayout.setVisibility(View.GONE);
                costLayout.setVisibility(View.VISIBLE);
                costText.setText(getContext().getString(ResourceString.kn_recommend_cost));
            }
            else if(this.itemData.code == KNNaviViewComponent_RecommendInfoView.DetailDataCode.KNDetailDataCodeDist){
                distLayout.setVisibility(View.VISIBLE);
                costLayout.setVisibility(View.GONE);
            }
            else if(this.itemData.code == KNNaviViewComponent_RecommendInfoView.DetailDataCode.KNDetailDataCodeCostDist){
                distLayout.setVisibility(View.VISIBLE);
                costLayout.setVisibility(View.VISIBLE);
                costText.setText(getContext().getString(ResourceString.kn_recommend_cost));
            }
            else if(this.itemData.code == KNNaviViewComponent_RecommendInfoView.DetailDataCode.KNDetailDataCode20Cost){
                distLayout.setVisibility(View.GONE);
                costLayout.setVisibility(View.VISIBLE);
                costText.setText(getContext().getString(ResourceString.kn_recommend_cost20));
            }
            else if(this.itemData.code == KNNaviViewComponent_RecommendInfoView.DetailDataCode.KNDetailDataCode20CostDist){
                distLayout.setVisibility(View.VISIBLE);
                costLayout.setVisibility(View.VISIBLE);
                costText.setText(getContext().getString(ResourceString.kn_recommend_cost20));
            }
            else{
                distLayout.setVisibility(View.GONE);
                costLayout.setVisibility(View.GONE);
            }
        }
        else{
            // On the electric path only the distance title is shown. The cost text is also hidden,
            // and the oil branch makes it visible again.
            elecLayout.setText(this.itemData.elect_type);
            distLayout.setVisibility(View.VISIBLE);
            costLayout.setVisibility(View.GONE);
            costText.setVisibility(View.GONE);
        }
        // Reached on both fuel paths, so the distance is refreshed whatever the item's code is.
        distText.setText(KNUtils.KNToDistStr(this.itemData.distance));
    }

    private void bindViews(View v) {
        // The later methods use these fields without null checks, so the inflated layout must
        // contain each id with the type it is cast to.
        baseLayout = (RelativeLayout)v.findViewById(IdRes.kn_recommend_item_base);
        distLayout = (LinearLayout)v.findViewById(IdRes.kn_recommend_title_image_layout_dist);
        costLayout = (LinearLayout)v.findViewById(IdRes.kn_recommend_title_image_layout_cost);
        costText  = (TextView)v.findViewById(IdRes.kn_recommend_title_image_text_cost);
        iconImage  = (ImageView)v.findViewById(IdRes.kn_navi_recommend_img_info_icon);
        gasTypeText = (TextView)v.findViewById(IdRes.kn_navi_recommend_txt_gas_type);
        gasPriceText = (TextView)v.findViewById(IdRes.kn_navi_recommend_txt_gas_price);
        distText = (KNDistStyledTextView)v.findViewById(IdRes.kn_navi_recommend_txt_distance);
        oilLayout = (RelativeLayout) v.findViewById(IdRes.kn_navi_recommend_oil_layout);
        elecLayout = (TextView)v.findViewById(IdRes.kn_navi_recommend_elec_layout);
    }

    //update layout params if needed.
    private void updateLayoutParams() {
        //check direction.
        int orientation = KNUtils.getScreenOrientation(NaviSdkContext.getInstance().getApplicationContext());
        // Only the value 0 from getScreenOrientation counts as portrait; every other value takes
        // the landscape branch.
        boolean portraitMode = (orientation == 0);
        // The existing params objects are edited in place and reapplied at the end, so rules added
        // on an earlier call persist unless a later branch overwrites them.
        LayoutParams paramsForDist = (LayoutParams) distText.getLayoutParams();
        LayoutParams paramsForElec = (LayoutParams) elecLayout.getLayoutParams();
        boolean isElec = (NaviSdkContext.getInstance().getKNConfiguration().gasType == KNConfiguration.GasType.KNConfigurationGasType_Electric);
        if (portraitMode) {
            // In portrait the distance is aligned to the title text's top and bottom and placed to
            // the right of the cost title block.
            paramsForDist.addRule(RelativeLayout.ALIGN_TOP, IdRes.kn_recommend_title_text);
            paramsForDist.addRule(RelativeLayout.ALIGN_BOTTOM, IdRes.kn_recommend_title_text);
            paramsForDist.addRule(RelativeLayout.RIGHT_OF, IdRes.kn_recommend_title_image_layout_cost);

            if(isElec)
            {
                // An anchor of 0 clears the LEFT_OF rule that the landscape branch sets, and the
                // selected state is turned off; both are reversed in landscape.
                paramsForDist.width = 0;
                paramsForElec.addRule(RelativeLayout.LEFT_OF,0);
                elecLayout.setSelected(false);
                elecLayout.setLayoutParams(paramsForElec);
            }
        }
        else {
            if(isElec)
            {
                paramsForDist.width = ViewGroup.LayoutParams.WRAP_CONTENT;
                paramsForDist.addRule(RelativeLayout.ALIGN_TOP, IdRes.kn_navi_recommend_elec_layout);
                paramsForDist.addRule(RelativeLayout.ALIGN_BOTTOM, IdRes.kn_navi_recommend_elec_layout);
                // An anchor of 0 removes the portrait RIGHT_OF rule so the distance can sit to the
                // right of the electric text instead of the cost block.
                paramsForDist.addRule(RelativeLayout.RIGHT_OF, 0);
                paramsForElec.addRule(RelativeLayout.LEFT_OF, IdRes.kn_navi_recommend_txt_distance);
                elecLayout.setSelected(true);
                elecLayout.setLayoutParams(paramsForElec);
            }
            else
            {
                // The electric text's params are not touched on this path, so any rule left from
                // an earlier electric call remains on them.
                paramsForDist.addRule(RelativeLayout.ALIGN_TOP, IdRes.kn_navi_recommend_oil_layout);
                paramsForDist.addRule(RelativeLayout.ALIGN_BOTTOM, IdRes.kn_navi_recommend_oil_layout);
                paramsForDist.addRule(RelativeLayout.RIGHT_OF, IdRes.kn_navi_recommend_oil_layout);
            }
        }
        distText.setLayoutParams(paramsForDist);
        // padding.
        baseLayout.setPadding(dpToPx(15),
                dpToPx(15),
                (portraitMode) ? dpToPx(15) : dpToPx(5),
                dpToPx(15));
    }

    // events
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Only placement is recomputed here; texts and visibility keep the values from the last
        // addData.
        updateLayoutParams();
    }

    // public

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /**
     * Content runs before placement so the distance text already holds its new value when its
     * rules change.
     */
    public void addData(KNNaviViewComponent_RecommendInfoView.RecommendInfo carType) {
        this.itemData = carType;
        updateContent();
        updateLayoutParams();
    }

    public void initialize() {
        // Inflating with attachToRoot false and then calling addView makes the inflated root a
        // single child whose XML layout params are resolved against this RelativeLayout.
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // inflate layout.
        View v = inflater.inflate(LayoutRes.kn_navi_recommend_item, this, false);

        // bind views in layout.
        bindViews(v);

        // add view to the part.
        this.addView(v);
    }
}
