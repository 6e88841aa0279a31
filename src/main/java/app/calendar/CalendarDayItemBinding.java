/*
 * Binds the calendar day cell layout, a FrameLayout root holding one required TextView, and gives
 * typed access to both. The inflate methods build the view and pass it to bind, which is also the
 * entry point for a view inflated elsewhere.
 */
package app.calendar;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;


public final class CalendarDayItemBinding implements ViewBinding {
  @NonNull
  private final FrameLayout root;

  @NonNull
  public final TextView day;

  private CalendarDayItemBinding(@NonNull FrameLayout root, @NonNull TextView day) {
    this.root = root;
    this.day = day;
  }

  @NonNull
  @Override
  public FrameLayout getRoot() {
    return root;
  }

  @NonNull
  public static CalendarDayItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CalendarDayItemBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Always inflated detached; attaching is done separately below, which needs a non-null parent
    // when attachToParent is true.
    View root = inflater.inflate(com.kakao.taxi.R.layout.calendar_day_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CalendarDayItemBinding bind(@NonNull View rootView) {
    // On a missing child view, the failing ID's resource name is reported.
    int id;
    missingId: {
      id = com.kakao.taxi.R.id.day;
      TextView day = ViewBindings.findChildViewById(rootView, id);
      if (day == null) {
        break missingId;
      }

      return new CalendarDayItemBinding((FrameLayout) rootView, day);
    }
    // Reached only by breaking out of the labelled block, so id still holds the ID whose lookup
    // returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
