/*
 * Binds a popup layout that holds two nested layouts, one for a full-screen style and one for a
 * list style, each wrapped in its own binding class. bind finds each container, then delegates to
 * that class's bind, so a missing view anywhere in either subtree stops construction. Both nested
 * bindings exist at once; choosing which one to show is left to the caller.
 */
package app.databinding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.res2.LayoutIds;
import app.res2.ViewIds;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class DialogHomeFrontPopupBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Bindings for included layouts, so callers reach the nested views through these objects rather
   * than through fields on this class.
   */
  @NonNull
  public final FrontPopupFullDialogBinding fullTypeContainer;

  @NonNull
  public final FrontPopupListDialogBinding listTypeContainer;

  private DialogHomeFrontPopupBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrontPopupFullDialogBinding fullTypeContainer,
      @NonNull FrontPopupListDialogBinding listTypeContainer) {
    this.rootView = rootView;
    this.fullTypeContainer = fullTypeContainer;
    this.listTypeContainer = listTypeContainer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogHomeFrontPopupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogHomeFrontPopupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(LayoutIds.dialog_home_front_popup, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogHomeFrontPopupBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = ViewIds.full_type_container;
      View fullTypeContainer = ViewBindings.findChildViewById(rootView, id);
      if (fullTypeContainer == null) {
        break missingId;
      }
      // The full container is bound before the list container is looked up, so an error thrown by
      // the nested bind for the full layout surfaces first, with that class's own message.
      FrontPopupFullDialogBinding binding_fullTypeContainer = FrontPopupFullDialogBinding.bind(fullTypeContainer);

      id = ViewIds.list_type_container;
      View listTypeContainer = ViewBindings.findChildViewById(rootView, id);
      if (listTypeContainer == null) {
        break missingId;
      }
      // The raw view is only used to create the nested binding; it is not stored, so its fields
      // are reached through the nested object.
      FrontPopupListDialogBinding binding_listTypeContainer = FrontPopupListDialogBinding.bind(listTypeContainer);

      return new DialogHomeFrontPopupBinding((ConstraintLayout) rootView, binding_fullTypeContainer,
          binding_listTypeContainer);
    }
    // Only lookups in this class reach here; failures inside a nested bind throw from that nested
    // class instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
