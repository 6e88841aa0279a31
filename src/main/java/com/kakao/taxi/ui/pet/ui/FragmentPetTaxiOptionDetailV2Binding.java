/*
 * Binds the pet-taxi option detail layout to typed fields. inflate() inflates the layout resource
 * and hands its root to bind(). bind() resolves each required view under that root in a fixed
 * order, and included sub-layouts become their own bindings: the adjust panel, the item detail
 * select, the round toolbar, the large POI popup and the nested ItemInfo. The found views go, in
 * the same order, to a private constructor that only stores them, so the binding holds final
 * references and never searches again. The first lookup that finds nothing ends the sequence with
 * an exception naming that view, so either a full binding is returned or none is. ItemInfo repeats
 * the scheme for the item information panel, searching only under that panel's view.
 */
package com.kakao.taxi.ui.pet.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Space;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.motion.widget.MotionLayout;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import app.resources3.LayoutRes;
import app.resources3.ViewIds;
import app.taxi.binding.HomeTopToolbarRoundBinding;
import app.taxi.binding.TaxiLargePoiPopupBinding;
import app.taxi.binding.TaxiSearchAdjustPanelBinding;
import app.taxi.binding.TaxiViewItemDetailSelectBinding;
import com.kakao.t.library.placesearch.ui.widget.LocationInputBox;
import com.kakao.t.library.placesearch.ui.widget.PlaceSearchButtonBar;

/**
 * Typed references to the views of the pet-taxi option detail layout (taxi_fragment_pet_option_detail):
 * the route inputs and map controls of the reservation edit screen, the item, fare and payment rows of
 * the option detail, and the pet and reservation rows of the pet taxi. Each view is looked up once in
 * bind(); a binding is only built when all of them were found.
 */
public final class FragmentPetTaxiOptionDetailV2Binding implements ViewBinding {
  /**
   * Returned by getRoot() for the ViewBinding contract; it is the view handed to bind(), cast to
   * MotionLayout.
   */
  @NonNull
  private final MotionLayout rootView;

  /** The layout root, the same object as getRoot(). */
  @NonNull
  public final MotionLayout root;
  /**
   * A nested binding of the included adjust panel, built from the view found under adjust_panel.
   * The panel's own views are reached through it, not as fields of this class.
   */
  @NonNull
  public final TaxiSearchAdjustPanelBinding adjustPanel;
  @NonNull
  public final RelativeLayout bgDim;
  @NonNull
  public final RelativeLayout bgDimItemInfo;
  /**
   * Typed as a TextView that serves as the call button; this class fixes only its view class and
   * sets no click handling.
   */
  @NonNull
  public final TextView btnCall;
  @NonNull
  public final ImageView btnSelectedItemInfo;
  @NonNull
  public final PlaceSearchButtonBar buttonBar;
  @NonNull
  public final View buttonBarDivider;
  @NonNull
  public final ImageView cardCorpLogoView;
  @NonNull
  public final TextView cardDescriptionTextview;
  @NonNull
  public final ImageButton centerCurrentLocation;
  @NonNull
  public final TextView coupon;
  @NonNull
  public final View couponPointDivision;
  @NonNull
  public final LocationInputBox destination;
  /**
   * A nested binding as well, of the item detail select layout included under detail_item_wrapper.
   */
  @NonNull
  public final TaxiViewItemDetailSelectBinding detailItemWrapper;
  @NonNull
  public final TextView discountPrice;
  @NonNull
  public final ConstraintLayout homeBottomPannelPayment;
  @NonNull
  public final ConstraintLayout homeBottomPayoptionBottom;
  @NonNull
  public final ConstraintLayout homeBottomPayoptionTop;
  @NonNull
  public final ImageView homeBtnShowAll;
  /**
   * A nested binding of the included round top toolbar, built from the view with id
   * home_top_toolbar_round.
   */
  @NonNull
  public final HomeTopToolbarRoundBinding homeTopToolbarRound;
  @NonNull
  public final ImageView iconSelectedItem;
  /**
   * Uses the ItemInfo class declared below rather than a separate binding class, so its six views
   * are searched only inside the item_info_wrapper view.
   */
  @NonNull
  public final ItemInfo itemInfoWrapper;
  /**
   * A nested binding of the large POI popup, bound from the view under large_poi_panel.
   */
  @NonNull
  public final TaxiLargePoiPopupBinding largePoiPanel;
  @NonNull
  public final FrameLayout mapCenterMarker;
  @NonNull
  public final TextView markerText;
  @NonNull
  public final TextView nameSelectedItem;
  @NonNull
  public final Space navigationBar;
  @NonNull
  public final TextView numberSelected;
  /**
   * A CoordinatorLayout nested inside the MotionLayout root; it is found like any other child and
   * is not the root itself.
   */
  @NonNull
  public final CoordinatorLayout optRoot;
  @NonNull
  public final LocationInputBox origin;
  @NonNull
  public final ImageView paymentBtnShowAll;
  @NonNull
  public final Space paypannelBottomSpace;
  @NonNull
  public final TextView point;
  @NonNull
  public final TextView priceSelectItem;
  @NonNull
  public final TextView priceSelectItemDesc;
  @NonNull
  public final TextView priceTitle;
  /**
   * Declared, assigned, looked up and passed ahead of quickDestinations, out of the alphabetical
   * order of its neighbours. The constructor call in bind() must keep this same order.
   */
  @NonNull
  public final ConstraintLayout reservationBtnLayout;
  @NonNull
  public final RecyclerView quickDestinations;
  @NonNull
  public final TextView reservationDate;
  /**
   * Typed as a plain View, so a view of any class under reservation_input_detail satisfies the
   * lookup. The same holds for buttonBarDivider, couponPointDivision and routePanelBackground.
   */
  @NonNull
  public final View reservationInputDetail;
  @NonNull
  public final TextView reservationTime;
  @NonNull
  public final TextView reservationTitle;
  @NonNull
  public final View routePanelBackground;
  @NonNull
  public final Space space2;
  @NonNull
  public final Space statusBar;
  @NonNull
  public final TextView taxiPetNameText;
  @NonNull
  public final TextView taxiPetNameTitle;
  @NonNull
  public final TextView taxiReservationDateTimeText;
  @NonNull
  public final Toolbar toolbar;
  @NonNull
  public final ImageButton up;
  @NonNull
  public final LocationInputBox waypoint;

