/*
 * Binds the no-show report dialog, whose ConstraintLayout root holds two required buttons,
 * negative and stopDriving. bind looks both up by ID and throws, naming the first one missing; the
 * inflate overloads inflate the dialog layout and pass its root to bind.
 */
package app.databinding4;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources4.LayoutIds;
import app.resources4.ViewIds;

public final class ReportNoShowDialogBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button negative;

  @NonNull
  public final Button stopDriving;

  private ReportNoShowDialogBinding(@NonNull ConstraintLayout rootView, @NonNull Button negative,
      @NonNull Button stopDriving) {
    this.rootView = rootView;
    this.negative = negative;
    this.stopDriving = stopDriving;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ReportNoShowDialogBinding bind(@NonNull View rootView) {
    // Looks up each required child view; the first one missing is reported by its ID.
    int id;
    // Only two lookups run, negative before stopDriving, so a layout lacking both reports
    // negative.
    missingId: {
      id = ViewIds.negative;
      Button negative = ViewBindings.findChildViewById(rootView, id);
      if (negative == null) {
        break missingId;
      }

      id = ViewIds.stop_driving;
      Button stopDriving = ViewBindings.findChildViewById(rootView, id);
      if (stopDriving == null) {
        break missingId;
      }

      // Throws ClassCastException if rootView is not a ConstraintLayout, even though both buttons
      // were found.
      return new ReportNoShowDialogBinding((ConstraintLayout) rootView, negative, stopDriving);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static ReportNoShowDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ReportNoShowDialogBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // attachToParent is never passed to the inflater, so the returned view is the layout root.
    // addView attaches it afterwards and needs a non-null parent.
    View root = inflater.inflate(LayoutIds.dialog_report_no_show, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
