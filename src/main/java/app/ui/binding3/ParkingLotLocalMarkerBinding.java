/*
 * Wraps the parking_lot_local_marker layout with two required children: imgPartner, an ImageView,
 * and imgPartnerBg, held only as a plain View. inflate builds the tree and passes its root to
 * bind, which finds both by id in order and throws a NullPointerException naming the first missing
 * one.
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

public final class ParkingLotLocalMarkerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView imgPartner;

  /**
   * Typed as View rather than ImageView, so bind accepts any view class under img_partner_bg.
   */
  @NonNull
  public final View imgPartnerBg;

  private ParkingLotLocalMarkerBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView imgPartner, @NonNull View imgPartnerBg) {
    this.rootView = rootView;
    this.imgPartner = imgPartner;
    this.imgPartnerBg = imgPartnerBg;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ParkingLotLocalMarkerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ParkingLotLocalMarkerBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // parent gives layout parameters only; attachment happens through addView below, which needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(LayoutIds.parking_lot_local_marker, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ParkingLotLocalMarkerBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = ViewIds.img_partner;
      ImageView imgPartner = ViewBindings.findChildViewById(rootView, id);
      if (imgPartner == null) {
        break missingId;
      }

      // If this lookup fails, id already holds img_partner_bg, which is what the exception names.
      id = ViewIds.img_partner_bg;
      View imgPartnerBg = ViewBindings.findChildViewById(rootView, id);
      if (imgPartnerBg == null) {
        break missingId;
      }

      return new ParkingLotLocalMarkerBinding((ConstraintLayout) rootView, imgPartner,
          imgPartnerBg);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