  /**
   * Only stores references and does no lookup or null check, so it is reached solely through
   * bind(), which has already checked each argument. Many parameters share a type (TextView, View,
   * Space, LocationInputBox). An argument passed out of order still compiles and silently binds
   * the wrong view to a field.
   */
  private FragmentPetTaxiOptionDetailV2Binding(@NonNull MotionLayout rootView, @NonNull TaxiSearchAdjustPanelBinding adjustPanel, @NonNull RelativeLayout bgDim, @NonNull RelativeLayout bgDimItemInfo, @NonNull TextView btnCall, @NonNull ImageView btnSelectedItemInfo, @NonNull PlaceSearchButtonBar buttonBar, @NonNull View buttonBarDivider, @NonNull ImageView cardCorpLogoView, @NonNull TextView cardDescriptionTextview, @NonNull ImageButton centerCurrentLocation, @NonNull TextView coupon, @NonNull View couponPointDivision, @NonNull LocationInputBox destination, @NonNull TaxiViewItemDetailSelectBinding detailItemWrapper, @NonNull TextView discountPrice, @NonNull ConstraintLayout homeBottomPannelPayment, @NonNull ConstraintLayout homeBottomPayoptionBottom, @NonNull ConstraintLayout homeBottomPayoptionTop, @NonNull ImageView homeBtnShowAll, @NonNull HomeTopToolbarRoundBinding homeTopToolbarRound, @NonNull ImageView iconSelectedItem, @NonNull ItemInfo itemInfoWrapper, @NonNull TaxiLargePoiPopupBinding largePoiPanel, @NonNull FrameLayout mapCenterMarker, @NonNull TextView markerText, @NonNull TextView nameSelectedItem, @NonNull Space navigationBar, @NonNull TextView numberSelected, @NonNull CoordinatorLayout optRoot, @NonNull LocationInputBox origin, @NonNull ImageView paymentBtnShowAll, @NonNull Space paypannelBottomSpace, @NonNull TextView point, @NonNull TextView priceSelectItem, @NonNull TextView priceSelectItemDesc, @NonNull TextView priceTitle, @NonNull ConstraintLayout reservationBtnLayout, @NonNull RecyclerView quickDestinations, @NonNull TextView reservationDate, @NonNull View reservationInputDetail, @NonNull TextView reservationTime, @NonNull TextView reservationTitle, @NonNull View routePanelBackground, @NonNull Space space2, @NonNull Space statusBar, @NonNull TextView taxiPetNameText, @NonNull TextView taxiPetNameTitle, @NonNull TextView taxiReservationDateTimeText, @NonNull Toolbar toolbar, @NonNull ImageButton up, @NonNull LocationInputBox waypoint) {
    this.rootView = rootView;
    // root and rootView are set from the same argument; this is what keeps the public field and
    // getRoot() on one object.
    this.root = rootView;
    this.adjustPanel = adjustPanel;
    this.bgDim = bgDim;
    this.bgDimItemInfo = bgDimItemInfo;
    this.btnCall = btnCall;
    this.btnSelectedItemInfo = btnSelectedItemInfo;
    this.buttonBar = buttonBar;
    this.buttonBarDivider = buttonBarDivider;
    this.cardCorpLogoView = cardCorpLogoView;
    this.cardDescriptionTextview = cardDescriptionTextview;
    this.centerCurrentLocation = centerCurrentLocation;
    this.coupon = coupon;
    this.couponPointDivision = couponPointDivision;
    this.destination = destination;
    this.detailItemWrapper = detailItemWrapper;
    this.discountPrice = discountPrice;
    this.homeBottomPannelPayment = homeBottomPannelPayment;
    this.homeBottomPayoptionBottom = homeBottomPayoptionBottom;
    this.homeBottomPayoptionTop = homeBottomPayoptionTop;
    this.homeBtnShowAll = homeBtnShowAll;
    this.homeTopToolbarRound = homeTopToolbarRound;
    this.iconSelectedItem = iconSelectedItem;
    this.itemInfoWrapper = itemInfoWrapper;
    this.largePoiPanel = largePoiPanel;
    this.mapCenterMarker = mapCenterMarker;
    this.markerText = markerText;
    this.nameSelectedItem = nameSelectedItem;
    this.navigationBar = navigationBar;
    this.numberSelected = numberSelected;
    this.optRoot = optRoot;
    this.origin = origin;
    this.paymentBtnShowAll = paymentBtnShowAll;
    this.paypannelBottomSpace = paypannelBottomSpace;
    this.point = point;
    this.priceSelectItem = priceSelectItem;
    this.priceSelectItemDesc = priceSelectItemDesc;
    this.priceTitle = priceTitle;
    this.reservationBtnLayout = reservationBtnLayout;
    this.quickDestinations = quickDestinations;
    this.reservationDate = reservationDate;
    this.reservationInputDetail = reservationInputDetail;
    this.reservationTime = reservationTime;
    this.reservationTitle = reservationTitle;
    this.routePanelBackground = routePanelBackground;
    this.space2 = space2;
    this.statusBar = statusBar;
    this.taxiPetNameText = taxiPetNameText;
    this.taxiPetNameTitle = taxiPetNameTitle;
    this.taxiReservationDateTimeText = taxiReservationDateTimeText;
    this.toolbar = toolbar;
    this.up = up;
    this.waypoint = waypoint;
  }

