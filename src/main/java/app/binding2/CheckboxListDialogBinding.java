/*
 * Wraps the checkbox list dialog layout, LayoutRes.vertical_bottom_sheet_checkbox_list_dialog,
 * giving typed access to its root ConstraintLayout and five required children: a confirm TextView,
 * two Guidelines, a RecyclerView and a title TextView. inflate creates the layout and forwards its
 * root to bind; bind can also be called directly on an existing view. The binding only holds
 * references, so populating the RecyclerView and handling the confirm view are left to the caller.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources7.IdRes;
import app.resources7.LayoutRes;

public final class CheckboxListDialogBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout root;

  @NonNull
  public final TextView buttonConfirm;

  @NonNull
  public final Guideline guideEnd;

  @NonNull
  public final Guideline guideStart;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView tvTitle;

  /**
   * Private so that instances exist only after bind has found every child.
   */
  private CheckboxListDialogBinding(@NonNull ConstraintLayout root,
      @NonNull TextView buttonConfirm, @NonNull Guideline guideEnd, @NonNull Guideline guideStart,
      @NonNull RecyclerView recyclerView, @NonNull TextView tvTitle) {
    this.root = root;
    this.buttonConfirm = buttonConfirm;
    this.guideEnd = guideEnd;
    this.guideStart = guideStart;
    this.recyclerView = recyclerView;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static CheckboxListDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached, with no parent to supply layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CheckboxListDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the returned view is this layout's root; true would return parent
    // and break the lookups in bind.
    View root = inflater.inflate(LayoutRes.vertical_bottom_sheet_checkbox_list_dialog, parent, false);
    if (attachToParent) {
      // Requires a non-null parent when attachToParent is true, otherwise this call throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CheckboxListDialogBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its id.
    int id;
    missingId: {
      id = IdRes.button_confirm;
      TextView buttonConfirm = ViewBindings.findChildViewById(rootView, id);
      if (buttonConfirm == null) {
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

      id = IdRes.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = IdRes.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Cast happens after the five lookups, so a wrong root type surfaces as ClassCastException
      // only when no child is missing.
      return new CheckboxListDialogBinding((ConstraintLayout) rootView, buttonConfirm, guideEnd,
          guideStart, recyclerView, tvTitle);
    }
    // The break leaves id at the failing lookup; with both button_confirm and recycler_view
    // absent, only button_confirm is reported because it is checked first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
