/*
 * Binds a MotionLayout-rooted layout holding a DateTimePicker, two buttons and several text views
 * to typed fields. The inflate overloads inflate without attaching, add the root to the parent
 * only when asked, then call bind. bind looks up eight required children in order and throws with
 * the name of the first absent one. container is the root itself rather than a looked-up child.
 */
package app.databinding4;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.motion.widget.MotionLayout;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources4.LayoutIds;
import app.resources4.ViewIds;

import com.kakao.t.library.core.ui.time_picker.DateTimePicker;

public final class MapReservationDateBinding implements ViewBinding {
  @NonNull
  private final MotionLayout rootView;

  @NonNull
  public final View background;

  /**
   * Typed ConstraintLayout here, so the view with this id in this layout must be a
   * ConstraintLayout, or bind fails with ClassCastException.
   */
  @NonNull
  public final ConstraintLayout bottomsheet;

  @NonNull
  public final Button cancel;

  /**
   * Filled by casting the root, never searched for, so it is the same object that getRoot returns.
   */
  @NonNull
  public final MotionLayout container;

  @NonNull
  public final DateTimePicker dateTimePicker;

  @NonNull
  public final TextView description;

  @NonNull
  public final Button next;

  @NonNull
  public final TextView subtitle;

  @NonNull
  public final TextView title;

  private MapReservationDateBinding(@NonNull MotionLayout rootView, @NonNull View background,
      @NonNull ConstraintLayout bottomsheet, @NonNull Button cancel, @NonNull MotionLayout container,
      @NonNull DateTimePicker dateTimePicker, @NonNull TextView description, @NonNull Button next,
      @NonNull TextView subtitle, @NonNull TextView title) {
    this.rootView = rootView;
    this.background = background;
    this.bottomsheet = bottomsheet;
    this.cancel = cancel;
    this.container = container;
    this.dateTimePicker = dateTimePicker;
    this.description = description;
    this.next = next;
    this.subtitle = subtitle;
    this.title = title;
  }

  @Override
  @NonNull
  public MotionLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MapReservationDateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MapReservationDateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false here, so bind receives the layout root rather than the parent. If
    // attachToParent is true, parent must be non-null for addView.
    View root = inflater.inflate(LayoutIds.layout_map_reservation_date, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MapReservationDateBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = ViewIds.background;
      View background = ViewBindings.findChildViewById(rootView, id);
      if (background == null) {
        break missingId;
      }

      id = ViewIds.bottomsheet;
      ConstraintLayout bottomsheet = ViewBindings.findChildViewById(rootView, id);
      if (bottomsheet == null) {
        break missingId;
      }

      id = ViewIds.cancel;
      Button cancel = ViewBindings.findChildViewById(rootView, id);
      if (cancel == null) {
        break missingId;
      }

      // The cast sits before the date picker lookup but does not touch id, so a failure in the
      // next lookup still reports date_time_picker. A root of another class throws
      // ClassCastException here.
      MotionLayout container = (MotionLayout) rootView;

      id = ViewIds.date_time_picker;
      DateTimePicker dateTimePicker = ViewBindings.findChildViewById(rootView, id);
      if (dateTimePicker == null) {
        break missingId;
      }

      id = ViewIds.description;
      TextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = ViewIds.next;
      Button next = ViewBindings.findChildViewById(rootView, id);
      if (next == null) {
        break missingId;
      }

      id = ViewIds.subtitle;
      TextView subtitle = ViewBindings.findChildViewById(rootView, id);
      if (subtitle == null) {
        break missingId;
      }

      id = ViewIds.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // Reached only after all eight views were found, so every field of the new binding is
      // non-null.
      return new MapReservationDateBinding((MotionLayout) rootView, background, bottomsheet, cancel,
          container, dateTimePicker, description, next, subtitle, title);
    }
    // Example: if only the title view is absent, id holds ViewIds.title and the message ends with
    // that view's full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
