/*
 * Gives typed access to a layout whose FrameLayout root holds a TextInputLayout and a
 * TextInputEditText. inflate builds the tree and hands it to bind, which requires both children by
 * id and throws, naming the first one missing.
 */
package app.databinding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import app.res2.LayoutIds;
import app.res2.ViewIds;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ZenriRaInfoChangeEmailBinding implements ViewBinding {
  /**
   * Typed as FrameLayout, unlike the ConstraintLayout roots of the other bindings, and getRoot
   * returns that type.
   */
  @NonNull
  private final FrameLayout root;

  @NonNull
  public final TextInputEditText vwTieDirect;

  @NonNull
  public final TextInputLayout vwTilDirect;

  private ZenriRaInfoChangeEmailBinding(@NonNull FrameLayout root,
      @NonNull TextInputEditText vwTieDirect, @NonNull TextInputLayout vwTilDirect) {
    this.root = root;
    this.vwTieDirect = vwTieDirect;
    this.vwTilDirect = vwTilDirect;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return root;
  }

  @NonNull
  public static ZenriRaInfoChangeEmailBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent: the root is left unattached with default layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ZenriRaInfoChangeEmailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Not attached by the inflater, so the returned view is the root. attachToParent is honoured
    // by addView below, which needs a non-null parent.
    View root = inflater.inflate(LayoutIds.home_biz_profile_info_change_email_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ZenriRaInfoChangeEmailBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id set for the error below.
    int id;
    missingId: {
      // Both views are found from rootView, each by its own id. vw_tie_direct is checked first, so
      // it is the one named if both are absent.
      id = ViewIds.vw_tie_direct;
      TextInputEditText vwTieDirect = ViewBindings.findChildViewById(rootView, id);
      if (vwTieDirect == null) {
        break missingId;
      }

      id = ViewIds.vw_til_direct;
      TextInputLayout vwTilDirect = ViewBindings.findChildViewById(rootView, id);
      if (vwTilDirect == null) {
        break missingId;
      }

      // A root that is not a FrameLayout throws ClassCastException at this cast.
      return new ZenriRaInfoChangeEmailBinding((FrameLayout) rootView, vwTieDirect,
          vwTilDirect);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
