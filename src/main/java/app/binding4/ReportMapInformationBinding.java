/*
 * Binds the report map information layout: a ConstraintLayout root with a set button and two text
 * views, one for an address and one for a point of interest. Both inflate overloads finish in
 * bind. bind finds the button, the address text and the point-of-interest text in that order and
 * builds the binding only when all three exist.
 */
package app.binding4;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.bike.res.IdResources;
import app.bike.res.LayoutResources;

public final class ReportMapInformationBinding implements ViewBinding {
  /**
   * Root returned by getRoot; the button and both texts are looked up beneath it.
   */
  @NonNull
  private final ConstraintLayout root;

    @NonNull
  public final Button buttonSet;

    @NonNull
  public final TextView textAddress;

    @NonNull
  public final TextView textPoi;

  private ReportMapInformationBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button buttonSet, @NonNull TextView textAddress, @NonNull TextView textPoi) {
    this.root = rootView;
    this.buttonSet = buttonSet;
    this.textAddress = textAddress;
    this.textPoi = textPoi;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static ReportMapInformationBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflating with no parent leaves the root detached and without layout params from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ReportMapInformationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the inflated root, not parent, goes to bind, while parent still
    // supplies layout params. The manual attach below needs parent non-null whenever
    // attachToParent is true.
    View root = inflater.inflate(LayoutResources.bike_layout_report_map_information, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ReportMapInformationBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view; id then names that view.
    int id;
    // With button_set present but text_address and text_poi both absent, the break happens at
    // text_address and the exception names that id.
    missingId: {
      id = IdResources.button_set;
      Button buttonSet = ViewBindings.findChildViewById(rootView, id);
      if (buttonSet == null) {
        break missingId;
      }

      id = IdResources.text_address;
      TextView textAddress = ViewBindings.findChildViewById(rootView, id);
      if (textAddress == null) {
        break missingId;
      }

      id = IdResources.text_poi;
      TextView textPoi = ViewBindings.findChildViewById(rootView, id);
      if (textPoi == null) {
        break missingId;
      }

      // The cast needs the layout root to be a ConstraintLayout, or it throws ClassCastException.
      return new ReportMapInformationBinding((ConstraintLayout) rootView, buttonSet, textAddress,
          textPoi);
    }
    // Converts the failing id into its full resource name so the message names the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
