/*
 * Binds the consign_prepay_complain_activity layout: a LinearLayout root with the
 * complainInfoTextview1 text, a submitButton and an AppCompat Toolbar. inflate inflates the layout
 * and hands its root to bind, which resolves the three children by ID and throws, naming the first
 * one missing.
 */
package app.consign.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;

import app.consign.res.IdRes;
import app.consign.res.LayoutRes;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class PrepayComplainBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView complainInfoTextview1;

  @NonNull
  public final Button submitButton;

  @NonNull
  public final Toolbar toolbar;

  private PrepayComplainBinding(@NonNull LinearLayout rootView,
      @NonNull TextView complainInfoTextview1, @NonNull Button submitButton,
      @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.complainInfoTextview1 = complainInfoTextview1;
    this.submitButton = submitButton;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PrepayComplainBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the root is created detached, with no container to generate its layout
    // params from.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PrepayComplainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies layout params here, and the addView below is the only step that attaches the
    // view.
    View root = inflater.inflate(LayoutRes.consign_prepay_complain_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PrepayComplainBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view and reports its ID.
    int id;
    missingId: {
      id = IdRes.complain_info_textview_1;
      TextView complainInfoTextview1 = ViewBindings.findChildViewById(rootView, id);
      if (complainInfoTextview1 == null) {
        break missingId;
      }

      id = IdRes.submit_button;
      Button submitButton = ViewBindings.findChildViewById(rootView, id);
      if (submitButton == null) {
        break missingId;
      }

      id = IdRes.toolbar;
      // The result is assigned to androidx.appcompat's Toolbar, so the view with this ID must be
      // of that class or a ClassCastException follows.
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      return new PrepayComplainBinding((LinearLayout) rootView, complainInfoTextview1, submitButton,
          toolbar);
    }
    // id holds whichever of the three IDs failed, so the message names exactly the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
