/*
 * Wraps the error dialog layout, LayoutRes.vertical_error_dialog, giving typed references to its
 * root ConstraintLayout and eight required children: four TextViews, two Guidelines, an ImageView
 * and a LinearLayout. inflate creates the layout and sends its root to bind, and bind can also be
 * applied to a view inflated elsewhere. Construction happens only after every lookup succeeds, so
 * no binding exists with a field left unset. A missing child makes bind throw NullPointerException
 * with that child's resource name.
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

public final class ErrorDialogBinding implements ViewBinding {
  /**
   * The same view passed to bind, kept in its ConstraintLayout type and returned by getRoot.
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
  public final TextView tvMessage;

  @NonNull
  public final TextView tvTitle;

  /**
   * Private; its arguments come only from the successful lookups in bind.
   */
  private ErrorDialogBinding(@NonNull ConstraintLayout root, @NonNull TextView btnNegative,
      @NonNull TextView btnPositive, @NonNull Guideline guideEnd, @NonNull Guideline guideStart,
      @NonNull ImageView imgBottomSheet, @NonNull LinearLayout layoutBottom,
      @NonNull TextView tvMessage, @NonNull TextView tvTitle) {
    this.root = root;
    this.btnNegative = btnNegative;
    this.btnPositive = btnPositive;
    this.guideEnd = guideEnd;
    this.guideStart = guideStart;
    this.imgBottomSheet = imgBottomSheet;
    this.layoutBottom = layoutBottom;
    this.tvMessage = tvMessage;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static ErrorDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflated detached: no parent supplies layout params and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ErrorDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so inflate returns the dialog's own root; with true it would return
    // parent and bind would work on the wrong view.
    View root = inflater.inflate(LayoutRes.vertical_error_dialog, parent, false);
    if (attachToParent) {
      // Manual attach keeps root pointing at the inflated view; parent must be non-null when
      // attachToParent is true or this throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ErrorDialogBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its id.
    int id;
    missingId: {
      // Lookup order decides which id is reported: btn_negative is checked first and tv_title
      // last, so with several children missing only the earliest is named.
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

      // Cast follows all eight lookups, so a root that is not a ConstraintLayout throws
      // ClassCastException only when every child was found.
      return new ErrorDialogBinding((ConstraintLayout) rootView, btnNegative, btnPositive,
          guideEnd, guideStart, imgBottomSheet, layoutBottom, tvMessage, tvTitle);
    }
    // Reached only by a break, with id left at the lookup that returned null; a missing tv_message
    // alone yields a message ending in the package:id/tv_message name that getResourceName
    // returns.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
