/*
 * Wraps a layout with a ConstraintLayout root, exposed again as container, and four children:
 * three text views and a divider held as a plain View. The inflate overloads create the tree and
 * hand it to bind. bind casts the root first, resolves the children in a fixed order and returns
 * the binding only when all are present; otherwise it throws naming the first missing id.
 */
package app.databinding4;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.resources4.LayoutIds;
import app.resources4.ViewIds;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ReservationNumberBinding implements ViewBinding {

  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Same object as rootView; bind passes the one cast root for both.
   */
  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final TextView description;

  @NonNull
  public final TextView reservationNumber;

  /**
   * Declared as plain View, so only View methods are available on it without a cast.
   */
  @NonNull
  public final View reservationNumberDivider;

  @NonNull
  public final TextView reservationNumberValue;

  /**
   * Private, so instances come only from bind, which passes each view only after its null check.
   */
  private ReservationNumberBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout container, @NonNull TextView description,
      @NonNull TextView reservationNumber, @NonNull View reservationNumberDivider,
      @NonNull TextView reservationNumberValue) {
    this.rootView = rootView;
    this.container = container;
    this.description = description;
    this.reservationNumber = reservationNumber;
    this.reservationNumberDivider = reservationNumberDivider;
    this.reservationNumberValue = reservationNumberValue;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ReservationNumberBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, leaving the root detached and without container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ReservationNumberBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so parent only supplies layout params; addView is called on parent
    // when attachToParent is true, so it must be non-null then.
    View root = inflater.inflate(LayoutIds.item_operation_reservation_number, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ReservationNumberBinding bind(@NonNull View rootView) {
    // The cast runs before any lookup, so a root of another type fails with ClassCastException
    // before a missing view could be reported.
    ConstraintLayout container = (ConstraintLayout) rootView;
    int id;
    missingId: {
      // Lookups run in this order, so description is reported first if several ids are missing.
      id = ViewIds.description;
      TextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = ViewIds.reservation_number;
      TextView reservationNumber = ViewBindings.findChildViewById(rootView, id);
      if (reservationNumber == null) {
        break missingId;
      }

      id = ViewIds.reservation_number_divider;
      View reservationNumberDivider = ViewBindings.findChildViewById(rootView, id);
      if (reservationNumberDivider == null) {
        break missingId;
      }

      id = ViewIds.reservation_number_value;
      TextView reservationNumberValue = ViewBindings.findChildViewById(rootView, id);
      if (reservationNumberValue == null) {
        break missingId;
      }

      // Reached only when all four lookups returned non-null views.
      return new ReservationNumberBinding((ConstraintLayout) rootView, container, description,
          reservationNumber, reservationNumberDivider, reservationNumberValue);
    }
    // id still holds the failed lookup's id; getResourceName expands it to the "package:id/name"
    // form used in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
