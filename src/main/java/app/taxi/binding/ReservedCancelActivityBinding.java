/*
 * Wraps one layout resource in typed references: inflate turns the layout into a view tree, then
 * bind looks up six child views by id and keeps them, with the ConstraintLayout root, in final
 * fields. bind can also be called on its own for a tree inflated elsewhere. If any required child
 * is absent, no object is built and a NullPointerException names the first id in lookup order that
 * was not found.
 */
package app.taxi.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import app.resources3.LayoutRes;
import app.resources3.ViewIds;

public final class ReservedCancelActivityBinding implements ViewBinding {
  /**
   * Kept private and handed out only through getRoot, the one method the ViewBinding interface
   * requires.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout buttonArea;

  @NonNull
  public final Button reservedBackButton;

  @NonNull
  public final TextView reservedCancelReasonTextview;

  @NonNull
  public final TextView reservedCancelTitle;

  @NonNull
  public final LinearLayout reservedGuideBody;

  @NonNull
  public final Button reservedSubmitButton;

  private ReservedCancelActivityBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout buttonArea, @NonNull Button reservedBackButton,
      @NonNull TextView reservedCancelReasonTextview, @NonNull TextView reservedCancelTitle,
      @NonNull LinearLayout reservedGuideBody, @NonNull Button reservedSubmitButton) {
    this.rootView = rootView;
    this.buttonArea = buttonArea;
    this.reservedBackButton = reservedBackButton;
    this.reservedCancelReasonTextview = reservedCancelReasonTextview;
    this.reservedCancelTitle = reservedCancelTitle;
    this.reservedGuideBody = reservedGuideBody;
    this.reservedSubmitButton = reservedSubmitButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ReservedCancelActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ReservedCancelActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The false flag means parent only supplies layout parameters for the root; attaching is done
    // by hand below, so a true attachToParent with a null parent fails at addView.
    View root = inflater.inflate(LayoutRes.taxi_reserved_cancel_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Every inflate path ends in bind, so the same missing-view check applies to inflated and
    // externally built trees alike.
    return bind(root);
  }

  @NonNull
  public static ReservedCancelActivityBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // Each step stores its id in id before searching, so when a break happens id still holds the
    // failing lookup's id; for example, if the back button is absent, the block exits after the
    // second lookup and the message names reserved_back_button.
    missingId: {
      id = ViewIds.button_area;
      LinearLayout buttonArea = ViewBindings.findChildViewById(rootView, id);
      if (buttonArea == null) {
        break missingId;
      }

      id = ViewIds.reserved_back_button;
      Button reservedBackButton = ViewBindings.findChildViewById(rootView, id);
      if (reservedBackButton == null) {
        break missingId;
      }

      id = ViewIds.reserved_cancel_reason_textview;
      TextView reservedCancelReasonTextview = ViewBindings.findChildViewById(rootView, id);
      if (reservedCancelReasonTextview == null) {
        break missingId;
      }

      id = ViewIds.reserved_cancel_title;
      TextView reservedCancelTitle = ViewBindings.findChildViewById(rootView, id);
      if (reservedCancelTitle == null) {
        break missingId;
      }

      id = ViewIds.reserved_guide_body;
      LinearLayout reservedGuideBody = ViewBindings.findChildViewById(rootView, id);
      if (reservedGuideBody == null) {
        break missingId;
      }

      id = ViewIds.reserved_submit_button;
      Button reservedSubmitButton = ViewBindings.findChildViewById(rootView, id);
      if (reservedSubmitButton == null) {
        break missingId;
      }

      // The cast assumes the bound root is a ConstraintLayout; any other root class fails here
      // with a ClassCastException rather than the missing-view error.
      return new ReservedCancelActivityBinding((ConstraintLayout) rootView, buttonArea,
          reservedBackButton, reservedCancelReasonTextview, reservedCancelTitle, reservedGuideBody,
          reservedSubmitButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
