/*
 * Gives typed, final references to the views of the taxi_fragment_option_detail layout, so callers
 * can reach them without their own lookups. A caller either calls inflate, which inflates the
 * layout and hands its root to bind, or calls bind on a root it already has. bind looks up each
 * required child by id in a fixed order and wraps six included sub-layouts in their own binding
 * classes. It then passes everything to the private constructor, which also looks up three
 * reservation views that may be absent. If a required view is missing, bind stops at that id and
 * throws a NullPointerException that names it.
 */
package app.taxi.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.compose.ui.platform.ComposeView;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources3.LayoutRes;
import app.resources3.ViewIds;

/**
 * Every field is final and is set once in the private constructor. The only way to get an instance
 * is bind, either directly or through inflate. A binding therefore reflects the view tree as it
 * was at bind time and never looks anything up again.
 */
public final class TaxiFragmentOptionDetailBinding implements ViewBinding {
  /**
   * This is the same object that was passed to bind, cast to ConstraintLayout. It is private and
   * reachable only through getRoot. All the other views are descendants of it.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout amountArea;

  /**
   * A ConstraintLayout Barrier is a layout helper whose position follows the views it references.
   * It draws nothing, but bind still requires it, so removing it from the layout makes bind throw.
   */
  @NonNull
  public final Barrier barrier;

  @NonNull
  public final RelativeLayout bgDim;

  @NonNull
  public final RelativeLayout bgDimItemInfo;

  @NonNull
  public final TextView blackNoSupplyNoti;

  @NonNull
  public final TextView blueWaitOptionDesc;

  @NonNull
  public final ConstraintLayout blueWaitOptionLayout;

  @NonNull
  public final TextView blueWaitOptionNoneDesc;

  @NonNull
  public final ImageView blueWaitOptionNoneIcon;

  @NonNull
  public final LinearLayout blueWaitOptionNoneLayout;

  @NonNull
  public final FrameLayout blueWaitTooltip;

  @NonNull
  public final TextView blueWaitTooltipText;

  @NonNull
  public final ConstraintLayout boosterCallBtnLayout;

  @NonNull
  public final CheckBox boosterCallCheck;

  @NonNull
  public final TextView boosterCallDescriptionText;

  @NonNull
  public final ConstraintLayout boosterCheckBoxLayout;

  @NonNull
  public final TextView boosterTitleText;

  @NonNull
  public final TextView btnCall;

  @NonNull
  public final ImageView btnSelectedItemInfo;

  /**
   * This is not a view but a nested binding. bind builds it by calling
   * TaxiFragmentCombinationDetailBinding.bind on the view with id combination_layout. Its views
   * are reached as combinationLayout.<field>, and any checks that nested bind makes run during
   * this class's bind.
   */
  @NonNull
  public final TaxiFragmentCombinationDetailBinding combinationLayout;

  /**
   * This is a nested binding, built the same way from the view with id detail_item_wrapper.
   * Callers reach its views through its own fields, not through this class.
   */
  @NonNull
  public final TaxiViewItemDetailSelectBinding detailItemWrapper;

  @NonNull
  public final TextView discountPrice;

  @NonNull
  public final RelativeLayout divider2;

  @NonNull
  public final RelativeLayout divider3;

  @NonNull
  public final ImageView foldItem;

  /**
   * The four pay-panel Guideline fields are ConstraintLayout helpers that only position other
   * views. They are kept here because bind requires them, so a layout without any one of them
   * fails to bind.
   */
  @NonNull
  public final Guideline guideLinePayBottompannelVEnd;

  @NonNull
  public final Guideline guideLinePayBottompannelVStart;

  @NonNull
  public final Guideline guideLinePayToppannelVEnd;

  @NonNull
  public final Guideline guideLinePayToppannelVStart;

  @NonNull
  public final ConstraintLayout homeBottomPannelPayment;

  @NonNull
  public final ConstraintLayout homeBottomPayoptionBottom;

  @NonNull
  public final ConstraintLayout homeBottomPayoptionTop;

  @NonNull
  public final ImageView homeBtnShowAll;

  @NonNull
  public final Space homeBtnShowAllSpace;

