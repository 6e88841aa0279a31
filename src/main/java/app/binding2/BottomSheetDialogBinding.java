/*
 * Wraps an inflated bottom sheet dialog layout so callers get typed references to its root
 * ConstraintLayout and nine required children: five TextViews, two Guidelines, one ImageView and
 * one LinearLayout. Either inflate builds the layout from LayoutRes.vertical_bottom_sheet_dialog
 * and passes its root to bind, or a caller runs bind on a view it already inflated. bind resolves
 * every child before it constructs anything, so a returned binding has all fields set. A child
 * that cannot be found ends the call with a NullPointerException naming that child's id.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources7.IdRes;
import app.resources7.LayoutRes;

public final class BottomSheetDialogBinding implements ViewBinding {
  /**
   * Holds the very view given to bind, typed as ConstraintLayout, and is what getRoot returns.
   */
  @NonNull
  private final ConstraintLayout root;

  @NonNull
  public final TextView btnNegative;

  @NonNull
  public final TextView btnPositive;

  @NonNull
  public final Guideline guideEnd;

  @NonNull
  public final Guideline guideStart;

  @NonNull
  public final ImageView imgBottomSheet;

  @NonNull
  public final LinearLayout layoutBottom;

  @NonNull
  public final TextView tvGrayMessage;

  @NonNull
  public final TextView tvMessage;

  @NonNull
  public final TextView tvTitle;

  /**
   * Private, so every instance comes from bind, which passes only views it actually found.
   */
  private BottomSheetDialogBinding(@NonNull ConstraintLayout root, @NonNull TextView btnNegative,
      @NonNull TextView btnPositive, @NonNull Guideline guideEnd, @NonNull Guideline guideStart,
      @NonNull ImageView imgBottomSheet, @NonNull LinearLayout layoutBottom,
      @NonNull TextView tvGrayMessage, @NonNull TextView tvMessage, @NonNull TextView tvTitle) {
    this.root = root;
    this.btnNegative = btnNegative;
    this.btnPositive = btnPositive;
    this.guideEnd = guideEnd;
    this.guideStart = guideStart;
    this.imgBottomSheet = imgBottomSheet;
    this.layoutBottom = layoutBottom;
    this.tvGrayMessage = tvGrayMessage;
    this.tvMessage = tvMessage;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static BottomSheetDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the inflated root gets no layout params from a container and is attached to
    // nothing.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BottomSheetDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The literal false makes inflate return the layout's own root; with true it would return
    // parent, and bind would then search and cast the wrong view.
    View root = inflater.inflate(LayoutRes.vertical_bottom_sheet_dialog, parent, false);
    if (attachToParent) {
      // Attaching here instead keeps root as the inflated view; parent must be non-null whenever
      // attachToParent is true, or this line throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BottomSheetDialogBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its id.
    int id;
    missingId: {
      id = IdRes.btn_negative;
      TextView btnNegative = ViewBindings.findChildViewById(rootView, id);
      if (btnNegative == null) {
        break missingId;
      }

      id = IdRes.btn_positive;
      TextView btnPositive = ViewBindings.findChildViewById(rootView, id);
      if (btnPositive == null) {
        break missingId;
      }

      id = IdRes.guide_end;
      Guideline guideEnd = ViewBindings.findChildViewById(rootView, id);
      if (guideEnd == null) {
        break missingId;
      }

      id = IdRes.guide_start;
      Guideline guideStart = ViewBindings.findChildViewById(rootView, id);
      if (guideStart == null) {
        break missingId;
      }

      id = IdRes.img_bottom_sheet;
      ImageView imgBottomSheet = ViewBindings.findChildViewById(rootView, id);
      if (imgBottomSheet == null) {
        break missingId;
      }

      id = IdRes.layout_bottom;
      LinearLayout layoutBottom = ViewBindings.findChildViewById(rootView, id);
      if (layoutBottom == null) {
        break missingId;
      }

      id = IdRes.tv_gray_message;
      TextView tvGrayMessage = ViewBindings.findChildViewById(rootView, id);
      if (tvGrayMessage == null) {
        break missingId;
      }

      id = IdRes.tv_message;
      TextView tvMessage = ViewBindings.findChildViewById(rootView, id);
      if (tvMessage == null) {
        break missingId;
      }

      id = IdRes.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The cast runs only after all nine lookups succeed, so a root that is not a
      // ConstraintLayout fails with ClassCastException, not with the missing-id message.
      return new BottomSheetDialogBinding((ConstraintLayout) rootView, btnNegative, btnPositive,
          guideEnd, guideStart, imgBottomSheet, layoutBottom, tvGrayMessage, tvMessage, tvTitle);
    }
    // Reached only through a break, with id still set to the lookup that returned null; if
    // tv_title alone were absent, the message would end in the package:id/tv_title name that
    // getResourceName produces.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