  /**
   * Narrows ViewBinding.getRoot to MotionLayout, so callers get the root's class without a cast.
   */
  @Override
  @NonNull
  public MotionLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root takes no layout params from a container and is attached
   * nowhere.
   */
  @NonNull
  public static FragmentPetTaxiOptionDetailV2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPetTaxiOptionDetailV2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false even when attachToParent is set. Here the parent only
    // supplies layout params, and the view is added to it by hand below. That way bind() receives
    // the inflated root itself rather than the parent, which LayoutInflater returns when it
    // attaches.
    View root = inflater.inflate(LayoutRes.taxi_fragment_pet_option_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Both inflate variants end here, so a layout missing any required id fails at inflation with
    // the exception bind() throws.
    return bind(root);
  }

  @NonNull
  public static FragmentPetTaxiOptionDetailV2Binding bind(@NonNull View rootView) {
    // The id of the first view not found is reported in the exception.
    int id;
    // The labeled block lets each failed lookup jump to the throw below while id still holds the
    // resource id just tried. The block ends in a return, so the throw runs only after a break.
    missingId: {
      // Each step sets id before searching, so the name reported is that of the first view in this
      // order that the layout lacks.
      id = ViewIds.adjust_panel;
      // findChildViewById searches the views under rootView, so an id matches anywhere in the
      // inflated tree, not just among direct children.
      View adjustPanelView = ViewBindings.findChildViewById(rootView, id);
      if (adjustPanelView == null) {
        break missingId;
      }
      // Bound as soon as it is found, before the later lookups run. Whatever
      // TaxiSearchAdjustPanelBinding.bind does therefore happens even when a later view turns out
      // to be missing.
      TaxiSearchAdjustPanelBinding adjustPanel = TaxiSearchAdjustPanelBinding.bind(adjustPanelView);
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
      id = ViewIds.button_bar;
      PlaceSearchButtonBar buttonBar = ViewBindings.findChildViewById(rootView, id);
      if (buttonBar == null) {
        break missingId;
      }
      id = ViewIds.button_bar_divider;
      View buttonBarDivider = ViewBindings.findChildViewById(rootView, id);
      if (buttonBarDivider == null) {
        break missingId;
      }
      id = ViewIds.card_corp_logo_view;
      ImageView cardCorpLogoView = ViewBindings.findChildViewById(rootView, id);
      if (cardCorpLogoView == null) {
        break missingId;
      }
      id = ViewIds.card_description_textview;
      TextView cardDescriptionTextview = ViewBindings.findChildViewById(rootView, id);
      if (cardDescriptionTextview == null) {
        break missingId;
      }
      id = ViewIds.center_current_location;
      ImageButton centerCurrentLocation = ViewBindings.findChildViewById(rootView, id);
      if (centerCurrentLocation == null) {
        break missingId;
      }
      id = ViewIds.coupon;
      TextView coupon = ViewBindings.findChildViewById(rootView, id);
      if (coupon == null) {
        break missingId;
      }
      id = ViewIds.coupon_point_division;
      View couponPointDivision = ViewBindings.findChildViewById(rootView, id);
      if (couponPointDivision == null) {
        break missingId;
      }
      id = ViewIds.destination;
      LocationInputBox destination = ViewBindings.findChildViewById(rootView, id);
      if (destination == null) {
        break missingId;
      }
      id = ViewIds.detail_item_wrapper;
      // The include is first found as a plain View and only then bound as its own layout. The
      // toolbar, the item info and the large POI panel take the same two steps.
      View detailItemWrapperView = ViewBindings.findChildViewById(rootView, id);
      if (detailItemWrapperView == null) {
        break missingId;
      }
      TaxiViewItemDetailSelectBinding detailItemWrapper = TaxiViewItemDetailSelectBinding.bind(detailItemWrapperView);
      id = ViewIds.discount_price;
      TextView discountPrice = ViewBindings.findChildViewById(rootView, id);
      if (discountPrice == null) {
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
      id = ViewIds.home_top_toolbar_round;
      View homeTopToolbarRoundView = ViewBindings.findChildViewById(rootView, id);
      if (homeTopToolbarRoundView == null) {
        break missingId;
      }
      HomeTopToolbarRoundBinding homeTopToolbarRound = HomeTopToolbarRoundBinding.bind(homeTopToolbarRoundView);
      id = ViewIds.icon_selected_item;
      ImageView iconSelectedItem = ViewBindings.findChildViewById(rootView, id);
      if (iconSelectedItem == null) {
        break missingId;
      }
      id = ViewIds.item_info_wrapper;
      View itemInfoWrapperView = ViewBindings.findChildViewById(rootView, id);
      if (itemInfoWrapperView == null) {
        break missingId;
      }
      // Bound with the nested ItemInfo.bind, which searches only under this wrapper. A view
      // missing there is reported with an id inside the panel, not with item_info_wrapper.
      ItemInfo itemInfoWrapper = ItemInfo.bind(itemInfoWrapperView);
      id = ViewIds.large_poi_panel;
      View largePoiPanelView = ViewBindings.findChildViewById(rootView, id);
      if (largePoiPanelView == null) {
        break missingId;
      }
      TaxiLargePoiPopupBinding largePoiPanel = TaxiLargePoiPopupBinding.bind(largePoiPanelView);
      id = ViewIds.map_center_marker;
      FrameLayout mapCenterMarker = ViewBindings.findChildViewById(rootView, id);
      if (mapCenterMarker == null) {
        break missingId;
      }
      id = ViewIds.marker_text;
      TextView markerText = ViewBindings.findChildViewById(rootView, id);
      if (markerText == null) {
        break missingId;
      }
      id = ViewIds.name_selected_item;
      TextView nameSelectedItem = ViewBindings.findChildViewById(rootView, id);
      if (nameSelectedItem == null) {
        break missingId;
      }
      id = ViewIds.navigation_bar;
      Space navigationBar = ViewBindings.findChildViewById(rootView, id);
      if (navigationBar == null) {
        break missingId;
      }
      id = ViewIds.number_selected;
      TextView numberSelected = ViewBindings.findChildViewById(rootView, id);
      if (numberSelected == null) {
        break missingId;
      }
      id = ViewIds.opt_root;
      CoordinatorLayout optRoot = ViewBindings.findChildViewById(rootView, id);
      if (optRoot == null) {
        break missingId;
      }
      id = ViewIds.origin;
      LocationInputBox origin = ViewBindings.findChildViewById(rootView, id);
      if (origin == null) {
        break missingId;
      }
      id = ViewIds.payment_btn_show_all;
      ImageView paymentBtnShowAll = ViewBindings.findChildViewById(rootView, id);
      if (paymentBtnShowAll == null) {
        break missingId;
      }
      id = ViewIds.paypannel_bottom_space;
      Space paypannelBottomSpace = ViewBindings.findChildViewById(rootView, id);
      if (paypannelBottomSpace == null) {
        break missingId;
      }
      id = ViewIds.point;
      TextView point = ViewBindings.findChildViewById(rootView, id);
      if (point == null) {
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
      // Searched after reservation_btn_layout, matching the constructor's argument order rather
      // than the alphabetical one.
      id = ViewIds.quick_destinations;
      RecyclerView quickDestinations = ViewBindings.findChildViewById(rootView, id);
      if (quickDestinations == null) {
        break missingId;
      }
      id = ViewIds.reservation_date;
      TextView reservationDate = ViewBindings.findChildViewById(rootView, id);
      if (reservationDate == null) {
        break missingId;
      }
      id = ViewIds.reservation_input_detail;
      View reservationInputDetail = ViewBindings.findChildViewById(rootView, id);
      if (reservationInputDetail == null) {
        break missingId;
      }
      id = ViewIds.reservation_time;
      TextView reservationTime = ViewBindings.findChildViewById(rootView, id);
      if (reservationTime == null) {
        break missingId;
      }
      id = ViewIds.reservation_title;
      TextView reservationTitle = ViewBindings.findChildViewById(rootView, id);
      if (reservationTitle == null) {
        break missingId;
      }
      id = ViewIds.route_panel_background;
      View routePanelBackground = ViewBindings.findChildViewById(rootView, id);
      if (routePanelBackground == null) {
        break missingId;
      }
      id = ViewIds.space2;
      Space space2 = ViewBindings.findChildViewById(rootView, id);
      if (space2 == null) {
        break missingId;
      }
      id = ViewIds.status_bar;
      Space statusBar = ViewBindings.findChildViewById(rootView, id);
      if (statusBar == null) {
        break missingId;
      }
      id = ViewIds.taxi_pet_name_text;
      TextView taxiPetNameText = ViewBindings.findChildViewById(rootView, id);
      if (taxiPetNameText == null) {
        break missingId;
      }
      id = ViewIds.taxi_pet_name_title;
      TextView taxiPetNameTitle = ViewBindings.findChildViewById(rootView, id);
      if (taxiPetNameTitle == null) {
        break missingId;
      }
      id = ViewIds.taxi_reservation_date_time_text;
      TextView taxiReservationDateTimeText = ViewBindings.findChildViewById(rootView, id);
      if (taxiReservationDateTimeText == null) {
        break missingId;
      }
      id = ViewIds.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      id = ViewIds.up;
      ImageButton up = ViewBindings.findChildViewById(rootView, id);
      if (up == null) {
        break missingId;
      }
      id = ViewIds.waypoint;
      LocationInputBox waypoint = ViewBindings.findChildViewById(rootView, id);
      if (waypoint == null) {
        break missingId;
      }
      // Reached only when every lookup above found its view. The cast to MotionLayout happens
      // here, so a root of another class fails with a ClassCastException rather than the
      // missing-view message.
      return new FragmentPetTaxiOptionDetailV2Binding((MotionLayout) rootView, adjustPanel, bgDim, bgDimItemInfo, btnCall, btnSelectedItemInfo, buttonBar, buttonBarDivider, cardCorpLogoView, cardDescriptionTextview, centerCurrentLocation, coupon, couponPointDivision, destination, detailItemWrapper, discountPrice, homeBottomPannelPayment, homeBottomPayoptionBottom, homeBottomPayoptionTop, homeBtnShowAll, homeTopToolbarRound, iconSelectedItem, itemInfoWrapper, largePoiPanel, mapCenterMarker, markerText, nameSelectedItem, navigationBar, numberSelected, optRoot, origin, paymentBtnShowAll, paypannelBottomSpace, point, priceSelectItem, priceSelectItemDesc, priceTitle, reservationBtnLayout, quickDestinations, reservationDate, reservationInputDetail, reservationTime, reservationTitle, routePanelBackground, space2, statusBar, taxiPetNameText, taxiPetNameTitle, taxiReservationDateTimeText, toolbar, up, waypoint);
    }
    // Turns the numeric id of the failed lookup into its full resource name for the message.
    // Resources.getResourceName throws Resources.NotFoundException for an id these resources do
    // not know.
    String missingId = rootView.getResources().getResourceName(id);
    // bind() has no fallback: this exception reaches the caller, and inflate() passes it on
    // unchanged.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  /**
   * The item information panel: its picture, name, tip lines and the scroll view holding them.
   */
  public static final class ItemInfo {
    /**
     * Not a ViewBinding: its own getRoot() returns this ConstraintLayout, the wrapper view given
     * to ItemInfo.bind.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ImageView btnItemInfoClose;

    @NonNull
    public final ImageView itemImage;

    @NonNull
    public final TextView itemSubTip;

    @NonNull
    public final TextView itemTitleName;

    @NonNull
    public final TextView itemTitleTip;

    @NonNull
    public final NestedScrollView taxiInfoScrollView;

    /**
     * Private like the outer constructor; only ItemInfo.bind calls it, after all six views were
     * found.
     */
    private ItemInfo(@NonNull ConstraintLayout rootView, @NonNull ImageView btnItemInfoClose,
        @NonNull ImageView itemImage,
        @NonNull TextView itemSubTip, @NonNull TextView itemTitleName, @NonNull TextView itemTitleTip,
        @NonNull NestedScrollView taxiInfoScrollView) {
      this.rootView = rootView;
      this.btnItemInfoClose = btnItemInfoClose;
      this.itemImage = itemImage;
      this.itemSubTip = itemSubTip;
      this.itemTitleName = itemTitleName;
      this.itemTitleTip = itemTitleTip;
      this.taxiInfoScrollView = taxiInfoScrollView;
    }

    @NonNull
    public ConstraintLayout getRoot() {
      return rootView;
    }

    @NonNull
    public static ItemInfo bind(@NonNull View rootView) {
      int id;
      // Same labeled-block scheme as the outer bind(): each lookup records its id first, and the
      // first null breaks out to the throw.
      missingId: {
        id = ViewIds.btn_item_info_close;
        ImageView btnItemInfoClose = ViewBindings.findChildViewById(rootView, id);
        if (btnItemInfoClose == null) {
          break missingId;
        }
        id = ViewIds.item_image;
        ImageView itemImage = ViewBindings.findChildViewById(rootView, id);
        if (itemImage == null) {
          break missingId;
        }
        id = ViewIds.item_sub_tip;
        TextView itemSubTip = ViewBindings.findChildViewById(rootView, id);
        if (itemSubTip == null) {
          break missingId;
        }
        id = ViewIds.item_title_name;
        TextView itemTitleName = ViewBindings.findChildViewById(rootView, id);
        if (itemTitleName == null) {
          break missingId;
        }
        id = ViewIds.item_title_tip;
        TextView itemTitleTip = ViewBindings.findChildViewById(rootView, id);
        if (itemTitleTip == null) {
          break missingId;
        }
        id = ViewIds.taxi_info_scroll_view;
        NestedScrollView taxiInfoScrollView = ViewBindings.findChildViewById(rootView, id);
        if (taxiInfoScrollView == null) {
          break missingId;
        }
        // The wrapper must be a ConstraintLayout; it is cast only after every lookup has passed.
        return new ItemInfo((ConstraintLayout) rootView, btnItemInfoClose, itemImage, itemSubTip, itemTitleName,
            itemTitleTip, taxiInfoScrollView);
      }
      // Names the panel's missing view. The outer bind() does not catch this, so the exception
      // propagates through it and through inflate() unchanged.
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
  }
}
