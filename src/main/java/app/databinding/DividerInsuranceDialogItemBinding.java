/*
 * Binds the divider row of the insurance dialog, a layout with no child views of interest. inflate
 * creates the ConstraintLayout root, and bind only checks for null and casts, so getRoot is the
 * one useful accessor.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import app.resources6.RentcarLayoutIds;

public final class DividerInsuranceDialogItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  private DividerInsuranceDialogItemBinding(@NonNull ConstraintLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DividerInsuranceDialogItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DividerInsuranceDialogItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching. Any requested attach is done by addView below, which requires a
    // non-null parent.
    View root = inflater.inflate(RentcarLayoutIds.rentcar_item_divider_insurance_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DividerInsuranceDialogItemBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // With no children to resolve, the only possible failures are the null check above and a
    // ClassCastException if the root is another layout type.
    return new DividerInsuranceDialogItemBinding((ConstraintLayout) rootView);
  }
}
