/*
 * Binds the start date and time picking screen. It exposes a DateTimePicker, a description text, a
 * return title, a start-or-end prompt text, an end date and time value text and a bottom divider.
 * inflate creates the ConstraintLayout root and delegates to bind. bind resolves six ids in order
 * and throws a NullPointerException naming the first one it cannot find. A returned binding
 * therefore always holds all six views with their declared types.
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

import com.kakao.t.library.core.ui.time_picker.DateTimePicker;
import app.resources6.RentcarLayoutIds;
import app.resources6.ViewIds;

public final class StartDateTimeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View dividerBottom;

  @NonNull
  public final TextView textDescription;

  @NonNull
  public final TextView textReturnTitle;

  @NonNull
  public final TextView textWhenStartOrEnd;

  @NonNull
  public final DateTimePicker timePicker;

  @NonNull
  public final TextView valueEndDateTime;

  private StartDateTimeBinding(@NonNull ConstraintLayout rootView, @NonNull View dividerBottom,
      @NonNull TextView textDescription, @NonNull TextView textReturnTitle,
      @NonNull TextView textWhenStartOrEnd, @NonNull DateTimePicker timePicker,
      @NonNull TextView valueEndDateTime) {
    this.rootView = rootView;
    this.dividerBottom = dividerBottom;
    this.textDescription = textDescription;
    this.textReturnTitle = textReturnTitle;
    this.textWhenStartOrEnd = textWhenStartOrEnd;
    this.timePicker = timePicker;
    this.valueEndDateTime = valueEndDateTime;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static StartDateTimeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static StartDateTimeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when present, shapes only the root's layout params at this step. Attaching is
    // left to addView, which requires a non-null parent.
    View root = inflater.inflate(RentcarLayoutIds.rentcar_fragment_start_date_time, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StartDateTimeBinding bind(@NonNull View rootView) {
    // Keeps the id of the view being looked up so a missing one can be named in the error.
    int id;
    // The order is divider_bottom, text_description, text_return_title, text_when_start_or_end,
    // time_picker, value_end_date_time. A layout missing both text_description and time_picker
    // reports text_description.
    missingId: {
      id = ViewIds.divider_bottom;
      // dividerBottom is typed as a plain View, so no specific class is required for it.
      View dividerBottom = ViewBindings.findChildViewById(rootView, id);
      if (dividerBottom == null) {
        break missingId;
      }

      id = ViewIds.text_description;
      TextView textDescription = ViewBindings.findChildViewById(rootView, id);
      if (textDescription == null) {
        break missingId;
      }

      id = ViewIds.text_return_title;
      TextView textReturnTitle = ViewBindings.findChildViewById(rootView, id);
      if (textReturnTitle == null) {
        break missingId;
      }

      id = ViewIds.text_when_start_or_end;
      TextView textWhenStartOrEnd = ViewBindings.findChildViewById(rootView, id);
      if (textWhenStartOrEnd == null) {
        break missingId;
      }

      id = ViewIds.time_picker;
      // A view with this id that is not a DateTimePicker throws ClassCastException on assignment
      // instead of the missing-view error.
      DateTimePicker timePicker = ViewBindings.findChildViewById(rootView, id);
      if (timePicker == null) {
        break missingId;
      }

      id = ViewIds.value_end_date_time;
      TextView valueEndDateTime = ViewBindings.findChildViewById(rootView, id);
      if (valueEndDateTime == null) {
        break missingId;
      }

      // Arguments go in constructor order. Four of them are TextViews, so swapping any two would
      // compile and silently mislabel fields.
      return new StartDateTimeBinding((ConstraintLayout) rootView, dividerBottom, textDescription,
          textReturnTitle, textWhenStartOrEnd, timePicker, valueEndDateTime);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
