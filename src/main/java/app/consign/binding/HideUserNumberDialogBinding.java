/*
 * Wraps the consign_hide_user_number_dialog layout, whose root is a LinearLayout holding one
 * required CheckBox. The inflate overloads inflate without attaching, optionally add the root to
 * the parent, and pass it to bind. bind either returns the holder or throws naming no_show_again.
 */
package app.consign.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.consign.res.IdRes;
import app.consign.res.LayoutRes;

public final class HideUserNumberDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CheckBox noShowAgain;

  /**
   * Private so that the only path in is bind, which has already checked noShowAgain for null.
   */
  private HideUserNumberDialogBinding(@NonNull LinearLayout rootView,
      @NonNull CheckBox noShowAgain) {
    this.rootView = rootView;
    this.noShowAgain = noShowAgain;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HideUserNumberDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HideUserNumberDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is done by hand below, so root is the LinearLayout itself even when a parent is
    // given.
    View root = inflater.inflate(LayoutRes.consign_hide_user_number_dialog, parent, false);
    // parent must be non-null when this flag is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HideUserNumberDialogBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the failure below can name the missing view.
    int id;
    // A break jumps past the return to the throw.
    missingId: {
      id = IdRes.no_show_again;
      CheckBox noShowAgain = ViewBindings.findChildViewById(rootView, id);
      if (noShowAgain == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws ClassCastException.
      return new HideUserNumberDialogBinding((LinearLayout) rootView, noShowAgain);
    }
    // Builds the message from the full resource name of no_show_again, the only id that can fail
    // here.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
