/*
 * Binds the time-selection dialog layout: a ConstraintLayout root and fifteen required child
 * views, covering the calendars, time picker, buttons, scroll container and reservation-time text.
 * Construction runs one way: an inflate method inflates the layout detached, optionally adds it to
 * the parent, then calls bind. Bind resolves every child by resource ID and only then calls the
 * private constructor, so a built binding never holds a null field. Any missing child aborts
 * binding with a NullPointerException naming that child's resource, and no partial binding is
 * returned.
 */
package app.calendar;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.kakao.t.library.core.ui.time_picker.TimePicker;
import com.kakao.t.library.integrated_search.presentation.component.FullCalendarView;
import com.kakao.t.library.integrated_search.presentation.component.MiniCalendarView;

public final class DialogFragmentBelveRoTimeBinding implements ViewBinding {
  /**
   * The inflated layout's top view, returned by getRoot; it is the view that bind received, cast
   * to ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout root;

  @NonNull
  public final TextView alertToast;

  @NonNull
  public final ConstraintLayout bottomContainer;

  @NonNull
  public final FrameLayout calendarContainer;

  @NonNull
  public final Button cancelButton;

  @NonNull
  public final Button confirmButton;

  @NonNull
  public final LinearLayout expandCalendarButton;

  @NonNull
  public final ImageView expandCalendarImage;

  @NonNull
  public final TextView expandCalendarText;

  @NonNull
  public final FullCalendarView fullCalendar;

  @NonNull
  public final MiniCalendarView miniCalendar;

  @NonNull
  public final LinearLayout nowButton;

  @NonNull
  public final TextView reservationTime;

  @NonNull
  public final ConstraintLayout reservationTimeInformContainer;

  @NonNull
  public final NestedScrollView scroll;

  @NonNull
  public final TimePicker timePicker;

  /**
   * Only bind calls this, after every lookup has succeeded. The parameter order matches the field
   * order and the argument order in bind, so swapping two views of the same type, such as the two
   * Buttons or the ConstraintLayouts, would compile but wire the wrong view.
   */
  private DialogFragmentBelveRoTimeBinding(@NonNull ConstraintLayout root,
      @NonNull TextView alertToast, @NonNull ConstraintLayout bottomContainer,
      @NonNull FrameLayout calendarContainer, @NonNull Button cancelButton,
      @NonNull Button confirmButton, @NonNull LinearLayout expandCalendarButton,
      @NonNull ImageView expandCalendarImage, @NonNull TextView expandCalendarText,
      @NonNull FullCalendarView fullCalendar, @NonNull MiniCalendarView miniCalendar,
      @NonNull LinearLayout nowButton, @NonNull TextView reservationTime,
      @NonNull ConstraintLayout reservationTimeInformContainer, @NonNull NestedScrollView scroll,
      @NonNull TimePicker timePicker) {
    this.root = root;
    this.alertToast = alertToast;
    this.bottomContainer = bottomContainer;
    this.calendarContainer = calendarContainer;
    this.cancelButton = cancelButton;
    this.confirmButton = confirmButton;
    this.expandCalendarButton = expandCalendarButton;
    this.expandCalendarImage = expandCalendarImage;
    this.expandCalendarText = expandCalendarText;
    this.fullCalendar = fullCalendar;
    this.miniCalendar = miniCalendar;
    this.nowButton = nowButton;
    this.reservationTime = reservationTime;
    this.reservationTimeInformContainer = reservationTimeInformContainer;
    this.scroll = scroll;
    this.timePicker = timePicker;
  }

  @NonNull
  @Override
  public ConstraintLayout getRoot() {
    return root;
  }

