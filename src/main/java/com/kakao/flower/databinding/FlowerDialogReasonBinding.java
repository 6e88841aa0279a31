/*
 * Binds the flower_dialog_reason layout, whose root is a FrameLayout, to its single EditText. Both
 * inflate overloads inflate the layout without attaching it, add it to the parent themselves if
 * asked, then pass the root to bind. bind looks up the child by id and either builds the binding
 * or throws an error that names the missing id.
 */
package com.kakao.flower.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.kakao.taxi.R;

/** Holds the views of layout flower_dialog_reason. */
public final class FlowerDialogReasonBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final EditText etOrderReason;

  private FlowerDialogReasonBinding(@NonNull FrameLayout rootView, @NonNull EditText etOrderReason) {
    this.rootView = rootView;
    this.etOrderReason = etOrderReason;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FlowerDialogReasonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FlowerDialogReasonBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false returns the layout's own root rather than the parent, so
    // bind gets a FrameLayout. Attaching happens in the next step, and that step calls addView on
    // parent, so parent must be non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.flower_dialog_reason, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FlowerDialogReasonBinding bind(@NonNull View rootView) {
    int id;
    // A failed lookup breaks out of this labeled block with id still set to the view that was not
    // found, so the exception below can name it.
    missingId: {
      id = R.id.et_order_reason;
      EditText etOrderReason = ViewBindings.findChildViewById(rootView, id);
      if (etOrderReason == null) {
        break missingId;
      }
      // The cast requires the layout root to be a FrameLayout; any other root type raises a
      // ClassCastException here.
      return new FlowerDialogReasonBinding((FrameLayout) rootView, etOrderReason);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
