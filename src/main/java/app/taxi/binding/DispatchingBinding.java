/*
 * Gives typed, non-null references to the views of one inflated layout whose root is a
 * ConstraintLayout, with two included sub-layouts wrapped in nested binding objects. The inflate
 * factories build the tree and pass its root to bind. bind looks up each required id in a fixed
 * order, builds the nested bindings from their container views, and passes everything to the
 * private constructor. The first id with no matching descendant ends the lookups and makes bind
 * throw a NullPointerException naming it, so a partly filled instance is never returned.
 */
package app.taxi.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources3.LayoutRes;
import app.resources3.ViewIds;

import com.kakao.t.library.promotion.widget.PromotionBannerContainer;
import com.kakao.taxi.presentation.dispatching.RippleView;

/**
 * Every field is final and set once by the constructor; the class holds no other state.
 */
public final class DispatchingBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button dispatchAlternativeButton;

  @NonNull
  public final FrameLayout dispatchAlternativeDimLayout;

  @NonNull
  public final ConstraintLayout dispatchAlternativeFareLayout;

  @NonNull
  public final TextView dispatchAlternativeFareText;

  @NonNull
  public final TextView dispatchAlternativeFeeText;

  @NonNull
  public final ImageView dispatchAlternativeImage;

  @NonNull
  public final ConstraintLayout dispatchAlternativeLayout;

  @NonNull
  public final TextView dispatchAlternativeTitleText;

  @NonNull
  public final ConstraintLayout dispatchBottomLayout;

  @NonNull
  public final ImageButton dispatchButtonHome;

  @NonNull
  public final Button dispatchCancelCallButton;

  /**
   * A nested binding, not a view: bind finds the container under dispatch_charged_layout and
   * passes it to DispatchChargedInfoBinding.bind.
   */
  @NonNull
  public final DispatchChargedInfoBinding dispatchChargedLayout;

  @NonNull
  public final ImageButton dispatchDestinationDot;

  @NonNull
  public final TextView dispatchDestinationTextView;

  /**
   * Typed as plain View, so whatever view class sits under this id is accepted; the same holds for
   * the other five dots.
   */
  @NonNull
  public final View dispatchDot1;

  @NonNull
  public final View dispatchDot2;

  @NonNull
  public final View dispatchDot3;

  @NonNull
  public final View dispatchDot4;

  @NonNull
  public final View dispatchDot5;

  @NonNull
  public final View dispatchDot6;

  @NonNull
  public final ConstraintLayout dispatchDotLayout;

  @NonNull
  public final TextView dispatchItemTitleTextView;

  /**
   * The root itself, not a child: bind assigns the cast root view here, so this field and getRoot
   * return the same object.
   */
  @NonNull
  public final ConstraintLayout dispatchLayout;

  @NonNull
  public final FrameLayout dispatchMapCenterMarker;

  @NonNull
  public final TextView dispatchMarkerText;

  @NonNull
  public final ImageButton dispatchOriginDot;

  @NonNull
  public final TextView dispatchOriginTextView;

  @NonNull
  public final RippleView dispatchRipple;

  /**
   * Nested binding whose root is the view found under dispatch_smart_alternative_layout; its four
   * views are searched for only inside that view.
   */
  @NonNull
  public final DispatchSmartAlternativeBinding dispatchSmartAlternativeLayout;

  @NonNull
  public final Space dispatchStatusBar;

  @NonNull
  public final ConstraintLayout dispatchSubDotLayout;

  @NonNull
  public final TextView dispatchTaxiTitleAccessibilityTextView;

  @NonNull
  public final TextView dispatchTaxiTitleTextView;

  /**
   * Required like every other field, so a layout lacking a view with this id cannot be bound at
   * all.
   */
  @NonNull
  public final PromotionBannerContainer taxiFragmentDispatchBannerLayout;

  /**
   * Stores the references as given with no checks; only bind calls it, after every lookup has
   * succeeded.
   */
  private DispatchingBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button dispatchAlternativeButton, @NonNull FrameLayout dispatchAlternativeDimLayout,
      @NonNull ConstraintLayout dispatchAlternativeFareLayout,
      @NonNull TextView dispatchAlternativeFareText, @NonNull TextView dispatchAlternativeFeeText,
      @NonNull ImageView dispatchAlternativeImage,
      @NonNull ConstraintLayout dispatchAlternativeLayout,
      @NonNull TextView dispatchAlternativeTitleText,
      @NonNull ConstraintLayout dispatchBottomLayout, @NonNull ImageButton dispatchButtonHome,
      @NonNull Button dispatchCancelCallButton,
      @NonNull DispatchChargedInfoBinding dispatchChargedLayout,
      @NonNull ImageButton dispatchDestinationDot, @NonNull TextView dispatchDestinationTextView,
      @NonNull View dispatchDot1, @NonNull View dispatchDot2, @NonNull View dispatchDot3,
      @NonNull View dispatchDot4, @NonNull View dispatchDot5, @NonNull View dispatchDot6,
      @NonNull ConstraintLayout dispatchDotLayout, @NonNull TextView dispatchItemTitleTextView,
      @NonNull ConstraintLayout dispatchLayout,
      @NonNull FrameLayout dispatchMapCenterMarker, @NonNull TextView dispatchMarkerText,
      @NonNull ImageButton dispatchOriginDot, @NonNull TextView dispatchOriginTextView,
      @NonNull RippleView dispatchRipple,
      @NonNull DispatchSmartAlternativeBinding dispatchSmartAlternativeLayout,
      @NonNull Space dispatchStatusBar, @NonNull ConstraintLayout dispatchSubDotLayout,
      @NonNull TextView dispatchTaxiTitleAccessibilityTextView,
      @NonNull TextView dispatchTaxiTitleTextView,
      @NonNull PromotionBannerContainer taxiFragmentDispatchBannerLayout) {
    this.rootView = rootView;
    this.dispatchAlternativeButton = dispatchAlternativeButton;
    this.dispatchAlternativeDimLayout = dispatchAlternativeDimLayout;
    this.dispatchAlternativeFareLayout = dispatchAlternativeFareLayout;
    this.dispatchAlternativeFareText = dispatchAlternativeFareText;
    this.dispatchAlternativeFeeText = dispatchAlternativeFeeText;
    this.dispatchAlternativeImage = dispatchAlternativeImage;
    this.dispatchAlternativeLayout = dispatchAlternativeLayout;
    this.dispatchAlternativeTitleText = dispatchAlternativeTitleText;
    this.dispatchBottomLayout = dispatchBottomLayout;
    this.dispatchButtonHome = dispatchButtonHome;
    this.dispatchCancelCallButton = dispatchCancelCallButton;
    this.dispatchChargedLayout = dispatchChargedLayout;
    this.dispatchDestinationDot = dispatchDestinationDot;
    this.dispatchDestinationTextView = dispatchDestinationTextView;
    this.dispatchDot1 = dispatchDot1;
    this.dispatchDot2 = dispatchDot2;
    this.dispatchDot3 = dispatchDot3;
    this.dispatchDot4 = dispatchDot4;
    this.dispatchDot5 = dispatchDot5;
    this.dispatchDot6 = dispatchDot6;
    this.dispatchDotLayout = dispatchDotLayout;
    this.dispatchItemTitleTextView = dispatchItemTitleTextView;
    this.dispatchLayout = dispatchLayout;
    this.dispatchMapCenterMarker = dispatchMapCenterMarker;
    this.dispatchMarkerText = dispatchMarkerText;
    this.dispatchOriginDot = dispatchOriginDot;
    this.dispatchOriginTextView = dispatchOriginTextView;
    this.dispatchRipple = dispatchRipple;
    this.dispatchSmartAlternativeLayout = dispatchSmartAlternativeLayout;
    this.dispatchStatusBar = dispatchStatusBar;
    this.dispatchSubDotLayout = dispatchSubDotLayout;
    this.dispatchTaxiTitleAccessibilityTextView = dispatchTaxiTitleAccessibilityTextView;
    this.dispatchTaxiTitleTextView = dispatchTaxiTitleTextView;
    this.taxiFragmentDispatchBannerLayout = taxiFragmentDispatchBannerLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Same object as dispatchLayout.
    return rootView;
  }

  @NonNull
  public static DispatchingBinding inflate(@NonNull LayoutInflater inflater) {
    // Null parent and false: the root gets no parent layout params and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DispatchingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false in the inflate call, so a non-null parent only lends layout params.
    // Attaching is done by addView, and passing true with a null parent throws
    // NullPointerException there.
    View root = inflater.inflate(LayoutRes.taxi_fragment_dispatching, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // The new tree is bound the same way whether or not it was attached.
    return bind(root);
  }

  /**
   * Lookups run in declaration order, so when several ids are missing only the first of them in
   * this order is reported. No id after it is searched for.
   */
  @NonNull
  public static DispatchingBinding bind(@NonNull View rootView) {
    // A missing child view breaks out of the block with its id left in "id".
    int id;
    missingId: {
      // Each id is assigned before its lookup so that, after a break, it still names the view that
      // was not found.
      id = ViewIds.dispatch_alternative_button;
      // findChildViewById returns null when no descendant has the id. A view of another class
      // under the id makes the assignment to this typed local throw ClassCastException instead.
      Button dispatchAlternativeButton = ViewBindings.findChildViewById(rootView, id);
      if (dispatchAlternativeButton == null) {
        break missingId;
      }

      // Example: if the button above is found but nothing carries dispatch_alternative_dim_layout,
      // the break leaves id at this value. The message then ends with this view's resource name.
      id = ViewIds.dispatch_alternative_dim_layout;
      FrameLayout dispatchAlternativeDimLayout = ViewBindings.findChildViewById(rootView, id);
      if (dispatchAlternativeDimLayout == null) {
        break missingId;
      }

      id = ViewIds.dispatch_alternative_fare_layout;
      ConstraintLayout dispatchAlternativeFareLayout = ViewBindings.findChildViewById(rootView, id);
      if (dispatchAlternativeFareLayout == null) {
        break missingId;
      }

      id = ViewIds.dispatch_alternative_fare_text;
      TextView dispatchAlternativeFareText = ViewBindings.findChildViewById(rootView, id);
      if (dispatchAlternativeFareText == null) {
        break missingId;
      }

      id = ViewIds.dispatch_alternative_fee_text;
      TextView dispatchAlternativeFeeText = ViewBindings.findChildViewById(rootView, id);
      if (dispatchAlternativeFeeText == null) {
        break missingId;
      }

      id = ViewIds.dispatch_alternative_image;
      ImageView dispatchAlternativeImage = ViewBindings.findChildViewById(rootView, id);
      if (dispatchAlternativeImage == null) {
        break missingId;
      }

      id = ViewIds.dispatch_alternative_layout;
      ConstraintLayout dispatchAlternativeLayout = ViewBindings.findChildViewById(rootView, id);
      if (dispatchAlternativeLayout == null) {
        break missingId;
      }

      id = ViewIds.dispatch_alternative_title_text;
      TextView dispatchAlternativeTitleText = ViewBindings.findChildViewById(rootView, id);
      if (dispatchAlternativeTitleText == null) {
        break missingId;
      }

      id = ViewIds.dispatch_bottom_layout;
      ConstraintLayout dispatchBottomLayout = ViewBindings.findChildViewById(rootView, id);
      if (dispatchBottomLayout == null) {
        break missingId;
      }

      id = ViewIds.dispatch_button_home;
      ImageButton dispatchButtonHome = ViewBindings.findChildViewById(rootView, id);
      if (dispatchButtonHome == null) {
        break missingId;
      }

      id = ViewIds.dispatch_cancel_call_button;
      Button dispatchCancelCallButton = ViewBindings.findChildViewById(rootView, id);
      if (dispatchCancelCallButton == null) {
        break missingId;
      }

      id = ViewIds.dispatch_charged_layout;
      // Only the container is needed here, so it is taken as a plain View and its children are
      // bound by the nested binding below.
      View dispatchChargedLayout = ViewBindings.findChildViewById(rootView, id);
      if (dispatchChargedLayout == null) {
        break missingId;
      }
      // The nested bind runs right after its container check and outside the break path. Anything
      // it throws propagates out of this method as is instead of reaching the missing-id message
      // below.
      DispatchChargedInfoBinding binding_dispatchChargedLayout = DispatchChargedInfoBinding.bind(dispatchChargedLayout);

      id = ViewIds.dispatch_destination_dot;
      ImageButton dispatchDestinationDot = ViewBindings.findChildViewById(rootView, id);
      if (dispatchDestinationDot == null) {
        break missingId;
      }

      id = ViewIds.dispatch_destination_text_view;
      TextView dispatchDestinationTextView = ViewBindings.findChildViewById(rootView, id);
      if (dispatchDestinationTextView == null) {
        break missingId;
      }

      id = ViewIds.dispatch_dot1;
      // Plain View lookups like this one cannot fail on type, only on absence.
      View dispatchDot1 = ViewBindings.findChildViewById(rootView, id);
      if (dispatchDot1 == null) {
        break missingId;
      }

      id = ViewIds.dispatch_dot2;
      View dispatchDot2 = ViewBindings.findChildViewById(rootView, id);
      if (dispatchDot2 == null) {
        break missingId;
      }

      id = ViewIds.dispatch_dot3;
      View dispatchDot3 = ViewBindings.findChildViewById(rootView, id);
      if (dispatchDot3 == null) {
        break missingId;
      }

      id = ViewIds.dispatch_dot4;
      View dispatchDot4 = ViewBindings.findChildViewById(rootView, id);
      if (dispatchDot4 == null) {
        break missingId;
      }

      id = ViewIds.dispatch_dot5;
      View dispatchDot5 = ViewBindings.findChildViewById(rootView, id);
      if (dispatchDot5 == null) {
        break missingId;
      }

      id = ViewIds.dispatch_dot6;
      View dispatchDot6 = ViewBindings.findChildViewById(rootView, id);
      if (dispatchDot6 == null) {
        break missingId;
      }

      id = ViewIds.dispatch_dot_layout;
      ConstraintLayout dispatchDotLayout = ViewBindings.findChildViewById(rootView, id);
      if (dispatchDotLayout == null) {
        break missingId;
      }

      id = ViewIds.dispatch_item_title_text_view;
      TextView dispatchItemTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (dispatchItemTitleTextView == null) {
        break missingId;
      }

      // No lookup for the root. This cast runs before the later lookups, so a root that is not a
      // ConstraintLayout throws ClassCastException here, unless an earlier id was already missing.
      ConstraintLayout dispatchLayout = (ConstraintLayout) rootView;

      id = ViewIds.dispatch_map_center_marker;
      FrameLayout dispatchMapCenterMarker = ViewBindings.findChildViewById(rootView, id);
      if (dispatchMapCenterMarker == null) {
        break missingId;
      }

      id = ViewIds.dispatch_marker_text;
      TextView dispatchMarkerText = ViewBindings.findChildViewById(rootView, id);
      if (dispatchMarkerText == null) {
        break missingId;
      }

      id = ViewIds.dispatch_origin_dot;
      ImageButton dispatchOriginDot = ViewBindings.findChildViewById(rootView, id);
      if (dispatchOriginDot == null) {
        break missingId;
      }

      id = ViewIds.dispatch_origin_text_view;
      TextView dispatchOriginTextView = ViewBindings.findChildViewById(rootView, id);
      if (dispatchOriginTextView == null) {
        break missingId;
      }

      id = ViewIds.dispatch_ripple;
      RippleView dispatchRipple = ViewBindings.findChildViewById(rootView, id);
      if (dispatchRipple == null) {
        break missingId;
      }

      id = ViewIds.dispatch_smart_alternative_layout;
      // Container of an included layout, taken as a plain View like the charged-info one.
      View dispatchSmartAlternativeLayout = ViewBindings.findChildViewById(rootView, id);
      if (dispatchSmartAlternativeLayout == null) {
        break missingId;
      }
      // That bind searches only inside this container. A missing inner id throws its own
      // NullPointerException naming the inner id, and a container that is not a ConstraintLayout
      // throws ClassCastException from its final cast; both escape this method directly.
      DispatchSmartAlternativeBinding binding_dispatchSmartAlternativeLayout = DispatchSmartAlternativeBinding.bind(dispatchSmartAlternativeLayout);

      id = ViewIds.dispatch_status_bar;
      // Space draws nothing, but it is still required: a missing one fails bind like any other id.
      Space dispatchStatusBar = ViewBindings.findChildViewById(rootView, id);
      if (dispatchStatusBar == null) {
        break missingId;
      }

      id = ViewIds.dispatch_sub_dot_layout;
      ConstraintLayout dispatchSubDotLayout = ViewBindings.findChildViewById(rootView, id);
      if (dispatchSubDotLayout == null) {
        break missingId;
      }

      id = ViewIds.dispatch_taxi_title_accessibility_text_view;
      TextView dispatchTaxiTitleAccessibilityTextView = ViewBindings.findChildViewById(rootView, id);
      if (dispatchTaxiTitleAccessibilityTextView == null) {
        break missingId;
      }

      id = ViewIds.dispatch_taxi_title_text_view;
      TextView dispatchTaxiTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (dispatchTaxiTitleTextView == null) {
        break missingId;
      }

      id = ViewIds.taxi_fragment_dispatch_banner_layout;
      // Last lookup: past this check every local is non-null, so the constructor below receives no
      // null.
      PromotionBannerContainer taxiFragmentDispatchBannerLayout = ViewBindings.findChildViewById(rootView, id);
      if (taxiFragmentDispatchBannerLayout == null) {
        break missingId;
      }

      // The root is cast a second time for rootView while the already cast dispatchLayout is
      // passed separately; both fields end up pointing at the same object.
      return new DispatchingBinding((ConstraintLayout) rootView, dispatchAlternativeButton,
          dispatchAlternativeDimLayout, dispatchAlternativeFareLayout, dispatchAlternativeFareText,
          dispatchAlternativeFeeText, dispatchAlternativeImage, dispatchAlternativeLayout,
          dispatchAlternativeTitleText, dispatchBottomLayout, dispatchButtonHome,
          dispatchCancelCallButton, binding_dispatchChargedLayout, dispatchDestinationDot,
          dispatchDestinationTextView, dispatchDot1, dispatchDot2, dispatchDot3, dispatchDot4,
          dispatchDot5, dispatchDot6, dispatchDotLayout, dispatchItemTitleTextView, dispatchLayout,
          dispatchMapCenterMarker, dispatchMarkerText, dispatchOriginDot, dispatchOriginTextView,
          dispatchRipple, binding_dispatchSmartAlternativeLayout, dispatchStatusBar, dispatchSubDotLayout,
          dispatchTaxiTitleAccessibilityTextView, dispatchTaxiTitleTextView, taxiFragmentDispatchBannerLayout);
    }
    // Reachable only through a break, because the block always returns. getResourceName gives a
    // name of the form package:id/entry, for example ending in id/dispatch_ripple when that lookup
    // failed.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view surfaces as this NullPointerException, so callers never receive a binding
    // with null fields.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
