/*
 * Binds a panel showing a start and an end date and time. Each has a container, a title and a
 * value text, and the panel adds a divider and an error message text. inflate creates the
 * ConstraintLayout root and passes it to bind. bind resolves eight children in a fixed order and
 * throws a NullPointerException naming the first absent id. Every field of a returned binding is
 * non-null, including errorMessage, so the layout must contain that view even when no error is
 * shown.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources6.RentcarLayoutIds;
import app.resources6.ViewIds;

public final class StartAndEndTimeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout containerEndTime;

  @NonNull
  public final ConstraintLayout containerStartTime;

  @NonNull
  public final View divider;

  @NonNull
  public final TextView errorMessage;

  @NonNull
  public final TextView titleEnd;

  @NonNull
  public final TextView titleStart;

  @NonNull
  public final TextView valueEndDateTime;

  @NonNull
  public final TextView valueStartDateTime;

  private StartAndEndTimeBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout containerEndTime,
      @NonNull ConstraintLayout containerStartTime, @NonNull View divider,
      @NonNull TextView errorMessage, @NonNull TextView titleEnd, @NonNull TextView titleStart,
      @NonNull TextView valueEndDateTime, @NonNull TextView valueStartDateTime) {
    this.rootView = rootView;
    this.containerEndTime = containerEndTime;
    this.containerStartTime = containerStartTime;
    this.divider = divider;
    this.errorMessage = errorMessage;
    this.titleEnd = titleEnd;
    this.titleStart = titleStart;
    this.valueEndDateTime = valueEndDateTime;
    this.valueStartDateTime = valueStartDateTime;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static StartAndEndTimeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static StartAndEndTimeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated unattached, and the parent only supplies layout params. addView below
    // attaches it when attachToParent is true and needs a non-null parent.
    View root = inflater.inflate(RentcarLayoutIds.rentcar_fragment_start_and_end_time, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StartAndEndTimeBinding bind(@NonNull View rootView) {
    // Keeps the id of the view being looked up so a missing one can be named in the error.
    int id;
    // The end container is looked up before the start container, so with both missing the error
    // names container_end_time. The order affects only which id is reported, never which views are
    // required.
    missingId: {
      id = ViewIds.container_end_time;
      ConstraintLayout containerEndTime = ViewBindings.findChildViewById(rootView, id);
      if (containerEndTime == null) {
        break missingId;
      }

      id = ViewIds.container_start_time;
      ConstraintLayout containerStartTime = ViewBindings.findChildViewById(rootView, id);
      if (containerStartTime == null) {
        break missingId;
      }

      id = ViewIds.divider;
      // divider is a plain View, so any view class with this id passes.
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = ViewIds.error_message;
      // error_message is required at bind time regardless of whether an error is ever displayed.
      TextView errorMessage = ViewBindings.findChildViewById(rootView, id);
      if (errorMessage == null) {
        break missingId;
      }

      id = ViewIds.title_end;
      TextView titleEnd = ViewBindings.findChildViewById(rootView, id);
      if (titleEnd == null) {
        break missingId;
      }

      id = ViewIds.title_start;
      TextView titleStart = ViewBindings.findChildViewById(rootView, id);
      if (titleStart == null) {
        break missingId;
      }

      id = ViewIds.value_end_date_time;
      // value_end_date_time is also an id the start-date-time binding requires. Each binding
      // searches only its own root, so the two do not clash.
      TextView valueEndDateTime = ViewBindings.findChildViewById(rootView, id);
      if (valueEndDateTime == null) {
        break missingId;
      }

      id = ViewIds.value_start_date_time;
      TextView valueStartDateTime = ViewBindings.findChildViewById(rootView, id);
      if (valueStartDateTime == null) {
        break missingId;
      }

      // Eight children were resolved before this point, and only the root cast can still throw.
      return new StartAndEndTimeBinding((ConstraintLayout) rootView, containerEndTime,
          containerStartTime, divider, errorMessage, titleEnd, titleStart, valueEndDateTime,
          valueStartDateTime);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
