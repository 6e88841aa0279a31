/*
 * Binds one day cell of a mini calendar: a FrameLayout root holding a TextView found by the day
 * ID. inflate builds the cell, optionally attaches it to parent, and hands the root to bind, which
 * returns a binding only if the day view exists and otherwise throws a NullPointerException naming
 * that ID.
 */
package app.calendar;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;


public final class ItemMiniCalendarDayBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView day;

  private ItemMiniCalendarDayBinding(@NonNull FrameLayout rootView, @NonNull TextView day) {
    this.rootView = rootView;
    this.day = day;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMiniCalendarDayBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMiniCalendarDayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false the cell itself is returned and takes LayoutParams from parent;
    // callers setting attachToParent true must pass a parent.
    View root = inflater.inflate(com.kakao.taxi.R.layout.item_mini_calendar_day, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMiniCalendarDayBinding bind(@NonNull View rootView) {
    // Looks up the required child; leaves the block with its ID if it is missing.
    int id;
    missingId: {
      // The ID comes from an R class rather than IdIds, like the layout used by inflate.
      id = com.kakao.taxi.R.id.day;
      TextView day = ViewBindings.findChildViewById(rootView, id);
      if (day == null) {
        break missingId;
      }

      // The FrameLayout cast follows the lookup, so a missing day view is reported before a wrong
      // root type.
      return new ItemMiniCalendarDayBinding((FrameLayout) rootView, day);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
