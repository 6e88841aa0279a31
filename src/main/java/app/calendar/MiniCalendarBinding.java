/*
 * Holds typed references to the mini calendar layout's dayList recycler view, dayOfWeekContainer
 * row and yearAndMonthText label under a LinearLayout root. The inflate overloads inflate the
 * layout, attach it only when asked, then delegate to bind. bind finds each child by id in order
 * and either returns a fully populated binding or throws with the first missing id's resource
 * name.
 */
package app.calendar;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;


public final class MiniCalendarBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView dayList;

  @NonNull
  public final LinearLayout dayOfWeekContainer;

  @NonNull
  public final TextView yearAndMonthText;

  private MiniCalendarBinding(@NonNull LinearLayout rootView, @NonNull RecyclerView dayList,
      @NonNull LinearLayout dayOfWeekContainer, @NonNull TextView yearAndMonthText) {
    this.rootView = rootView;
    this.dayList = dayList;
    this.dayOfWeekContainer = dayOfWeekContainer;
    this.yearAndMonthText = yearAndMonthText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MiniCalendarBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the root is inflated with no parent-derived layout params and is not
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MiniCalendarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is never done by the inflater itself, so the returned view is the layout root that
    // bind expects, not the parent.
    View root = inflater.inflate(com.kakao.taxi.R.layout.view_mini_calendar, parent, false);
    if (attachToParent) {
      // parent must be non-null whenever attachToParent is true, or this call throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MiniCalendarBinding bind(@NonNull View rootView) {
    // On a missing child, id holds the id of the first view that was not found.
    int id;
    // Breaking out of this block skips the constructor and goes straight to the exception, with id
    // still naming the failed lookup.
    missingId: {
      id = com.kakao.taxi.R.id.day_list;
      RecyclerView dayList = ViewBindings.findChildViewById(rootView, id);
      if (dayList == null) {
        break missingId;
      }

      id = com.kakao.taxi.R.id.day_of_week_container;
      LinearLayout dayOfWeekContainer = ViewBindings.findChildViewById(rootView, id);
      if (dayOfWeekContainer == null) {
        break missingId;
      }

      id = com.kakao.taxi.R.id.year_and_month_text;
      TextView yearAndMonthText = ViewBindings.findChildViewById(rootView, id);
      if (yearAndMonthText == null) {
        break missingId;
      }

      // A root that is not a LinearLayout fails this cast with ClassCastException.
      return new MiniCalendarBinding((LinearLayout) rootView, dayList, dayOfWeekContainer,
          yearAndMonthText);
    }
    // getResourceName turns the numeric id into a readable name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
