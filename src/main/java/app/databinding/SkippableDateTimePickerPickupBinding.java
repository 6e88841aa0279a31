/*
 * Binds the pick-up step of the skippable date and time picker. It exposes a DateTimePicker, a
 * next button, a skip text, a rent title and two guide texts. inflate creates the ConstraintLayout
 * root and hands it to bind. bind resolves six ids in order and throws a NullPointerException
 * naming the first one missing. Compared with the drop-off binding it adds skip and has no
 * divider, pick-up container, return title or rent time text. Its setting guide is looked up under
 * text_time_setting_guide rather than text_timesetting_guide.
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

public final class SkippableDateTimePickerPickupBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button next;

  @NonNull
  public final TextView skip;

  @NonNull
  public final TextView textTimeSettingGuide;

  @NonNull
  public final TextView textTimezoneGuide;

  @NonNull
  public final TextView textTitleRent;

  @NonNull
  public final DateTimePicker timePicker;

  private SkippableDateTimePickerPickupBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button next, @NonNull TextView skip, @NonNull TextView textTimeSettingGuide,
      @NonNull TextView textTimezoneGuide, @NonNull TextView textTitleRent,
      @NonNull DateTimePicker timePicker) {
    this.rootView = rootView;
    this.next = next;
    this.skip = skip;
    this.textTimeSettingGuide = textTimeSettingGuide;
    this.textTimezoneGuide = textTimezoneGuide;
    this.textTitleRent = textTitleRent;
    this.timePicker = timePicker;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SkippableDateTimePickerPickupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SkippableDateTimePickerPickupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params. Attaching happens below and only if
    // attachToParent is true, which needs a non-null parent.
    View root = inflater.inflate(RentcarLayoutIds.rentcar_fragment_skippable_date_time_picker_pickup, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SkippableDateTimePickerPickupBinding bind(@NonNull View rootView) {
    // Keeps the id of the view being looked up so a missing one can be named in the error.
    int id;
    // The order is next, skip, text_time_setting_guide, text_timezone_guide, text_title_rent,
    // time_picker. Only the first missing one is reported. For example, if skip is absent the
    // remaining four are never searched.
    missingId: {
      id = ViewIds.next;
      Button next = ViewBindings.findChildViewById(rootView, id);
      if (next == null) {
        break missingId;
      }

      id = ViewIds.skip;
      // skip is held as a TextView, so a Button with this id also satisfies the lookup, since
      // Button extends TextView.
      TextView skip = ViewBindings.findChildViewById(rootView, id);
      if (skip == null) {
        break missingId;
      }

      id = ViewIds.text_time_setting_guide;
      // This id differs in spelling from the drop-off layout's text_timesetting_guide. A layout
      // using the other spelling fails here with this id in the message.
      TextView textTimeSettingGuide = ViewBindings.findChildViewById(rootView, id);
      if (textTimeSettingGuide == null) {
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

      id = ViewIds.time_picker;
      DateTimePicker timePicker = ViewBindings.findChildViewById(rootView, id);
      if (timePicker == null) {
        break missingId;
      }

      // All six children were found by this point. A root that is not a ConstraintLayout is the
      // only failure left.
      return new SkippableDateTimePickerPickupBinding((ConstraintLayout) rootView, next, skip,
          textTimeSettingGuide, textTimezoneGuide, textTitleRent, timePicker);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
