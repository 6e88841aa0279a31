/*
 * Gives typed access to three AppCompatTextView children of the item_report_location_address
 * layout: a select-address control and two address lines. inflate builds the view tree and passes
 * it to bind. bind finds the children by ID in order and returns a binding only when all exist.
 * Otherwise it throws a NullPointerException naming the first missing ID.
 */
package app.databinding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.resources.Ids;
import app.resources.Layouts;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ReportLocationAddressBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed as AppCompatTextView, so only text view and View methods are available on it.
   */
  @NonNull
  public final AppCompatTextView btnSelectAddress;

  @NonNull
  public final AppCompatTextView mainAddress;

  @NonNull
  public final AppCompatTextView subAddress;

  private ReportLocationAddressBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatTextView btnSelectAddress, @NonNull AppCompatTextView mainAddress,
      @NonNull AppCompatTextView subAddress) {
    this.rootView = rootView;
    this.btnSelectAddress = btnSelectAddress;
    this.mainAddress = mainAddress;
    this.subAddress = subAddress;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ReportLocationAddressBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, root layout attributes that need a container are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ReportLocationAddressBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // The parent is used for layout params only, and the view is attached below when requested. A
    // null parent with attachToParent true throws in addView.
    View root = inflater.inflate(Layouts.item_report_location_address, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ReportLocationAddressBinding bind(@NonNull View rootView) {
    // Leaves the block with the ID of the first required view that is missing.
    int id;
    // Checks run btn_select_address, main_address, sub_address. If main_address is absent, the
    // loop stops there and sub_address is never looked up.
    missingId: {
      id = Ids.btn_select_address;
      AppCompatTextView btnSelectAddress = ViewBindings.findChildViewById(rootView, id);
      if (btnSelectAddress == null) {
        break missingId;
      }

      id = Ids.main_address;
      AppCompatTextView mainAddress = ViewBindings.findChildViewById(rootView, id);
      if (mainAddress == null) {
        break missingId;
      }

      id = Ids.sub_address;
      AppCompatTextView subAddress = ViewBindings.findChildViewById(rootView, id);
      if (subAddress == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a ConstraintLayout.
      return new ReportLocationAddressBinding((ConstraintLayout) rootView, btnSelectAddress,
          mainAddress, subAddress);
    }
    // id still holds the ID whose lookup failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
