/*
 * Binds a popup dialog layout that holds two image buttons and an image, exposing them as typed
 * fields so callers skip repeated view lookups. Either inflate overload creates the layout and
 * passes its root to bind. bind finds each child, throws on the first one absent, and only then
 * builds a holder whose fields never change. getRoot returns the view to show.
 */
package app.databinding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.res2.LayoutIds;
import app.res2.ViewIds;

public final class FrontPopupFullDialogBinding implements ViewBinding {
  /**
   * Private, so getRoot is the only way to reach the root; it is the same object bind received,
   * already cast to ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageButton btnDialogLeft;

  @NonNull
  public final ImageButton btnDialogRight;

  @NonNull
  public final ImageView image;

  private FrontPopupFullDialogBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageButton btnDialogLeft, @NonNull ImageButton btnDialogRight,
      @NonNull ImageView image) {
    this.rootView = rootView;
    this.btnDialogLeft = btnDialogLeft;
    this.btnDialogRight = btnDialogRight;
    this.image = image;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FrontPopupFullDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FrontPopupFullDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent with attachToRoot false still lets the inflater build layout params
    // suited to that parent; passing attachToParent as true requires a non-null parent.
    View root = inflater.inflate(LayoutIds.front_popup_full_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FrontPopupFullDialogBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out to the error below with its ID.
    int id;
    missingId: {
      id = ViewIds.btn_dialog_left;
      // findChildViewById searches the root's descendants, and its generic result is cast on
      // assignment, so a view of another class throws ClassCastException instead of being reported
      // missing.
      ImageButton btnDialogLeft = ViewBindings.findChildViewById(rootView, id);
      if (btnDialogLeft == null) {
        break missingId;
      }

      id = ViewIds.btn_dialog_right;
      ImageButton btnDialogRight = ViewBindings.findChildViewById(rootView, id);
      if (btnDialogRight == null) {
        break missingId;
      }

      id = ViewIds.image;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      return new FrontPopupFullDialogBinding((ConstraintLayout) rootView, btnDialogLeft,
          btnDialogRight, image);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
