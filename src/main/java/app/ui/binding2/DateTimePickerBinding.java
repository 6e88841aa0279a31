/*
 * Binds a layout whose ConstraintLayout root holds three PaddingRecyclerView lists, two TextViews
 * and two Space views. The inflate overloads create the view tree and pass its root to bind. bind
 * resolves every child by id in a fixed order and builds the binding only when all seven are
 * present. A missing child stops the lookup at that point and raises a NullPointerException
 * carrying that view's resource name.
 */
package app.ui.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.kakao.t.library.core.ui.time_picker.PaddingRecyclerView;

import app.location5.DividerTags;
import app.location5.MarkerLayouts;

public final class DateTimePickerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final PaddingRecyclerView date;

  @NonNull
  public final Space endGuideLine;

  @NonNull
  public final TextView measure;

  @NonNull
  public final Space startGuideLine;

  @NonNull
  public final TextView timeDivider;

  @NonNull
  public final PaddingRecyclerView timeHour;

  @NonNull
  public final PaddingRecyclerView timeMinute;

  private DateTimePickerBinding(@NonNull ConstraintLayout rootView,
      @NonNull PaddingRecyclerView date, @NonNull Space endGuideLine, @NonNull TextView measure,
      @NonNull Space startGuideLine, @NonNull TextView timeDivider,
      @NonNull PaddingRecyclerView timeHour, @NonNull PaddingRecyclerView timeMinute) {
    this.rootView = rootView;
    this.date = date;
    this.endGuideLine = endGuideLine;
    this.measure = measure;
    this.startGuideLine = startGuideLine;
    this.timeDivider = timeDivider;
    this.timeHour = timeHour;
    this.timeMinute = timeMinute;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DateTimePickerBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attachment, so the caller adds the root to a hierarchy
    // itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DateTimePickerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the returned view is the layout root, not the parent; bind
    // depends on that root being the ConstraintLayout.
    View root = inflater.inflate(com.kakao.taxi.R.layout.date_time_picker, parent, false);
    // When attachToParent is true a parent must be supplied, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DateTimePickerBinding bind(@NonNull View rootView) {
    // A missing child leaves the block with the id of the view that was not found.
    int id;
    // Lookups run in field order, so the first absent view is the one reported: if date resolves
    // but end_guide_line does not, id still holds end_guide_line at the break and the message
    // names it.
    missingId: {
      id = com.kakao.taxi.R.id.date;
      PaddingRecyclerView date = ViewBindings.findChildViewById(rootView, id);
      if (date == null) {
        break missingId;
      }

      id = com.kakao.taxi.R.id.end_guide_line;
      Space endGuideLine = ViewBindings.findChildViewById(rootView, id);
      if (endGuideLine == null) {
        break missingId;
      }

      id = com.kakao.taxi.R.id.measure;
      TextView measure = ViewBindings.findChildViewById(rootView, id);
      if (measure == null) {
        break missingId;
      }

      id = com.kakao.taxi.R.id.start_guide_line;
      Space startGuideLine = ViewBindings.findChildViewById(rootView, id);
      if (startGuideLine == null) {
        break missingId;
      }

      id = com.kakao.taxi.R.id.time_divider;
      TextView timeDivider = ViewBindings.findChildViewById(rootView, id);
      if (timeDivider == null) {
        break missingId;
      }

      id = com.kakao.taxi.R.id.time_hour;
      PaddingRecyclerView timeHour = ViewBindings.findChildViewById(rootView, id);
      if (timeHour == null) {
        break missingId;
      }

      id = com.kakao.taxi.R.id.time_minute;
      PaddingRecyclerView timeMinute = ViewBindings.findChildViewById(rootView, id);
      if (timeMinute == null) {
        break missingId;
      }

      // Reached only after all seven lookups succeed; the cast requires a ConstraintLayout root.
      return new DateTimePickerBinding((ConstraintLayout) rootView, date, endGuideLine, measure,
          startGuideLine, timeDivider, timeHour, timeMinute);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