  /**
   * This is a nested binding over the view with id home_top_toolbar_round, created by
   * HomeTopToolbarRoundBinding.bind during this class's bind.
   */
  @NonNull
  public final HomeTopToolbarRoundBinding homeTopToolbarRound;

  @NonNull
  public final ImageView iconSelectedItem;

  /**
   * This is a nested binding over item_info_wrapper. It is a different object from bgDimItemInfo,
   * which is a plain RelativeLayout found separately.
   */
  @NonNull
  public final TaxiViewItemInfoBinding itemInfoWrapper;

  @NonNull
  public final ConstraintLayout itemLayout;

  /**
   * This is a nested binding over item_unavailable_info_wrapper, produced by
   * ItemUnavailableInfoWrapperBinding.bind.
   */
  @NonNull
  public final ItemUnavailableInfoWrapperBinding itemUnavailableInfoWrapper;

  @NonNull
  public final TextView nameBizgroupItem;

  @NonNull
  public final TextView nameSelectedItem;

  @NonNull
  public final ConstraintLayout numberLayout;

  @NonNull
  public final TextView numberSelected;

  /**
   * This CoordinatorLayout sits below the ConstraintLayout root and is not the root itself.
   * getRoot returns rootView, not this view.
   */
  @NonNull
  public final CoordinatorLayout optRoot;

  @NonNull
  public final TextView originTooltip;

  @NonNull
  public final ImageView paymentBtnShowAll;

  /**
   * A ComposeView shows nothing until Compose content is set on it. bind only finds it and checks
   * that it exists; it never sets content.
   */
  @NonNull
  public final ComposeView paymentLayout;

  @NonNull
  public final Space paypannelBottomSpace;

  @NonNull
  public final Guideline priceGuideLine;

  @NonNull
  public final Guideline priceGuideLineEnd;

  @NonNull
  public final ConstraintLayout priceLayout;

  @NonNull
  public final TextView priceSelectItem;

  @NonNull
  public final TextView priceSelectItemDesc;

  @NonNull
  public final TextView priceTitle;

  @NonNull
  public final ConstraintLayout reservationBtnLayout;

  @NonNull
  public final TextView reservationTitle;

  /** The picked reservation row (date and time), shown in place of the reservation title. */
  public final View reservationInputDetail;

  public final TextView reservationDate;

  public final TextView reservationTime;

  @NonNull
  public final TextView robotTaxiNoti;

  @NonNull
  public final Space space1;

  @NonNull
  public final Space space2;

  /**
   * This is a nested binding over taxi_blue_franchisors. It is the last nested binding that bind
   * creates, just before the final taxi_route_select lookup.
   */
  @NonNull
  public final BlueFranchisorsBinding taxiBlueFranchisors;

  @NonNull
  public final Button taxiRouteSelect;

