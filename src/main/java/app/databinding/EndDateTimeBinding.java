/*
 * Exposes the seven child views of the rentcar_fragment_end_date_time layout, among them a
 * DateTimePicker, as typed final fields next to the root. inflate creates the tree and passes it
 * to bind. bind also works on an existing tree; it resolves divider first and
 * value_start_date_time last, and throws on the first id it cannot find.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.kakao.t.library.core.ui.time_picker.DateTimePicker;

import app.resources6.RentcarLayoutIds;
import app.resources6.ViewIds;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * rentcar_fragment_end_date_time.xml에 대한 뷰 바인딩 클래스입니다.
 */
public final class EndDateTimeBinding implements ViewBinding {
  /**
   * Returned by getRoot; the cast in bind makes a root that is not a ConstraintLayout fail before
   * construction.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed as plain View, like dividerBottom, so any widget under divider passes bind; only its
   * presence is checked.
   */
  @NonNull
  public final View divider;

  @NonNull
  public final View dividerBottom;

  @NonNull
  public final TextView textDescription;

  @NonNull
  public final TextView textStartTitle;

  @NonNull
  public final TextView textWhenStartOrEnd;

  /**
   * bind throws ClassCastException if the view under time_picker is not a DateTimePicker, since
   * the generic result of findChildViewById is cast at the assignment.
   */
  @NonNull
  public final DateTimePicker timePicker;

  @NonNull
  public final TextView valueStartDateTime;

  /**
   * Private; only bind calls it, after every argument has been checked for null.
   */
  private EndDateTimeBinding(@NonNull ConstraintLayout rootView, @NonNull View divider,
      @NonNull View dividerBottom, @NonNull TextView textDescription,
      @NonNull TextView textStartTitle, @NonNull TextView textWhenStartOrEnd,
      @NonNull DateTimePicker timePicker, @NonNull TextView valueStartDateTime) {
    this.rootView = rootView;
    this.divider = divider;
    this.dividerBottom = dividerBottom;
    this.textDescription = textDescription;
    this.textStartTitle = textStartTitle;
    this.textWhenStartOrEnd = textWhenStartOrEnd;
    this.timePicker = timePicker;
    this.valueStartDateTime = valueStartDateTime;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the root is left unattached and without container layout parameters until the
   * caller adds it somewhere.
   */
  @NonNull
  public static EndDateTimeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflation itself never attaches. addView runs after inflation and before bind, so if bind then
   * throws, parent keeps the added root. parent must be non-null when attachToParent is true.
   */
  @NonNull
  public static EndDateTimeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(RentcarLayoutIds.rentcar_fragment_end_date_time, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EndDateTimeBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing id is reported.
    int id;
    missingId: {
      id = ViewIds.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = ViewIds.divider_bottom;
      View dividerBottom = ViewBindings.findChildViewById(rootView, id);
      if (dividerBottom == null) {
        break missingId;
      }

      id = ViewIds.text_description;
      TextView textDescription = ViewBindings.findChildViewById(rootView, id);
      if (textDescription == null) {
        break missingId;
      }

      id = ViewIds.text_start_title;
      TextView textStartTitle = ViewBindings.findChildViewById(rootView, id);
      if (textStartTitle == null) {
        break missingId;
      }

      id = ViewIds.text_when_start_or_end;
      TextView textWhenStartOrEnd = ViewBindings.findChildViewById(rootView, id);
      if (textWhenStartOrEnd == null) {
        break missingId;
      }

      id = ViewIds.time_picker;
      DateTimePicker timePicker = ViewBindings.findChildViewById(rootView, id);
      if (timePicker == null) {
        break missingId;
      }

      id = ViewIds.value_start_date_time;
      TextView valueStartDateTime = ViewBindings.findChildViewById(rootView, id);
      if (valueStartDateTime == null) {
        break missingId;
      }

      return new EndDateTimeBinding((ConstraintLayout) rootView, divider, dividerBottom,
          textDescription, textStartTitle, textWhenStartOrEnd, timePicker, valueStartDateTime);
    }
    // Only reached through a break. id is the first id in lookup order whose view was absent, such
    // as divider_bottom when divider exists but divider_bottom does not. getResourceName expands
    // it into the resource name used in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
