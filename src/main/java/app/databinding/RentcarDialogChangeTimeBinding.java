/*
 * Wraps the change-time dialog layout and keeps its root and three child views in final fields, so
 * callers reach them without repeated lookups. Both inflate overloads inflate the layout and then
 * call bind. An already inflated view can also be passed straight to bind. bind finds every child
 * before it builds the object, so an instance either holds all three views or is never created.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.resources6.RentcarLayoutIds;
import app.resources6.ViewIds;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class RentcarDialogChangeTimeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout root;

  @NonNull
  public final ConstraintLayout layoutCall;

  @NonNull
  public final TextView textDescription;

  @NonNull
  public final TextView textRentalCompanyCall;

  private RentcarDialogChangeTimeBinding(@NonNull ConstraintLayout root,
      @NonNull ConstraintLayout layoutCall, @NonNull TextView textDescription,
      @NonNull TextView textRentalCompanyCall) {
    this.root = root;
    this.layoutCall = layoutCall;
    this.textDescription = textDescription;
    this.textRentalCompanyCall = textRentalCompanyCall;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static RentcarDialogChangeTimeBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent gives the inflater no container to take layout parameters from, and nothing is
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RentcarDialogChangeTimeBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach, and the view is added explicitly below instead. When
    // attachToParent is true, parent must be non-null, or addView throws.
    View root = inflater.inflate(RentcarLayoutIds.rentcar_dialog_change_time, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RentcarDialogChangeTimeBinding bind(@NonNull View rootView) {
    int id;
    // Each step writes its id into id before it searches. A break therefore leaves id holding the
    // first view that was not found, in this lookup order, and the error names only that one.
    missingId: {
      id = ViewIds.layout_call;
      ConstraintLayout layoutCall = ViewBindings.findChildViewById(rootView, id);
      if (layoutCall == null) {
        break missingId;
      }

      id = ViewIds.text_description;
      TextView textDescription = ViewBindings.findChildViewById(rootView, id);
      if (textDescription == null) {
        break missingId;
      }

      id = ViewIds.text_rental_company_call;
      TextView textRentalCompanyCall = ViewBindings.findChildViewById(rootView, id);
      if (textRentalCompanyCall == null) {
        break missingId;
      }

      // The layout root must be a ConstraintLayout; any other root type makes this cast throw
      // ClassCastException.
      return new RentcarDialogChangeTimeBinding((ConstraintLayout) rootView, layoutCall,
          textDescription, textRentalCompanyCall);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