  /**
   * The constructor is private and is called only from bind. Each view argument has already been
   * checked for null there. The three reservation fields are not parameters; the constructor looks
   * them up itself from rootView.
   */
  private TaxiFragmentOptionDetailBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout amountArea,
      @NonNull Barrier barrier, @NonNull RelativeLayout bgDim, @NonNull RelativeLayout bgDimItemInfo,
      @NonNull TextView blackNoSupplyNoti, @NonNull TextView blueWaitOptionDesc,
      @NonNull ConstraintLayout blueWaitOptionLayout, @NonNull TextView blueWaitOptionNoneDesc,
      @NonNull ImageView blueWaitOptionNoneIcon, @NonNull LinearLayout blueWaitOptionNoneLayout,
      @NonNull FrameLayout blueWaitTooltip, @NonNull TextView blueWaitTooltipText,
      @NonNull ConstraintLayout boosterCallBtnLayout, @NonNull CheckBox boosterCallCheck,
      @NonNull TextView boosterCallDescriptionText,
      @NonNull ConstraintLayout boosterCheckBoxLayout, @NonNull TextView boosterTitleText,
      @NonNull TextView btnCall, @NonNull ImageView btnSelectedItemInfo,
      @NonNull TaxiFragmentCombinationDetailBinding combinationLayout,
      @NonNull TaxiViewItemDetailSelectBinding detailItemWrapper, @NonNull TextView discountPrice,
      @NonNull RelativeLayout divider2, @NonNull RelativeLayout divider3,
      @NonNull ImageView foldItem, @NonNull Guideline guideLinePayBottompannelVEnd,
      @NonNull Guideline guideLinePayBottompannelVStart,
      @NonNull Guideline guideLinePayToppannelVEnd,
      @NonNull Guideline guideLinePayToppannelVStart,
      @NonNull ConstraintLayout homeBottomPannelPayment,
      @NonNull ConstraintLayout homeBottomPayoptionBottom,
      @NonNull ConstraintLayout homeBottomPayoptionTop, @NonNull ImageView homeBtnShowAll,
      @NonNull Space homeBtnShowAllSpace, @NonNull HomeTopToolbarRoundBinding homeTopToolbarRound,
      @NonNull ImageView iconSelectedItem, @NonNull TaxiViewItemInfoBinding itemInfoWrapper,
      @NonNull ConstraintLayout itemLayout,
      @NonNull ItemUnavailableInfoWrapperBinding itemUnavailableInfoWrapper,
      @NonNull TextView nameBizgroupItem, @NonNull TextView nameSelectedItem,
      @NonNull ConstraintLayout numberLayout, @NonNull TextView numberSelected,
      @NonNull CoordinatorLayout optRoot,
      @NonNull TextView originTooltip, @NonNull ImageView paymentBtnShowAll,
      @NonNull ComposeView paymentLayout, @NonNull Space paypannelBottomSpace,
      @NonNull Guideline priceGuideLine, @NonNull Guideline priceGuideLineEnd,
      @NonNull ConstraintLayout priceLayout, @NonNull TextView priceSelectItem,
      @NonNull TextView priceSelectItemDesc, @NonNull TextView priceTitle,
      @NonNull ConstraintLayout reservationBtnLayout, @NonNull TextView reservationTitle,
      @NonNull TextView robotTaxiNoti, @NonNull Space space1, @NonNull Space space2,
      @NonNull BlueFranchisorsBinding taxiBlueFranchisors, @NonNull Button taxiRouteSelect) {
    this.rootView = rootView;
    this.amountArea = amountArea;
    this.barrier = barrier;
    this.bgDim = bgDim;
    this.bgDimItemInfo = bgDimItemInfo;
    this.blackNoSupplyNoti = blackNoSupplyNoti;
    this.blueWaitOptionDesc = blueWaitOptionDesc;
    this.blueWaitOptionLayout = blueWaitOptionLayout;
    this.blueWaitOptionNoneDesc = blueWaitOptionNoneDesc;
    this.blueWaitOptionNoneIcon = blueWaitOptionNoneIcon;
    this.blueWaitOptionNoneLayout = blueWaitOptionNoneLayout;
    this.blueWaitTooltip = blueWaitTooltip;
    this.blueWaitTooltipText = blueWaitTooltipText;
    this.boosterCallBtnLayout = boosterCallBtnLayout;
    this.boosterCallCheck = boosterCallCheck;
    this.boosterCallDescriptionText = boosterCallDescriptionText;
    this.boosterCheckBoxLayout = boosterCheckBoxLayout;
    this.boosterTitleText = boosterTitleText;
    this.btnCall = btnCall;
    this.btnSelectedItemInfo = btnSelectedItemInfo;
    this.combinationLayout = combinationLayout;
    this.detailItemWrapper = detailItemWrapper;
    this.discountPrice = discountPrice;
    this.divider2 = divider2;
    this.divider3 = divider3;
    this.foldItem = foldItem;
    this.guideLinePayBottompannelVEnd = guideLinePayBottompannelVEnd;
    this.guideLinePayBottompannelVStart = guideLinePayBottompannelVStart;
    this.guideLinePayToppannelVEnd = guideLinePayToppannelVEnd;
    this.guideLinePayToppannelVStart = guideLinePayToppannelVStart;
    this.homeBottomPannelPayment = homeBottomPannelPayment;
    this.homeBottomPayoptionBottom = homeBottomPayoptionBottom;
    this.homeBottomPayoptionTop = homeBottomPayoptionTop;
    this.homeBtnShowAll = homeBtnShowAll;
    this.homeBtnShowAllSpace = homeBtnShowAllSpace;
    this.homeTopToolbarRound = homeTopToolbarRound;
    this.iconSelectedItem = iconSelectedItem;
    this.itemInfoWrapper = itemInfoWrapper;
    this.itemLayout = itemLayout;
    this.itemUnavailableInfoWrapper = itemUnavailableInfoWrapper;
    this.nameBizgroupItem = nameBizgroupItem;
    this.nameSelectedItem = nameSelectedItem;
    this.numberLayout = numberLayout;
    this.numberSelected = numberSelected;
    this.optRoot = optRoot;
    this.originTooltip = originTooltip;
    this.paymentBtnShowAll = paymentBtnShowAll;
    this.paymentLayout = paymentLayout;
    this.paypannelBottomSpace = paypannelBottomSpace;
    this.priceGuideLine = priceGuideLine;
    this.priceGuideLineEnd = priceGuideLineEnd;
    this.priceLayout = priceLayout;
    this.priceSelectItem = priceSelectItem;
    this.priceSelectItemDesc = priceSelectItemDesc;
    this.priceTitle = priceTitle;
    this.reservationBtnLayout = reservationBtnLayout;
    this.reservationTitle = reservationTitle;
    // These three lookups use rootView.findViewById instead of the checked pattern in bind, so a
    // layout without these ids still binds and simply leaves the fields null. findViewById also
    // checks the root view itself, not only its descendants.
    this.reservationInputDetail = rootView.findViewById(ViewIds.reservation_input_detail);
    this.reservationDate = rootView.findViewById(ViewIds.reservation_date);
    this.reservationTime = rootView.findViewById(ViewIds.reservation_time);
    this.robotTaxiNoti = robotTaxiNoti;
    this.space1 = space1;
    this.space2 = space2;
    this.taxiBlueFranchisors = taxiBlueFranchisors;
    this.taxiRouteSelect = taxiRouteSelect;
  }

  /**
   * This returns the top-level view that was bound. A fragment or activity typically passes this
   * to the framework as its content view.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * This overload inflates without a parent and without attaching. It is the same as
   * inflate(inflater, null, false), so layout params that depend on a parent are not applied.
   */
  @NonNull
  public static TaxiFragmentOptionDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * This inflates the layout and binds it in one step. If attachToParent is true, parent must be
   * non-null, because the method calls parent.addView on it.
   */
  @NonNull
  public static TaxiFragmentOptionDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation always passes false for attaching. Attaching is done by hand below, so that
    // inflate returns the inflated layout's own root rather than the parent. bind needs that root,
    // because it casts it to ConstraintLayout.
    View root = inflater.inflate(LayoutRes.taxi_fragment_option_detail, parent, false);
    // When attaching, the view is added after inflation. The parent was still passed to inflate
    // above so that its layout params are generated for the new root.
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding happens after any addView, so a missing view throws only after the root has already
    // been added to the parent.
    return bind(root);
  }

  /**
   * This validates and collects every required view under rootView. Each step sets id, looks the
   * view up with ViewBindings.findChildViewById, and breaks out of the labeled block on null. If
   * the block runs to the end, the binding is returned. The first missing id, in the order listed,
   * is the one reported. A view with the right id but the wrong class fails with a
   * ClassCastException at its typed local instead.
   */
  @NonNull
  public static TaxiFragmentOptionDetailBinding bind(@NonNull View rootView) {
    // id is declared outside the labeled block so that its value survives the break. After the
    // block it holds the id of the lookup that failed.
    int id;
    // This labeled block acts as a single exit for failure. Every null check breaks here, and the
    // only way to leave normally is the return at the end.
    missingId: {
      // id is assigned before each lookup, never after, so that on a break it names the view that
      // was missing. For example, if bg_dim is absent, amount_area and barrier succeed, id becomes
      // bg_dim, and its lookup returns null. The break then leaves id equal to bg_dim, and that is
      // the name in the thrown message.
      id = ViewIds.amount_area;
      ConstraintLayout amountArea = ViewBindings.findChildViewById(rootView, id);
      if (amountArea == null) {
        break missingId;
      }

      id = ViewIds.barrier;
      Barrier barrier = ViewBindings.findChildViewById(rootView, id);
      if (barrier == null) {
        break missingId;
      }

      id = ViewIds.bg_dim;
      RelativeLayout bgDim = ViewBindings.findChildViewById(rootView, id);
      if (bgDim == null) {
        break missingId;
      }

      id = ViewIds.bg_dim_item_info;
      RelativeLayout bgDimItemInfo = ViewBindings.findChildViewById(rootView, id);
      if (bgDimItemInfo == null) {
        break missingId;
      }

      id = ViewIds.black_no_supply_noti;
      TextView blackNoSupplyNoti = ViewBindings.findChildViewById(rootView, id);
      if (blackNoSupplyNoti == null) {
        break missingId;
      }

      id = ViewIds.blue_wait_option_desc;
      TextView blueWaitOptionDesc = ViewBindings.findChildViewById(rootView, id);
      if (blueWaitOptionDesc == null) {
        break missingId;
      }

      id = ViewIds.blue_wait_option_layout;
      ConstraintLayout blueWaitOptionLayout = ViewBindings.findChildViewById(rootView, id);
      if (blueWaitOptionLayout == null) {
        break missingId;
      }

      id = ViewIds.blue_wait_option_none_desc;
      TextView blueWaitOptionNoneDesc = ViewBindings.findChildViewById(rootView, id);
      if (blueWaitOptionNoneDesc == null) {
        break missingId;
      }

      id = ViewIds.blue_wait_option_none_icon;
      ImageView blueWaitOptionNoneIcon = ViewBindings.findChildViewById(rootView, id);
      if (blueWaitOptionNoneIcon == null) {
        break missingId;
      }

      id = ViewIds.blue_wait_option_none_layout;
      LinearLayout blueWaitOptionNoneLayout = ViewBindings.findChildViewById(rootView, id);
      if (blueWaitOptionNoneLayout == null) {
        break missingId;
      }

      id = ViewIds.blue_wait_tooltip;
      FrameLayout blueWaitTooltip = ViewBindings.findChildViewById(rootView, id);
      if (blueWaitTooltip == null) {
        break missingId;
      }

      id = ViewIds.blue_wait_tooltip_text;
      TextView blueWaitTooltipText = ViewBindings.findChildViewById(rootView, id);
      if (blueWaitTooltipText == null) {
        break missingId;
      }

      id = ViewIds.booster_call_btn_layout;
      ConstraintLayout boosterCallBtnLayout = ViewBindings.findChildViewById(rootView, id);
      if (boosterCallBtnLayout == null) {
        break missingId;
      }

      id = ViewIds.booster_call_check;
      CheckBox boosterCallCheck = ViewBindings.findChildViewById(rootView, id);
      if (boosterCallCheck == null) {
        break missingId;
      }

      id = ViewIds.booster_call_description_text;
      TextView boosterCallDescriptionText = ViewBindings.findChildViewById(rootView, id);
      if (boosterCallDescriptionText == null) {
        break missingId;
      }

      id = ViewIds.booster_check_box_layout;
      ConstraintLayout boosterCheckBoxLayout = ViewBindings.findChildViewById(rootView, id);
      if (boosterCheckBoxLayout == null) {
        break missingId;
      }

      id = ViewIds.booster_title_text;
      TextView boosterTitleText = ViewBindings.findChildViewById(rootView, id);
      if (boosterTitleText == null) {
        break missingId;
      }

      id = ViewIds.btn_call;
      TextView btnCall = ViewBindings.findChildViewById(rootView, id);
      if (btnCall == null) {
        break missingId;
      }

      id = ViewIds.btn_selected_item_info;
      ImageView btnSelectedItemInfo = ViewBindings.findChildViewById(rootView, id);
      if (btnSelectedItemInfo == null) {
        break missingId;
      }

      id = ViewIds.combination_layout;
      // Each included layout is first fetched as a plain View and null-checked like any other
      // view. Only then is it wrapped by its own binding class.
      View combinationLayout = ViewBindings.findChildViewById(rootView, id);
      if (combinationLayout == null) {
        break missingId;
      }
      // An exception from the nested bind is not caught here. It propagates out of this bind with
      // the nested layout's own missing-id message, not with combination_layout.
      TaxiFragmentCombinationDetailBinding binding_combinationLayout = TaxiFragmentCombinationDetailBinding.bind(combinationLayout);

      id = ViewIds.detail_item_wrapper;
      View detailItemWrapper = ViewBindings.findChildViewById(rootView, id);
      if (detailItemWrapper == null) {
        break missingId;
      }
      TaxiViewItemDetailSelectBinding binding_detailItemWrapper = TaxiViewItemDetailSelectBinding.bind(detailItemWrapper);

      id = ViewIds.discount_price;
      TextView discountPrice = ViewBindings.findChildViewById(rootView, id);
      if (discountPrice == null) {
        break missingId;
      }

      id = ViewIds.divider_2;
      RelativeLayout divider2 = ViewBindings.findChildViewById(rootView, id);
      if (divider2 == null) {
        break missingId;
      }

      id = ViewIds.divider_3;
      RelativeLayout divider3 = ViewBindings.findChildViewById(rootView, id);
      if (divider3 == null) {
        break missingId;
      }

      id = ViewIds.fold_item;
      ImageView foldItem = ViewBindings.findChildViewById(rootView, id);
      if (foldItem == null) {
        break missingId;
      }

      id = ViewIds.guide_line_pay_bottompannel_v_end;
      Guideline guideLinePayBottompannelVEnd = ViewBindings.findChildViewById(rootView, id);
      if (guideLinePayBottompannelVEnd == null) {
        break missingId;
      }

      id = ViewIds.guide_line_pay_bottompannel_v_start;
      Guideline guideLinePayBottompannelVStart = ViewBindings.findChildViewById(rootView, id);
      if (guideLinePayBottompannelVStart == null) {
        break missingId;
      }

      id = ViewIds.guide_line_pay_toppannel_v_end;
      Guideline guideLinePayToppannelVEnd = ViewBindings.findChildViewById(rootView, id);
      if (guideLinePayToppannelVEnd == null) {
        break missingId;
      }

      id = ViewIds.guide_line_pay_toppannel_v_start;
      Guideline guideLinePayToppannelVStart = ViewBindings.findChildViewById(rootView, id);
      if (guideLinePayToppannelVStart == null) {
        break missingId;
      }

      id = ViewIds.home_bottom_pannel_payment;
      ConstraintLayout homeBottomPannelPayment = ViewBindings.findChildViewById(rootView, id);
      if (homeBottomPannelPayment == null) {
        break missingId;
      }

      id = ViewIds.home_bottom_payoption_bottom;
      ConstraintLayout homeBottomPayoptionBottom = ViewBindings.findChildViewById(rootView, id);
      if (homeBottomPayoptionBottom == null) {
        break missingId;
      }

      id = ViewIds.home_bottom_payoption_top;
      ConstraintLayout homeBottomPayoptionTop = ViewBindings.findChildViewById(rootView, id);
      if (homeBottomPayoptionTop == null) {
        break missingId;
      }

      id = ViewIds.home_btn_show_all;
      ImageView homeBtnShowAll = ViewBindings.findChildViewById(rootView, id);
      if (homeBtnShowAll == null) {
        break missingId;
      }

      id = ViewIds.home_btn_show_all_space;
      Space homeBtnShowAllSpace = ViewBindings.findChildViewById(rootView, id);
      if (homeBtnShowAllSpace == null) {
        break missingId;
      }

      id = ViewIds.home_top_toolbar_round;
      View homeTopToolbarRound = ViewBindings.findChildViewById(rootView, id);
      if (homeTopToolbarRound == null) {
        break missingId;
      }
      // This is the same wrap-after-check pattern. The nested binding searches only inside
      // home_top_toolbar_round, so its ids can repeat ids used elsewhere in this layout without
      // conflict.
      HomeTopToolbarRoundBinding binding_homeTopToolbarRound = HomeTopToolbarRoundBinding.bind(homeTopToolbarRound);

      id = ViewIds.icon_selected_item;
      ImageView iconSelectedItem = ViewBindings.findChildViewById(rootView, id);
      if (iconSelectedItem == null) {
        break missingId;
      }

      id = ViewIds.item_info_wrapper;
      View itemInfoWrapper = ViewBindings.findChildViewById(rootView, id);
      if (itemInfoWrapper == null) {
        break missingId;
      }
      TaxiViewItemInfoBinding binding_itemInfoWrapper = TaxiViewItemInfoBinding.bind(itemInfoWrapper);

      id = ViewIds.item_layout;
      ConstraintLayout itemLayout = ViewBindings.findChildViewById(rootView, id);
      if (itemLayout == null) {
        break missingId;
      }

      id = ViewIds.item_unavailable_info_wrapper;
      View itemUnavailableInfoWrapper = ViewBindings.findChildViewById(rootView, id);
      if (itemUnavailableInfoWrapper == null) {
        break missingId;
      }
      ItemUnavailableInfoWrapperBinding binding_itemUnavailableInfoWrapper = ItemUnavailableInfoWrapperBinding.bind(itemUnavailableInfoWrapper);

      id = ViewIds.name_bizgroup_item;
      TextView nameBizgroupItem = ViewBindings.findChildViewById(rootView, id);
      if (nameBizgroupItem == null) {
        break missingId;
      }

      id = ViewIds.name_selected_item;
      TextView nameSelectedItem = ViewBindings.findChildViewById(rootView, id);
      if (nameSelectedItem == null) {
        break missingId;
      }

      id = ViewIds.number_layout;
      ConstraintLayout numberLayout = ViewBindings.findChildViewById(rootView, id);
      if (numberLayout == null) {
        break missingId;
      }

      id = ViewIds.number_selected;
      TextView numberSelected = ViewBindings.findChildViewById(rootView, id);
      if (numberSelected == null) {
        break missingId;
      }

      // opt_root must be found below the root, because findChildViewById does not match the root
      // view itself. A layout whose root carried this id would therefore fail here.
      id = ViewIds.opt_root;
      CoordinatorLayout optRoot = ViewBindings.findChildViewById(rootView, id);
      if (optRoot == null) {
        break missingId;
      }

      id = ViewIds.origin_tooltip;
      TextView originTooltip = ViewBindings.findChildViewById(rootView, id);
      if (originTooltip == null) {
        break missingId;
      }

      id = ViewIds.payment_btn_show_all;
      ImageView paymentBtnShowAll = ViewBindings.findChildViewById(rootView, id);
      if (paymentBtnShowAll == null) {
        break missingId;
      }

      // The lookup is typed as ComposeView, so the view with id payment_layout must be a
      // ComposeView or a subclass of it.
      id = ViewIds.payment_layout;
      ComposeView paymentLayout = ViewBindings.findChildViewById(rootView, id);
      if (paymentLayout == null) {
        break missingId;
      }

      id = ViewIds.paypannel_bottom_space;
      Space paypannelBottomSpace = ViewBindings.findChildViewById(rootView, id);
      if (paypannelBottomSpace == null) {
        break missingId;
      }

      id = ViewIds.price_guide_line;
      Guideline priceGuideLine = ViewBindings.findChildViewById(rootView, id);
      if (priceGuideLine == null) {
        break missingId;
      }

      id = ViewIds.price_guide_line_end;
      Guideline priceGuideLineEnd = ViewBindings.findChildViewById(rootView, id);
      if (priceGuideLineEnd == null) {
        break missingId;
      }

      id = ViewIds.price_layout;
      ConstraintLayout priceLayout = ViewBindings.findChildViewById(rootView, id);
      if (priceLayout == null) {
        break missingId;
      }

      id = ViewIds.price_select_item;
      TextView priceSelectItem = ViewBindings.findChildViewById(rootView, id);
      if (priceSelectItem == null) {
        break missingId;
      }

      id = ViewIds.price_select_item_desc;
      TextView priceSelectItemDesc = ViewBindings.findChildViewById(rootView, id);
      if (priceSelectItemDesc == null) {
        break missingId;
      }

      id = ViewIds.price_title;
      TextView priceTitle = ViewBindings.findChildViewById(rootView, id);
      if (priceTitle == null) {
        break missingId;
      }

      id = ViewIds.reservation_btn_layout;
      ConstraintLayout reservationBtnLayout = ViewBindings.findChildViewById(rootView, id);
      if (reservationBtnLayout == null) {
        break missingId;
      }

      id = ViewIds.reservation_title;
      TextView reservationTitle = ViewBindings.findChildViewById(rootView, id);
      if (reservationTitle == null) {
        break missingId;
      }

      id = ViewIds.robot_taxi_noti;
      TextView robotTaxiNoti = ViewBindings.findChildViewById(rootView, id);
      if (robotTaxiNoti == null) {
        break missingId;
      }

      id = ViewIds.space1;
      Space space1 = ViewBindings.findChildViewById(rootView, id);
      if (space1 == null) {
        break missingId;
      }

      id = ViewIds.space2;
      Space space2 = ViewBindings.findChildViewById(rootView, id);
      if (space2 == null) {
        break missingId;
      }

      id = ViewIds.taxi_blue_franchisors;
      View taxiBlueFranchisors = ViewBindings.findChildViewById(rootView, id);
      if (taxiBlueFranchisors == null) {
        break missingId;
      }
      // This is the last nested binding created. After it, only the taxi_route_select button is
      // still checked before construction.
      BlueFranchisorsBinding binding_taxiBlueFranchisors = BlueFranchisorsBinding.bind(taxiBlueFranchisors);

      id = ViewIds.taxi_route_select;
      Button taxiRouteSelect = ViewBindings.findChildViewById(rootView, id);
      if (taxiRouteSelect == null) {
        break missingId;
      }

      // This is reached only when every required lookup succeeded. rootView is cast to
      // ConstraintLayout here, so a root of any other type throws a ClassCastException even if all
      // the children were found. The nested binding objects are passed, not the raw included
      // views.
      return new TaxiFragmentOptionDetailBinding((ConstraintLayout) rootView, amountArea,
          barrier, bgDim, bgDimItemInfo, blackNoSupplyNoti, blueWaitOptionDesc,
          blueWaitOptionLayout, blueWaitOptionNoneDesc, blueWaitOptionNoneIcon,
          blueWaitOptionNoneLayout, blueWaitTooltip, blueWaitTooltipText, boosterCallBtnLayout,
          boosterCallCheck, boosterCallDescriptionText, boosterCheckBoxLayout, boosterTitleText,
          btnCall, btnSelectedItemInfo, binding_combinationLayout, binding_detailItemWrapper,
          discountPrice, divider2, divider3, foldItem, guideLinePayBottompannelVEnd,
          guideLinePayBottompannelVStart, guideLinePayToppannelVEnd, guideLinePayToppannelVStart,
          homeBottomPannelPayment, homeBottomPayoptionBottom, homeBottomPayoptionTop,
          homeBtnShowAll, homeBtnShowAllSpace, binding_homeTopToolbarRound, iconSelectedItem,
          binding_itemInfoWrapper, itemLayout, binding_itemUnavailableInfoWrapper, nameBizgroupItem,
          nameSelectedItem, numberLayout, numberSelected, optRoot, originTooltip, paymentBtnShowAll,
          paymentLayout, paypannelBottomSpace, priceGuideLine, priceGuideLineEnd, priceLayout,
          priceSelectItem, priceSelectItemDesc, priceTitle, reservationBtnLayout, reservationTitle,
          robotTaxiNoti, space1, space2, binding_taxiBlueFranchisors, taxiRouteSelect);
    }
    // This is reached only through a break. getResourceName turns the numeric id into its full
    // name, which is the package, then ":id/", then the entry name, for example the package
    // followed by :id/bg_dim.
    String missingId = rootView.getResources().getResourceName(id);
    // The exception type is NullPointerException, and the message is "Missing required view with
    // ID: " followed by the resolved name. No binding object is returned in this case.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
