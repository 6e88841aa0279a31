/*
 * Wraps an inflated dialog layout whose root is a LinearLayout and exposes its single CheckBox,
 * which is found by id under that root. inflate builds the view tree and hands it to bind, which
 * checks that the CheckBox exists before it constructs the binding; a missing view ends in an
 * exception naming its resource.
 */
package app.wheel.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.wheel.LayoutIds;
import app.wheel.ViewIds;

public final class HideUserNumberDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CheckBox noShowAgain;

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
    // Inflating with attachToParent false still lets parent supply layout parameters, and
    // attaching is done by hand below, so passing true with a null parent throws a
    // NullPointerException at addView.
    View root = inflater.inflate(LayoutIds.wheel_hide_user_number_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HideUserNumberDialogBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id for the error message.
    int id;
    missingId: {
      id = ViewIds.no_show_again;
      CheckBox noShowAgain = ViewBindings.findChildViewById(rootView, id);
      if (noShowAgain == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the given root is not a LinearLayout.
      return new HideUserNumberDialogBinding((LinearLayout) rootView, noShowAgain);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
