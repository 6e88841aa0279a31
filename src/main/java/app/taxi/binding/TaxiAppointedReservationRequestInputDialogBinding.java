/*
 * Binds a dialog layout whose ConstraintLayout root contains one required TextInputEditText.
 * inflate produces the view tree and hands it to bind. bind either returns a binding exposing the
 * text field or throws a NullPointerException carrying that field's resource name.
 */
package app.taxi.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources3.LayoutRes;
import app.resources3.ViewIds;

import com.google.android.material.textfield.TextInputEditText;

public final class TaxiAppointedReservationRequestInputDialogBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextInputEditText taxiAppointedReservationRequestInput;

  /**
   * Only bind calls this, and only after the lookup succeeded, so the field is always a view from
   * the same tree as rootView.
   */
  private TaxiAppointedReservationRequestInputDialogBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextInputEditText taxiAppointedReservationRequestInput) {
    this.rootView = rootView;
    this.taxiAppointedReservationRequestInput = taxiAppointedReservationRequestInput;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TaxiAppointedReservationRequestInputDialogBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TaxiAppointedReservationRequestInputDialogBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // A null parent is allowed here only when attachToParent is false; otherwise addView is called
    // on null.
    View root = inflater.inflate(LayoutRes.taxi_appointed_reservation_request_input_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TaxiAppointedReservationRequestInputDialogBinding bind(@NonNull View rootView) {
    // Leaves the block when the view is missing; id then holds its resource id.
    int id;
    missingId: {
      id = ViewIds.taxi_appointed_reservation_request_input;
      // The generic lookup is cast to TextInputEditText at this assignment, so a view of another
      // type carrying this id throws ClassCastException rather than yielding null.
      TextInputEditText taxiAppointedReservationRequestInput = ViewBindings.findChildViewById(rootView, id);
      if (taxiAppointedReservationRequestInput == null) {
        break missingId;
      }

      return new TaxiAppointedReservationRequestInputDialogBinding((ConstraintLayout) rootView,
          taxiAppointedReservationRequestInput);
    }
    // With the single lookup, a failure here always names
    // taxi_appointed_reservation_request_input.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
