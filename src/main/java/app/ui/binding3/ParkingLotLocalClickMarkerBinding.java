/*
 * Wraps the parking_lot_local_click_marker layout, holding an image named imgPartner and three
 * views named for a bubble. inflate builds the tree and hands the root to bind, which requires
 * four children found by id in the order img_partner, iv_bubble_bottom, iv_bubble_shadow,
 * layout_bubble, and stops at the first absent one with a NullPointerException naming it.
 */
package app.ui.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.parking.LayoutIds;
import app.parking.ViewIds;

public final class ParkingLotLocalClickMarkerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView imgPartner;

  @NonNull
  public final ImageView ivBubbleBottom;

  @NonNull
  public final ImageView ivBubbleShadow;

  @NonNull
  public final ConstraintLayout layoutBubble;

  private ParkingLotLocalClickMarkerBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView imgPartner, @NonNull ImageView ivBubbleBottom,
      @NonNull ImageView ivBubbleShadow, @NonNull ConstraintLayout layoutBubble) {
    this.rootView = rootView;
    this.imgPartner = imgPartner;
    this.ivBubbleBottom = ivBubbleBottom;
    this.ivBubbleShadow = ivBubbleShadow;
    this.layoutBubble = layoutBubble;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ParkingLotLocalClickMarkerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ParkingLotLocalClickMarkerBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // attachToParent is never forwarded to the inflater; parent only provides layout parameters,
    // and addView below attaches only when asked, requiring a non-null parent then.
    View root = inflater.inflate(LayoutIds.parking_lot_local_click_marker, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ParkingLotLocalClickMarkerBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup in progress, so after a break it identifies the missing child for
    // the message.
    int id;
    missingId: {
      id = ViewIds.img_partner;
      ImageView imgPartner = ViewBindings.findChildViewById(rootView, id);
      if (imgPartner == null) {
        break missingId;
      }

      id = ViewIds.iv_bubble_bottom;
      ImageView ivBubbleBottom = ViewBindings.findChildViewById(rootView, id);
      if (ivBubbleBottom == null) {
        break missingId;
      }

      // Example: with img_partner and iv_bubble_bottom present but iv_bubble_shadow absent, the
      // block exits here, layout_bubble is never searched, and the message names iv_bubble_shadow.
      id = ViewIds.iv_bubble_shadow;
      ImageView ivBubbleShadow = ViewBindings.findChildViewById(rootView, id);
      if (ivBubbleShadow == null) {
        break missingId;
      }

      id = ViewIds.layout_bubble;
      ConstraintLayout layoutBubble = ViewBindings.findChildViewById(rootView, id);
      if (layoutBubble == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout, so a layout with another root type throws
      // ClassCastException here.
      return new ParkingLotLocalClickMarkerBinding((ConstraintLayout) rootView, imgPartner,
          ivBubbleBottom, ivBubbleShadow, layoutBubble);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
