/*
 * Gives typed access to the reservation caution block: a title, a spacer and a LinearLayoutCompat
 * under a ConstraintLayout root. inflate builds the block from its layout resource and hands it to
 * bind. bind checks the three children in that order before the private constructor stores them
 * with the root.
 */
package app.taxi.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources3.LayoutRes;
import app.resources3.ViewIds;

public final class ReservationCautionLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Only this container is bound; no views inside it are fields of this binding, so they must be
   * reached through it.
   */
  @NonNull
  public final LinearLayoutCompat reservationCautionDescriptionParent;

  @NonNull
  public final Space reservationCautionSpace;

  @NonNull
  public final TextView reservationCautionTitle;

  private ReservationCautionLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayoutCompat reservationCautionDescriptionParent,
      @NonNull Space reservationCautionSpace, @NonNull TextView reservationCautionTitle) {
    this.rootView = rootView;
    this.reservationCautionDescriptionParent = reservationCautionDescriptionParent;
    this.reservationCautionSpace = reservationCautionSpace;
    this.reservationCautionTitle = reservationCautionTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ReservationCautionLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // The root is inflated without a parent and left detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ReservationCautionLayoutBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // A given parent only lends layout params. Attaching is done below, only when requested, and
    // then needs a non-null parent.
    View root = inflater.inflate(LayoutRes.taxi_reservation_caution_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ReservationCautionLayoutBinding bind(@NonNull View rootView) {
    // The id of each lookup is kept so that a missing child can be reported by name.
    int id;
    missingId: {
      // The first lookup: if it fails, neither the spacer nor the title is searched for, and the
      // error names reservation_caution_description_parent.
      id = ViewIds.reservation_caution_description_parent;
      LinearLayoutCompat reservationCautionDescriptionParent =
          ViewBindings.findChildViewById(rootView, id);
      if (reservationCautionDescriptionParent == null) {
        break missingId;
      }

      id = ViewIds.reservation_caution_space;
      Space reservationCautionSpace = ViewBindings.findChildViewById(rootView, id);
      if (reservationCautionSpace == null) {
        break missingId;
      }

      id = ViewIds.reservation_caution_title;
      TextView reservationCautionTitle = ViewBindings.findChildViewById(rootView, id);
      if (reservationCautionTitle == null) {
        break missingId;
      }

      // The root is cast after all three children are found, so it must be a ConstraintLayout or
      // this throws ClassCastException.
      return new ReservationCautionLayoutBinding((ConstraintLayout) rootView,
          reservationCautionDescriptionParent, reservationCautionSpace, reservationCautionTitle);
    }
    // Reached only through a break, so id names the single child that was missing first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