  /**
   * Convenience form with no parent and no attachment; the caller adds getRoot to a hierarchy
   * itself.
   */
  @NonNull
  public static DialogFragmentBelveRoTimeBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogFragmentBelveRoTimeBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater from attaching, while a non-null parent still supplies
    // layout params for the root. Attaching happens next, which requires a non-null parent when
    // attachToParent is true.
    View root = inflater.inflate(com.kakao.taxi.R.layout.dialog_fragment_integrated_search_time, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogFragmentBelveRoTimeBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by name.
    int id;
    missingId: {
      // id is updated before each lookup so that, after a break, it names exactly the child that
      // was not found. The order of these steps therefore decides which ID is reported when
      // several are absent; for example, a layout lacking both cancel_button and time_picker
      // reports cancel_button.
      id = com.kakao.taxi.R.id.alert_toast;
      // findChildViewById searches below rootView, so the root's own ID is not matched. A view of
      // the wrong type under a matching ID fails the cast at this assignment rather than returning
      // null.
      TextView alertToast = ViewBindings.findChildViewById(rootView, id);
      if (alertToast == null) {
        break missingId;
      }

      id = com.kakao.taxi.R.id.bottom_container;
      ConstraintLayout bottomContainer = ViewBindings.findChildViewById(rootView, id);
      if (bottomContainer == null) {
        break missingId;
      }

      id = com.kakao.taxi.R.id.calendar_container;
      FrameLayout calendarContainer = ViewBindings.findChildViewById(rootView, id);
      if (calendarContainer == null) {
        break missingId;
      }

      id = com.kakao.taxi.R.id.cancel_button;
      Button cancelButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }

      id = com.kakao.taxi.R.id.confirm_button;
      Button confirmButton = ViewBindings.findChildViewById(rootView, id);
      if (confirmButton == null) {
        break missingId;
      }

      id = com.kakao.taxi.R.id.expand_calendar_button;
      LinearLayout expandCalendarButton = ViewBindings.findChildViewById(rootView, id);
      if (expandCalendarButton == null) {
        break missingId;
      }

      id = com.kakao.taxi.R.id.expand_calendar_image;
      ImageView expandCalendarImage = ViewBindings.findChildViewById(rootView, id);
      if (expandCalendarImage == null) {
        break missingId;
      }

      id = com.kakao.taxi.R.id.expand_calendar_text;
      TextView expandCalendarText = ViewBindings.findChildViewById(rootView, id);
      if (expandCalendarText == null) {
        break missingId;
      }

      id = com.kakao.taxi.R.id.full_calendar;
      // Both calendar views are required here, so a layout variant that omitted either one would
      // fail binding.
      FullCalendarView fullCalendar = ViewBindings.findChildViewById(rootView, id);
      if (fullCalendar == null) {
        break missingId;
      }

      id = com.kakao.taxi.R.id.mini_calendar;
      MiniCalendarView miniCalendar = ViewBindings.findChildViewById(rootView, id);
      if (miniCalendar == null) {
        break missingId;
      }

      id = com.kakao.taxi.R.id.now_button;
      LinearLayout nowButton = ViewBindings.findChildViewById(rootView, id);
      if (nowButton == null) {
        break missingId;
      }

      id = com.kakao.taxi.R.id.reservation_time;
      TextView reservationTime = ViewBindings.findChildViewById(rootView, id);
      if (reservationTime == null) {
        break missingId;
      }

      id = com.kakao.taxi.R.id.reservation_time_inform_container;
      ConstraintLayout reservationTimeInformContainer = ViewBindings.findChildViewById(rootView, id);
      if (reservationTimeInformContainer == null) {
        break missingId;
      }

      id = com.kakao.taxi.R.id.scroll;
      NestedScrollView scroll = ViewBindings.findChildViewById(rootView, id);
      if (scroll == null) {
        break missingId;
      }

      id = com.kakao.taxi.R.id.time_picker;
      TimePicker timePicker = ViewBindings.findChildViewById(rootView, id);
      if (timePicker == null) {
        break missingId;
      }

      // Reached only when all fifteen lookups succeeded; rootView is cast here, so a root that is
      // not a ConstraintLayout throws ClassCastException instead of the missing-view error.
      return new DialogFragmentBelveRoTimeBinding((ConstraintLayout) rootView, alertToast,
          bottomContainer, calendarContainer, cancelButton, confirmButton, expandCalendarButton,
          expandCalendarImage, expandCalendarText, fullCalendar, miniCalendar, nowButton,
          reservationTime, reservationTimeInformContainer, scroll, timePicker);
    }
    // getResourceName turns the failing ID into its package:type/name form for the message; it
    // throws Resources.NotFoundException if the ID is not a known resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
