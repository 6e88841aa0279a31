/*
 * Binds the return-penalty guide dialog layout, which needs exactly one child, a CheckBox, under a
 * ConstraintLayout root. Both inflate overloads inflate the layout and then call bind. bind either
 * returns a binding holding the checkbox or throws naming the missing id.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.resources6.RentcarLayoutIds;
import app.resources6.ViewIds;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class RentcarReturnPenaltyGuideDialogBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout root;

  @NonNull
  public final CheckBox checkbox;

  private RentcarReturnPenaltyGuideDialogBinding(@NonNull ConstraintLayout root,
      @NonNull CheckBox checkbox) {
    this.root = root;
    this.checkbox = checkbox;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static RentcarReturnPenaltyGuideDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent, so nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RentcarReturnPenaltyGuideDialogBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // addView runs only when attachToParent is true, and then parent must be non-null.
    View root = inflater.inflate(RentcarLayoutIds.rentcar_return_penalty_guide_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RentcarReturnPenaltyGuideDialogBinding bind(@NonNull View rootView) {
    int id;
    // With a single lookup, the only id that can ever be reported missing is checkbox.
    missingId: {
      id = ViewIds.checkbox;
      CheckBox checkbox = ViewBindings.findChildViewById(rootView, id);
      if (checkbox == null) {
        break missingId;
      }

      // The root cast requires a ConstraintLayout.
      return new RentcarReturnPenaltyGuideDialogBinding((ConstraintLayout) rootView, checkbox);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
