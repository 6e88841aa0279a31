/*
 * Binds the cancel-reason dialog layout, rooted at a ConstraintLayout, to typed fields for its
 * policy-info frame, its reason-list container and its policy-info text. The inflate overloads
 * inflate that layout and hand the root to bind. bind resolves the three children by id in order
 * and throws a NullPointerException naming the first one that is absent, so the fields are never
 * null once an instance is built.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources6.RentcarLayoutIds;
import app.resources6.ViewIds;

public final class CancelReasonBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout root;

  @NonNull
  public final FrameLayout cancelPolicyInfo;

  @NonNull
  public final LinearLayout layoutCancelReasonList;

  @NonNull
  public final TextView textViewCancelPolicyInfo;

  private CancelReasonBinding(@NonNull ConstraintLayout root,
      @NonNull FrameLayout cancelPolicyInfo, @NonNull LinearLayout layoutCancelReasonList,
      @NonNull TextView textViewCancelPolicyInfo) {
    this.root = root;
    this.cancelPolicyInfo = cancelPolicyInfo;
    this.layoutCancelReasonList = layoutCancelReasonList;
    this.textViewCancelPolicyInfo = textViewCancelPolicyInfo;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static CancelReasonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CancelReasonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached so the returned view is the layout root. Attaching happens below only on
    // request, and then parent must be non-null.
    View root = inflater.inflate(RentcarLayoutIds.rentcar_dialog_postbooking_cancel_reason, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CancelReasonBinding bind(@NonNull View rootView) {
    // Tracks the id being looked up so the failure path can name it. For example, a missing
    // layout_cancel_reason_list stops the search before text_view_cancel_policy_info is tried.
    int id;
    missingId: {
      id = ViewIds.cancel_policy_info;
      FrameLayout cancelPolicyInfo = ViewBindings.findChildViewById(rootView, id);
      if (cancelPolicyInfo == null) {
        break missingId;
      }

      id = ViewIds.layout_cancel_reason_list;
      LinearLayout layoutCancelReasonList = ViewBindings.findChildViewById(rootView, id);
      if (layoutCancelReasonList == null) {
        break missingId;
      }

      id = ViewIds.text_view_cancel_policy_info;
      TextView textViewCancelPolicyInfo = ViewBindings.findChildViewById(rootView, id);
      if (textViewCancelPolicyInfo == null) {
        break missingId;
      }

      // The cast requires the bound root to be a ConstraintLayout, or it throws
      // ClassCastException.
      return new CancelReasonBinding((ConstraintLayout) rootView, cancelPolicyInfo,
          layoutCancelReasonList, textViewCancelPolicyInfo);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
