/*
 * Binds the front popup dialog layout: a ConstraintLayout root holding a RecyclerView rvCard and
 * two text views, tvClose and tvNever. inflate inflates the layout and passes the root to bind,
 * which resolves each child by id and throws if any is absent, so every field of a returned
 * binding is set.
 */
package app.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resource2.LayoutIds;
import app.resource2.ViewIds;

public final class FrontPopupDialogBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView rvCard;

  @NonNull
  public final TextView tvClose;

  @NonNull
  public final TextView tvNever;

  private FrontPopupDialogBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView rvCard, @NonNull TextView tvClose, @NonNull TextView tvNever) {
    this.rootView = rootView;
    this.rvCard = rvCard;
    this.tvClose = tvClose;
    this.tvNever = tvNever;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FrontPopupDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FrontPopupDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent true would return parent rather than the layout root, so the
    // root is inflated detached, taking layout params from parent, and added by hand; parent must
    // be non-null when attachToParent is true.
    View root = inflater.inflate(LayoutIds.front_popup_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FrontPopupDialogBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one is reported by its id.
    int id;
    missingId: {
      id = ViewIds.rv_card;
      RecyclerView rvCard = ViewBindings.findChildViewById(rootView, id);
      if (rvCard == null) {
        break missingId;
      }

      id = ViewIds.tv_close;
      TextView tvClose = ViewBindings.findChildViewById(rootView, id);
      if (tvClose == null) {
        break missingId;
      }

      id = ViewIds.tv_never;
      TextView tvNever = ViewBindings.findChildViewById(rootView, id);
      if (tvNever == null) {
        break missingId;
      }

      // Reached only after all three lookups succeed; the cast throws ClassCastException if the
      // root is not a ConstraintLayout.
      return new FrontPopupDialogBinding((ConstraintLayout) rootView, rvCard, tvClose, tvNever);
    }
    // id still holds the id of the lookup that failed. For example, if rv_card was found but
    // tv_close was not, the message names tv_close.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
