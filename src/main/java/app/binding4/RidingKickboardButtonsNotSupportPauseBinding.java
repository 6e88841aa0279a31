/*
 * Binds a LinearLayout-rooted layout that must contain a buttonStop button. Both inflate overloads
 * inflate the layout and pass it to bind. bind finds the button by ID and throws with the resource
 * name if it is absent. With only one lookup, bind uses a plain if instead of a labeled block.
 */
package app.binding4;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.bike.res.IdResources;
import app.bike.res.LayoutResources;

public final class RidingKickboardButtonsNotSupportPauseBinding implements ViewBinding {
  @NonNull
  private final LinearLayout root;

  @NonNull
  public final Button buttonStop;

  private RidingKickboardButtonsNotSupportPauseBinding(@NonNull LinearLayout root,
      @NonNull Button buttonStop) {
    this.root = root;
    this.buttonStop = buttonStop;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static RidingKickboardButtonsNotSupportPauseBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RidingKickboardButtonsNotSupportPauseBinding inflate(
      @NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the view; parent only shapes layout params. The addView below
    // attaches when requested and needs a non-null parent.
    View root = inflater.inflate(LayoutResources.bike_layout_riding_kickboard_buttons_not_support_pause, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RidingKickboardButtonsNotSupportPauseBinding bind(@NonNull View rootView) {
    int id = IdResources.button_stop;
    // Looks for button_stop among rootView's descendants; a null result means the layout lacks
    // that ID.
    Button buttonStop = ViewBindings.findChildViewById(rootView, id);
    if (buttonStop == null) {
      // Turns the numeric ID into its resource name so the exception says which view is missing.
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // The root cast happens after the lookup, so a missing button throws NullPointerException
    // before a wrong root type could throw ClassCastException.
    return new RidingKickboardButtonsNotSupportPauseBinding((LinearLayout) rootView, buttonStop);
  }
}
