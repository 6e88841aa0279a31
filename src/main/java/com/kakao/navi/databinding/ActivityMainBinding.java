/*
 * ViewBinding for the navigation home layout. inflate builds the view tree with no parent, and the
 * constructor looks up each named view by id. Each included sublayout is wrapped in its own nested
 * binding class. Main in turn wraps MainLocationSet, BeforeSetWrapper and AfterSetWrapper, so
 * callers reach a view as binding.main.mainLocationSet.tvFee. Every lookup searches only below the
 * view it is given, so the same id in two sublayouts is not mixed up.
 */
package com.kakao.navi.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.kakao.t.library.promotion.widget.PromotionBannerContainer;
import com.kakao.taxi.R;

/** Binding of the navigation home (layout navi_activity_main): toolbar, business tooltip and the main panel. */
public final class ActivityMainBinding implements ViewBinding {
  /**
   * The cast in the constructor requires the top element of navi_activity_main to be a
   * LinearLayout, or a ClassCastException is thrown.
   */
  @NonNull private final LinearLayout root;
  /**
   * Each field assignment casts the found view to the declared type, so a widget of another class
   * fails at construction.
   */
  @NonNull public final Toolbar toolbar;
  @NonNull public final BizTooltip bizTooltip;
  @NonNull public final Main main;

  private ActivityMainBinding(@NonNull View rootView) {
    root = (LinearLayout) rootView;
    toolbar = rootView.findViewById(R.id.toolbar);
    // BizTooltip casts this view to a FrameLayout.
    bizTooltip = new BizTooltip(rootView.findViewById(R.id.biz_tooltip));
    // Main casts this view to a LinearLayout and builds the three inner bindings from views found
    // inside it.
    main = new Main(rootView.findViewById(R.id.main));
  }

  @NonNull @Override public LinearLayout getRoot() { return root; }

