/*
 * Binds the custom cancel-reason layout, rooted at a ConstraintLayout, to its Material text input
 * layout and its edit text. inflate creates the tree and passes its root to bind. bind looks up
 * the edit text first and the input layout second, and throws a NullPointerException naming
 * whichever one is missing first.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import app.resources6.RentcarLayoutIds;
import app.resources6.ViewIds;

public final class CustomCancelReasonBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout root;

  @NonNull
  public final TextInputEditText editCustomReason;

  @NonNull
  public final TextInputLayout layoutCustomReason;

  private CustomCancelReasonBinding(@NonNull ConstraintLayout root,
      @NonNull TextInputEditText editCustomReason, @NonNull TextInputLayout layoutCustomReason) {
    this.root = root;
    this.editCustomReason = editCustomReason;
    this.layoutCustomReason = layoutCustomReason;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static CustomCancelReasonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustomCancelReasonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so the root is what gets returned and bound. When attachToParent is true
    // the root is added to parent afterwards, and parent must then not be null.
    View root = inflater.inflate(RentcarLayoutIds.rentcar_dialog_postbooking_cancel_reason_custom, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustomCancelReasonBinding bind(@NonNull View rootView) {
    // Keeps the id last searched for, so a failed lookup leaves the missing view's id available
    // for the message below.
    int id;
    missingId: {
      id = ViewIds.edit_custom_reason;
      TextInputEditText editCustomReason = ViewBindings.findChildViewById(rootView, id);
      if (editCustomReason == null) {
        break missingId;
      }

      id = ViewIds.layout_custom_reason;
      TextInputLayout layoutCustomReason = ViewBindings.findChildViewById(rootView, id);
      if (layoutCustomReason == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, or the cast throws ClassCastException.
      return new CustomCancelReasonBinding((ConstraintLayout) rootView, editCustomReason,
          layoutCustomReason);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
