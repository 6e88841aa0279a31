/*
 * Holds typed references to the views of the taxi_fragment_option_select layout, whose root is a
 * CoordinatorLayout. The inflate overloads inflate that layout and delegate to bind, and bind can
 * also wrap a view inflated elsewhere. bind resolves each required child by id, wraps two included
 * layouts in their own binding classes, and passes everything to the private constructor, which
 * only stores the references. If a required child is missing, the result is a NullPointerException
 * naming the first missing id rather than a partial binding.
 */
package app.taxi.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;

import app.resources3.LayoutRes;
import app.resources3.ViewIds;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class TaxiFragmentOptionSelectBinding implements ViewBinding {
  /**
   * getRoot returns this field. It is the same object as optRoot, because bind derives both from
   * rootView.
   */
  @NonNull
  private final CoordinatorLayout rootLayout;

  @NonNull
  public final RelativeLayout bgDim;

  @NonNull
  public final ConstraintLayout homeBottomPannelOptionlist;

  @NonNull
  public final ConstraintLayout homeBottomPannelOptionlistContainer;

  @NonNull
  public final ImageView homeBtnShowAll;

  @NonNull
  public final Space homeBtnShowAllSpace;

  @NonNull
  public final FrameLayout homeRideTopBar;

  @NonNull
  public final RelativeLayout homeRideTopBarHandle;

  @NonNull
  public final TextView homeRideTopTip;

  @NonNull
  public final FrameLayout homeRideTopTipLayout;

  /**
   * This is a binding for an included layout, already checked for its own required children.
   */
  @NonNull
  public final HomeTopToolbarRoundBinding homeTopToolbarRound;

  @NonNull
  public final RecyclerView itemList;

  @NonNull
  public final ItemUnavailableInfoWrapperBinding itemUnavailableInfoWrapper;

  /**
   * This is the root itself, filled by casting rootView rather than by an id lookup.
   */
  @NonNull
  public final CoordinatorLayout optRoot;

  @NonNull
  public final Space optionListTopSpace;

  @NonNull
  public final TextView originTooltip;

  /**
   * bind fills this field from ViewIds.tip_guide_layout, so the field name does not match the id
   * it is looked up by.
   */
  @NonNull
  public final ConstraintLayout zalroTixLayout;

  /**
   * The constructor is private, so instances come only from bind after every lookup has returned
   * non-null.
   */
  private TaxiFragmentOptionSelectBinding(@NonNull CoordinatorLayout rootLayout,
      @NonNull RelativeLayout bgDim, @NonNull ConstraintLayout homeBottomPannelOptionlist,
      @NonNull ConstraintLayout homeBottomPannelOptionlistContainer,
      @NonNull ImageView homeBtnShowAll, @NonNull Space homeBtnShowAllSpace,
      @NonNull FrameLayout homeRideTopBar, @NonNull RelativeLayout homeRideTopBarHandle,
      @NonNull TextView homeRideTopTip, @NonNull FrameLayout homeRideTopTipLayout,
      @NonNull HomeTopToolbarRoundBinding homeTopToolbarRound, @NonNull RecyclerView itemList,
      @NonNull ItemUnavailableInfoWrapperBinding itemUnavailableInfoWrapper,
      @NonNull CoordinatorLayout optRoot, @NonNull Space optionListTopSpace,
      @NonNull TextView originTooltip, @NonNull ConstraintLayout zalroTixLayout) {
    this.rootLayout = rootLayout;
    this.bgDim = bgDim;
    this.homeBottomPannelOptionlist = homeBottomPannelOptionlist;
    this.homeBottomPannelOptionlistContainer = homeBottomPannelOptionlistContainer;
    this.homeBtnShowAll = homeBtnShowAll;
    this.homeBtnShowAllSpace = homeBtnShowAllSpace;
    this.homeRideTopBar = homeRideTopBar;
    this.homeRideTopBarHandle = homeRideTopBarHandle;
    this.homeRideTopTip = homeRideTopTip;
    this.homeRideTopTipLayout = homeRideTopTipLayout;
    this.homeTopToolbarRound = homeTopToolbarRound;
    this.itemList = itemList;
    this.itemUnavailableInfoWrapper = itemUnavailableInfoWrapper;
    this.optRoot = optRoot;
    this.optionListTopSpace = optionListTopSpace;
    this.originTooltip = originTooltip;
    this.zalroTixLayout = zalroTixLayout;
  }

  /**
   * The narrowed return type gives callers the CoordinatorLayout without a cast.
   */
  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootLayout;
  }

  /**
   * This overload passes no parent, so the root is neither attached nor given container layout
   * params.
   */
  @NonNull
  public static TaxiFragmentOptionSelectBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent is given to the inflater only so that layout params are generated, and attaching
   * happens afterwards through addView. A true attachToParent therefore needs a non-null parent.
   */
  @NonNull
  public static TaxiFragmentOptionSelectBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(LayoutRes.taxi_fragment_option_select, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind performs the same required-child checks on freshly inflated views as on views passed in
    // directly.
    return bind(root);
  }

  @NonNull
  public static TaxiFragmentOptionSelectBinding bind(@NonNull View rootView) {
    // Looks up every required child; the first missing one leaves the block with its id.
    int id;
    missingId: {
      // id is set before each lookup, so a break leaves it holding the id that failed. For
      // example, if item_list is missing, the nine earlier views and the nested toolbar binding
      // succeed first, and then the error names item_list.
      id = ViewIds.bg_dim;
      RelativeLayout bgDim = ViewBindings.findChildViewById(rootView, id);
      if (bgDim == null) {
        break missingId;
      }

      id = ViewIds.home_bottom_pannel_optionlist;
      ConstraintLayout homeBottomPannelOptionlist = ViewBindings.findChildViewById(rootView, id);
      if (homeBottomPannelOptionlist == null) {
        break missingId;
      }

      id = ViewIds.home_bottom_pannel_optionlist_container;
      ConstraintLayout homeBottomPannelOptionlistContainer = ViewBindings.findChildViewById(rootView, id);
      if (homeBottomPannelOptionlistContainer == null) {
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

      id = ViewIds.home_ride_top_bar;
      FrameLayout homeRideTopBar = ViewBindings.findChildViewById(rootView, id);
      if (homeRideTopBar == null) {
        break missingId;
      }

      id = ViewIds.home_ride_top_bar_handle;
      RelativeLayout homeRideTopBarHandle = ViewBindings.findChildViewById(rootView, id);
      if (homeRideTopBarHandle == null) {
        break missingId;
      }

      id = ViewIds.home_ride_top_tip;
      TextView homeRideTopTip = ViewBindings.findChildViewById(rootView, id);
      if (homeRideTopTip == null) {
        break missingId;
      }

      id = ViewIds.home_ride_top_tip_layout;
      FrameLayout homeRideTopTipLayout = ViewBindings.findChildViewById(rootView, id);
      if (homeRideTopTipLayout == null) {
        break missingId;
      }

      id = ViewIds.home_top_toolbar_round;
      View homeTopToolbarRound = ViewBindings.findChildViewById(rootView, id);
      if (homeTopToolbarRound == null) {
        break missingId;
      }
      // The nested bind can itself throw for a child missing inside the included layout, which
      // stops the remaining checks here.
      HomeTopToolbarRoundBinding binding_homeTopToolbarRound = HomeTopToolbarRoundBinding.bind(homeTopToolbarRound);

      id = ViewIds.item_list;
      RecyclerView itemList = ViewBindings.findChildViewById(rootView, id);
      if (itemList == null) {
        break missingId;
      }

      id = ViewIds.item_unavailable_info_wrapper;
      View itemUnavailableInfoWrapper = ViewBindings.findChildViewById(rootView, id);
      if (itemUnavailableInfoWrapper == null) {
        break missingId;
      }
      // Like the toolbar include, this wrapper is validated before option_list_top_space is looked
      // up.
      ItemUnavailableInfoWrapperBinding binding_itemUnavailableInfoWrapper = ItemUnavailableInfoWrapperBinding.bind(itemUnavailableInfoWrapper);

      // The root is cast rather than searched for. A rootView that is not a CoordinatorLayout
      // throws ClassCastException here.
      CoordinatorLayout optRoot = (CoordinatorLayout) rootView;

      id = ViewIds.option_list_top_space;
      Space optionListTopSpace = ViewBindings.findChildViewById(rootView, id);
      if (optionListTopSpace == null) {
        break missingId;
      }

      id = ViewIds.origin_tooltip;
      TextView originTooltip = ViewBindings.findChildViewById(rootView, id);
      if (originTooltip == null) {
        break missingId;
      }

      // Because of this lookup, a layout without tip_guide_layout fails with that resource name in
      // the message, not the field's name.
      id = ViewIds.tip_guide_layout;
      ConstraintLayout zalroTixLayout = ViewBindings.findChildViewById(rootView, id);
      if (zalroTixLayout == null) {
        break missingId;
      }

      // rootView is cast again for rootLayout, giving the same object as optRoot.
      return new TaxiFragmentOptionSelectBinding((CoordinatorLayout) rootView, bgDim,
          homeBottomPannelOptionlist, homeBottomPannelOptionlistContainer, homeBtnShowAll,
          homeBtnShowAllSpace, homeRideTopBar, homeRideTopBarHandle, homeRideTopTip,
          homeRideTopTipLayout, binding_homeTopToolbarRound, itemList, binding_itemUnavailableInfoWrapper,
          optRoot, optionListTopSpace, originTooltip, zalroTixLayout);
    }
    // getResourceName renders the failing id as its package:type/entry name for the exception
    // text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
