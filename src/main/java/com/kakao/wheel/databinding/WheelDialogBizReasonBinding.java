/*
 * Binds the business-reason dialog layout. inflate creates the root without attaching it, adds it
 * to the parent when asked, and passes it to bind. bind finds the EditText by id and casts the
 * root to FrameLayout. A missing field ends in a NullPointerException naming that resource.
 */
package com.kakao.wheel.databinding;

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

/** Holds the views of layout wheel_dialog_biz_reason: the business reason (use code) field. */
public final class WheelDialogBizReasonBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final EditText bizReason;

  private WheelDialogBizReasonBinding(@NonNull FrameLayout rootView, @NonNull EditText bizReason) {
    this.rootView = rootView;
    this.bizReason = bizReason;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WheelDialogBizReasonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WheelDialogBizReasonBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.wheel_dialog_biz_reason, parent, false);
    if (attachToParent) {
      // attachToParent true with a null parent throws NullPointerException here, so a parent is
      // required in that case.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WheelDialogBizReasonBinding bind(@NonNull View rootView) {
    int id;
    // A break jumps past the return to the error lines below, with id still holding the id that
    // was not found.
    missingId: {
      id = R.id.biz_reason;
      EditText bizReason = ViewBindings.findChildViewById(rootView, id);
      if (bizReason == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a FrameLayout.
      return new WheelDialogBizReasonBinding((FrameLayout) rootView, bizReason);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
