/*
 * Binds the drop-off step of a date and time picker screen. It exposes a DateTimePicker, a next
 * button, a pick-up container, rent and return titles, a rent time text, two guide texts and a
 * divider. inflate creates the ConstraintLayout root and passes it to bind. bind checks nine child
 * ids in a fixed order and throws a NullPointerException naming the first one absent. Every field
 * of a returned binding is non-null. The ids next, text_timezone_guide, text_title_rent and
 * time_picker are the same ones the pick-up binding looks up.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.kakao.t.library.core.ui.time_picker.DateTimePicker;
import app.resources6.RentcarLayoutIds;
import app.resources6.ViewIds;

public final class SkippableDateTimePickerDropoffBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View divider;

  @NonNull
  public final Button next;

  @NonNull
  public final ConstraintLayout pickUpContainer;

  @NonNull
  public final TextView textTimeRent;

  @NonNull
  public final TextView textTimesettingGuide;

  @NonNull
  public final TextView textTimezoneGuide;

  @NonNull
  public final TextView textTitleRent;

  @NonNull
  public final TextView textTitleReturn;

  @NonNull
  public final DateTimePicker timePicker;

  private SkippableDateTimePickerDropoffBinding(@NonNull ConstraintLayout rootView,
      @NonNull View divider, @NonNull Button next, @NonNull ConstraintLayout pickUpContainer,
      @NonNull TextView textTimeRent, @NonNull TextView textTimesettingGuide,
      @NonNull TextView textTimezoneGuide, @NonNull TextView textTitleRent,
      @NonNull TextView textTitleReturn, @NonNull DateTimePicker timePicker) {
    this.rootView = rootView;
    this.divider = divider;
    this.next = next;
    this.pickUpContainer = pickUpContainer;
    this.textTimeRent = textTimeRent;
    this.textTimesettingGuide = textTimesettingGuide;
    this.textTimezoneGuide = textTimezoneGuide;
    this.textTitleRent = textTitleRent;
    this.textTitleReturn = textTitleReturn;
    this.timePicker = timePicker;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SkippableDateTimePickerDropoffBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SkippableDateTimePickerDropoffBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated unattached, with the parent only supplying layout params. addView
    // attaches it when asked, so a null parent must not be combined with attachToParent true.
    View root = inflater.inflate(RentcarLayoutIds.rentcar_fragment_skippable_date_time_picker_dropoff, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SkippableDateTimePickerDropoffBinding bind(@NonNull View rootView) {
    // Keeps the id of the view being looked up so a missing one can be named in the error.
    int id;
    // Lookups run from divider through time_picker, and the first null jumps to the throw with id
    // still set to that view. For example, a layout lacking text_timezone_guide and
    // text_title_return reports text_timezone_guide.
    missingId: {
      id = ViewIds.divider;
      // divider is typed as a plain View, so any kind of view with this id satisfies the lookup.
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = ViewIds.next;
      Button next = ViewBindings.findChildViewById(rootView, id);
      if (next == null) {
        break missingId;
      }

      id = ViewIds.pick_up_container;
      // The pick-up container is a nested ConstraintLayout. A view with this id but another class
      // throws ClassCastException on assignment.
      ConstraintLayout pickUpContainer = ViewBindings.findChildViewById(rootView, id);
      if (pickUpContainer == null) {
        break missingId;
      }

      id = ViewIds.text_time_rent;
      TextView textTimeRent = ViewBindings.findChildViewById(rootView, id);
      if (textTimeRent == null) {
        break missingId;
      }

      id = ViewIds.text_timesetting_guide;
      TextView textTimesettingGuide = ViewBindings.findChildViewById(rootView, id);
      if (textTimesettingGuide == null) {
        break missingId;
      }

      id = ViewIds.text_timezone_guide;
      TextView textTimezoneGuide = ViewBindings.findChildViewById(rootView, id);
      if (textTimezoneGuide == null) {
        break missingId;
      }

      id = ViewIds.text_title_rent;
      TextView textTitleRent = ViewBindings.findChildViewById(rootView, id);
      if (textTitleRent == null) {
        break missingId;
      }

      id = ViewIds.text_title_return;
      TextView textTitleReturn = ViewBindings.findChildViewById(rootView, id);
      if (textTitleReturn == null) {
        break missingId;
      }

      id = ViewIds.time_picker;
      // The DateTimePicker comes from a shared UI library. The same assignment-time cast applies
      // if the time_picker id is on another view type.
      DateTimePicker timePicker = ViewBindings.findChildViewById(rootView, id);
      if (timePicker == null) {
        break missingId;
      }

      // Field order follows the constructor's parameters, not the lookup order. Mixing up two
      // same-typed TextView arguments here would still compile.
      return new SkippableDateTimePickerDropoffBinding((ConstraintLayout) rootView, divider, next,
          pickUpContainer, textTimeRent, textTimesettingGuide, textTimezoneGuide, textTitleRent,
          textTitleReturn, timePicker);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