  /**
   * Inflated with a null parent and not attached, so the caller must place getRoot() itself.
   */
  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    return new ActivityMainBinding(inflater.inflate(R.layout.navi_activity_main, null, false));
  }

  /** The views under biz_tooltip. */
  public static final class BizTooltip implements ViewBinding {
    @NonNull private final FrameLayout root;
    @NonNull public final TextView textTooltip;
    /**
     * text_tooltip is looked up only inside the tooltip's own subtree.
     */
    BizTooltip(@NonNull View rootView) {
      root = (FrameLayout) rootView;
      textTooltip = rootView.findViewById(R.id.text_tooltip);
    }
    @NonNull @Override public FrameLayout getRoot() { return root; }
  }

  /** The views under main_location_set. */
  public static final class MainLocationSet implements ViewBinding {
    /**
     * The route panel: via and end locations with their buttons, and a route info row of distance,
     * time and fee.
     */
    @NonNull private final LinearLayout root;
    @NonNull public final TextView tvViaLabel;
    @NonNull public final ImageView ivPath;
    @NonNull public final TextView tvViaLocation;
    @NonNull public final ImageView btnDelViaLocation;
    @NonNull public final View vwViaLocationDivider;
    @NonNull public final TextView tvEndLocation;
    @NonNull public final ImageView btnVoiceSearch;
    @NonNull public final ImageView btnAddViaLocation;
    @NonNull public final View vwRouteInfoDivider;
    @NonNull public final LinearLayout llRouteInfo;
    @NonNull public final TextView tvDistance;
    @NonNull public final TextView tvTime;
    @NonNull public final TextView tvFee;
    @NonNull public final TextView tvFeeForOverlow;
    /**
     * Every id is looked up inside main_location_set only.
     */
    MainLocationSet(@NonNull View rootView) {
      root = (LinearLayout) rootView;
      tvViaLabel = rootView.findViewById(R.id.tv_via_label);
      ivPath = rootView.findViewById(R.id.iv_path);
      tvViaLocation = rootView.findViewById(R.id.tv_via_location);
      btnDelViaLocation = rootView.findViewById(R.id.btn_del_via_location);
      vwViaLocationDivider = rootView.findViewById(R.id.vw_via_location_divider);
      tvEndLocation = rootView.findViewById(R.id.tv_end_location);
      btnVoiceSearch = rootView.findViewById(R.id.btn_voice_search);
      btnAddViaLocation = rootView.findViewById(R.id.btn_add_via_location);
      vwRouteInfoDivider = rootView.findViewById(R.id.vw_route_info_divider);
      llRouteInfo = rootView.findViewById(R.id.ll_route_info);
      tvDistance = rootView.findViewById(R.id.tv_distance);
      tvTime = rootView.findViewById(R.id.tv_time);
      tvFee = rootView.findViewById(R.id.tv_fee);
      tvFeeForOverlow = rootView.findViewById(R.id.tv_fee_for_overlow);
    }
    @NonNull @Override public LinearLayout getRoot() { return root; }
  }

  /** The views under before_set_wrapper. */
  public static final class BeforeSetWrapper implements ViewBinding {
    /**
     * The suggested-location row and the history list, with a divider between them.
     */
    @NonNull private final LinearLayout root;
    @NonNull public final LinearLayout llSuggestLocation;
    @NonNull public final TextView tvSuggestLocation;
    @NonNull public final View vwHistoryDivider;
    @NonNull public final RecyclerView rcvHistory;
    /**
     * The root is cast to a LinearLayout, and the four views are looked up below it.
     */
    BeforeSetWrapper(@NonNull View rootView) {
      root = (LinearLayout) rootView;
      llSuggestLocation = rootView.findViewById(R.id.ll_suggest_location);
      tvSuggestLocation = rootView.findViewById(R.id.tv_suggest_location);
      vwHistoryDivider = rootView.findViewById(R.id.vw_history_divider);
      rcvHistory = rootView.findViewById(R.id.rcv_history);
    }
    @NonNull @Override public LinearLayout getRoot() { return root; }
  }

  /** The views under after_set_wrapper. */
  public static final class AfterSetWrapper implements ViewBinding {
    /**
     * The guide option with its change button, the car class row and the hipass checkbox.
     */
    @NonNull private final LinearLayout root;
    @NonNull public final LinearLayout guideOption;
    @NonNull public final TextView tvGuideOption;
    @NonNull public final TextView btnGuideOptionChange;
    @NonNull public final LinearLayout llCarClass;
    @NonNull public final TextView tvCarClassOption;
    @NonNull public final LinearLayout llHipassOption;
    @NonNull public final CheckBox cbHipass;
    /**
     * The root is cast to a LinearLayout, and the seven views are looked up inside
     * after_set_wrapper only.
     */
    AfterSetWrapper(@NonNull View rootView) {
      root = (LinearLayout) rootView;
      guideOption = rootView.findViewById(R.id.guide_option);
      tvGuideOption = rootView.findViewById(R.id.tv_guide_option);
      btnGuideOptionChange = rootView.findViewById(R.id.btn_guide_option_change);
      llCarClass = rootView.findViewById(R.id.ll_car_class);
      tvCarClassOption = rootView.findViewById(R.id.tv_car_class_option);
      llHipassOption = rootView.findViewById(R.id.ll_hipass_option);
      cbHipass = rootView.findViewById(R.id.cb_hipass);
    }
    @NonNull @Override public LinearLayout getRoot() { return root; }
  }

  /** The views under main. */
  public static final class Main implements ViewBinding {
    /**
     * Holds the navigation button, the promotion banner and the three panels as nested bindings.
     */
    @NonNull private final LinearLayout root;
    @NonNull public final Button btnNaviButton;
    /**
     * The view with id vw_promotion_banner must be a PromotionBannerContainer.
     */
    @NonNull public final PromotionBannerContainer vwPromotionBanner;
    @NonNull public final MainLocationSet mainLocationSet;
    @NonNull public final BeforeSetWrapper beforeSetWrapper;
    @NonNull public final AfterSetWrapper afterSetWrapper;
    /**
     * Builds MainLocationSet, BeforeSetWrapper and AfterSetWrapper in that order. Each of them
     * casts its own root.
     */
    Main(@NonNull View rootView) {
      root = (LinearLayout) rootView;
      btnNaviButton = rootView.findViewById(R.id.btn_navi_button);
      vwPromotionBanner = rootView.findViewById(R.id.vw_promotion_banner);
      mainLocationSet = new MainLocationSet(rootView.findViewById(R.id.main_location_set));
      beforeSetWrapper = new BeforeSetWrapper(rootView.findViewById(R.id.before_set_wrapper));
      afterSetWrapper = new AfterSetWrapper(rootView.findViewById(R.id.after_set_wrapper));
    }
    @NonNull @Override public LinearLayout getRoot() { return root; }
  }
}
