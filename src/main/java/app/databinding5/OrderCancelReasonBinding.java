/*
 * Wraps a layout whose root is itself a TextView with no children to look up, so bind only checks
 * for null and casts the given view.
 */
package app.databinding5;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import app.logistics.strings.LayoutIds;

public final class OrderCancelReasonBinding implements ViewBinding {
  @NonNull
  private final TextView root;

  private OrderCancelReasonBinding(@NonNull TextView root) {
    this.root = root;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return root;
  }

  @NonNull
  public static OrderCancelReasonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OrderCancelReasonBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the returned view as the inflated TextView rather than the parent; it is
    // added to the parent afterwards only when requested.
    View root = inflater.inflate(LayoutIds.logistics_item_order_cancel_reason, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OrderCancelReasonBinding bind(@NonNull View rootView) {
    // The check runs despite the annotation because casting null does not throw, so without it a
    // null view would produce a holder with a null root; a non-TextView root still throws
    // ClassCastException at the cast below.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new OrderCancelReasonBinding((TextView) rootView);
  }
}
