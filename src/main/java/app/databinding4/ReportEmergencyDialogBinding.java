/*
 * Binds the emergency-report dialog layout: a background view, a contents title and value pair, a
 * description, a receive button, a rider phone number label and value, and a title. bind looks up
 * all eight children by ID in one pass and builds the binding only when every one is found, so
 * callers can use any field without null checks. Both inflate overloads end in bind on the freshly
 * inflated root.
 */
package app.databinding4;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources4.LayoutIds;
import app.resources4.ViewIds;

public final class ReportEmergencyDialogBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed as plain View, so bind accepts any view class for this ID.
   */
  @NonNull
  public final View contentsBackground;

  @NonNull
  public final TextView contentsTitle1;

  @NonNull
  public final TextView contentsValue1;

  @NonNull
  public final TextView description;

  @NonNull
  public final Button receive;

  @NonNull
  public final TextView riderPhoneNumber;

  @NonNull
  public final TextView riderPhoneNumberValue;

  @NonNull
  public final TextView title;

  private ReportEmergencyDialogBinding(@NonNull ConstraintLayout rootView,
      @NonNull View contentsBackground, @NonNull TextView contentsTitle1,
      @NonNull TextView contentsValue1, @NonNull TextView description, @NonNull Button receive,
      @NonNull TextView riderPhoneNumber, @NonNull TextView riderPhoneNumberValue,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.contentsBackground = contentsBackground;
    this.contentsTitle1 = contentsTitle1;
    this.contentsValue1 = contentsValue1;
    this.description = description;
    this.receive = receive;
    this.riderPhoneNumber = riderPhoneNumber;
    this.riderPhoneNumberValue = riderPhoneNumberValue;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ReportEmergencyDialogBinding bind(@NonNull View rootView) {
    // Looks up each required child view; the first one missing is reported by its ID.
    int id;
    // On the first null result the block is left with id still set to that view's ID, and the
    // later lookups are skipped.
    missingId: {
      id = ViewIds.contents_background;
      View contentsBackground = ViewBindings.findChildViewById(rootView, id);
      if (contentsBackground == null) {
        break missingId;
      }

      id = ViewIds.contents_title_1;
      TextView contentsTitle1 = ViewBindings.findChildViewById(rootView, id);
      if (contentsTitle1 == null) {
        break missingId;
      }

      id = ViewIds.contents_value_1;
      TextView contentsValue1 = ViewBindings.findChildViewById(rootView, id);
      if (contentsValue1 == null) {
        break missingId;
      }

      // Lookups run in this fixed order, so if both description and title were absent, only
      // description would be reported.
      id = ViewIds.description;
      TextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = ViewIds.receive;
      Button receive = ViewBindings.findChildViewById(rootView, id);
      if (receive == null) {
        break missingId;
      }

      id = ViewIds.rider_phone_number;
      TextView riderPhoneNumber = ViewBindings.findChildViewById(rootView, id);
      if (riderPhoneNumber == null) {
        break missingId;
      }

      id = ViewIds.rider_phone_number_value;
      TextView riderPhoneNumberValue = ViewBindings.findChildViewById(rootView, id);
      if (riderPhoneNumberValue == null) {
        break missingId;
      }

      id = ViewIds.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // Reached only when all eight lookups succeeded; the cast throws ClassCastException if the
      // root is not a ConstraintLayout.
      return new ReportEmergencyDialogBinding((ConstraintLayout) rootView, contentsBackground,
          contentsTitle1, contentsValue1, description, receive, riderPhoneNumber,
          riderPhoneNumberValue, title);
    }
    // getResourceName turns the ID into its resource name, so the exception text names the absent
    // view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static ReportEmergencyDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing a null parent with no attach leaves the view detached and without layout params from
    // a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ReportEmergencyDialogBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflating unattached makes the inflater return the layout root, which bind requires. An
    // attachToParent of true with a null parent makes addView throw.
    View root = inflater.inflate(LayoutIds.dialog_report_emergency, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
