/*
 * Holds typed references to the four child views of the custom calendar layout: beforeMonthButton
 * and nextMonthButton image views, a calendarRecyclerView and a yearAndMonthText label, all under
 * a LinearLayout root. Both inflate overloads inflate the layout, attach it only on request, and
 * pass the root to bind. bind looks up each child by id in a fixed order and builds the object
 * only when every lookup succeeds. Otherwise it throws, naming the first missing id. The private
 * constructor sets every field once, so a binding's views never change.
 */
package app.calendar;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;


public final class CustomCalendarBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView beforeMonthButton;

  @NonNull
  public final RecyclerView calendarRecyclerView;

  @NonNull
  public final ImageView nextMonthButton;

  @NonNull
  public final TextView yearAndMonthText;

  private CustomCalendarBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView beforeMonthButton, @NonNull RecyclerView calendarRecyclerView,
      @NonNull ImageView nextMonthButton, @NonNull TextView yearAndMonthText) {
    this.rootView = rootView;
    this.beforeMonthButton = beforeMonthButton;
    this.calendarRecyclerView = calendarRecyclerView;
    this.nextMonthButton = nextMonthButton;
    this.yearAndMonthText = yearAndMonthText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CustomCalendarBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the inflated root gets no layout params from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustomCalendarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false here keeps inflate returning the layout's own root rather than the parent, so
    // bind always receives the LinearLayout; parent only supplies layout params.
    View root = inflater.inflate(com.kakao.taxi.R.layout.view_custom_calendar, parent, false);
    if (attachToParent) {
      // With attachToParent true, parent must be non-null despite its annotation, or this throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustomCalendarBinding bind(@NonNull View rootView) {
    // On a missing child, id holds the id of the first view that was not found.
    int id;
    // Each failed lookup breaks out of this labeled block to the error path, leaving id set to the
    // view that was not found.
    missingId: {
      id = com.kakao.taxi.R.id.before_month_button;
      ImageView beforeMonthButton = ViewBindings.findChildViewById(rootView, id);
      if (beforeMonthButton == null) {
        break missingId;
      }

      id = com.kakao.taxi.R.id.calendar_recycler_view;
      RecyclerView calendarRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (calendarRecyclerView == null) {
        break missingId;
      }

      id = com.kakao.taxi.R.id.next_month_button;
      ImageView nextMonthButton = ViewBindings.findChildViewById(rootView, id);
      if (nextMonthButton == null) {
        break missingId;
      }

      id = com.kakao.taxi.R.id.year_and_month_text;
      TextView yearAndMonthText = ViewBindings.findChildViewById(rootView, id);
      if (yearAndMonthText == null) {
        break missingId;
      }

      // The cast requires the given root to be a LinearLayout; any other view type throws
      // ClassCastException.
      return new CustomCalendarBinding((LinearLayout) rootView, beforeMonthButton,
          calendarRecyclerView, nextMonthButton, yearAndMonthText);
    }
    // The resource name, not the raw integer id, goes into the exception message so the missing
    // view can be identified.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
