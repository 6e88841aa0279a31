/*
 * Binds the one-way reservation layout, a ConstraintLayout root holding a date-time picker, a
 * start-time text and the layout around that text, to typed final fields. inflate builds the
 * layout and hands its root to bind, which looks up the three children in order and stops at the
 * first absent one with a NullPointerException that names it.
 */
package app.taxi.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources3.LayoutRes;
import app.resources3.ViewIds;
import com.kakao.t.library.core.ui.time_picker.DateTimePicker;

public final class TaxiReservationOneWayBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final DateTimePicker taxiReservationOneWayDateTimePicker;

  @NonNull
  public final TextView taxiReservationStartTime;

  @NonNull
  public final ConstraintLayout taxiReservationStartTimeLayout;

  private TaxiReservationOneWayBinding(@NonNull ConstraintLayout rootView,
      @NonNull DateTimePicker taxiReservationOneWayDateTimePicker,
      @NonNull TextView taxiReservationStartTime,
      @NonNull ConstraintLayout taxiReservationStartTimeLayout) {
    this.rootView = rootView;
    this.taxiReservationOneWayDateTimePicker = taxiReservationOneWayDateTimePicker;
    this.taxiReservationStartTime = taxiReservationStartTime;
    this.taxiReservationStartTimeLayout = taxiReservationStartTimeLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TaxiReservationOneWayBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TaxiReservationOneWayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is left to the next line so that bind always receives the layout root; a true
    // attachToParent needs a non-null parent.
    View root = inflater.inflate(LayoutRes.taxi_reservation_one_way_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TaxiReservationOneWayBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    // id tracks the view currently being sought, so after a break the error message names the
    // first absent child.
    missingId: {
      id = ViewIds.taxi_reservation_one_way_date_time_picker;
      DateTimePicker taxiReservationOneWayDateTimePicker = ViewBindings.findChildViewById(rootView, id);
      if (taxiReservationOneWayDateTimePicker == null) {
        break missingId;
      }

      id = ViewIds.taxi_reservation_start_time;
      TextView taxiReservationStartTime = ViewBindings.findChildViewById(rootView, id);
      if (taxiReservationStartTime == null) {
        break missingId;
      }

      id = ViewIds.taxi_reservation_start_time_layout;
      ConstraintLayout taxiReservationStartTimeLayout = ViewBindings.findChildViewById(rootView, id);
      if (taxiReservationStartTimeLayout == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout only after all three children are found.
      return new TaxiReservationOneWayBinding((ConstraintLayout) rootView,
          taxiReservationOneWayDateTimePicker, taxiReservationStartTime,
          taxiReservationStartTimeLayout);
    }
    // Example: a layout without taxi_reservation_start_time_layout passes the first two checks and
    // throws with that entry's full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
