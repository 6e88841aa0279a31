/*
 * Wraps the list dialog layout, LayoutRes.vertical_bottom_sheet_list_dialog, giving typed access
 * to its root ConstraintLayout and five required children: two Guidelines, an ImageView, a
 * RecyclerView and a title TextView. inflate creates the layout and forwards the root to bind, and
 * bind can also be called directly on an existing view. The binding stores references only, so
 * filling the RecyclerView and setting the icon fall to the caller.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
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

public final class ListDialogBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout root;

  @NonNull
  public final Guideline guideEnd;

  @NonNull
  public final Guideline guideStart;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView tvTitle;

  /**
   * Private so only bind, after finding each child, creates instances.
   */
  private ListDialogBinding(@NonNull ConstraintLayout root, @NonNull Guideline guideEnd,
      @NonNull Guideline guideStart, @NonNull ImageView icon, @NonNull RecyclerView recyclerView,
      @NonNull TextView tvTitle) {
    this.root = root;
    this.guideEnd = guideEnd;
    this.guideStart = guideStart;
    this.icon = icon;
    this.recyclerView = recyclerView;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static ListDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false makes inflate return this layout's root rather than parent, which bind needs for its
    // search and cast.
    View root = inflater.inflate(LayoutRes.vertical_bottom_sheet_list_dialog, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent true throws NullPointerException at this call.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListDialogBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its id.
    int id;
    missingId: {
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

      id = IdRes.icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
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

      // The cast runs after all five lookups, so a root of another type fails with
      // ClassCastException only when nothing is missing.
      return new ListDialogBinding((ConstraintLayout) rootView, guideEnd, guideStart, icon,
          recyclerView, tvTitle);
    }
    // id still holds the failing lookup; if icon and recycler_view were both absent, only icon
    // would be named since it is checked first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
