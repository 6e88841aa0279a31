/*
 * Binds a LinearLayout-rooted layout that must contain two buttons, buttonPause and buttonStop.
 * Both inflate overloads pass the inflated root to bind, which looks up each button by ID in
 * order. It returns a binding only when both are found, and otherwise throws naming the first
 * missing ID.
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

public final class RidingKickboardButtonsInuseBinding implements ViewBinding {
  @NonNull
  private final LinearLayout root;

  @NonNull
  public final Button buttonPause;

  @NonNull
  public final Button buttonStop;

  private RidingKickboardButtonsInuseBinding(@NonNull LinearLayout root,
      @NonNull Button buttonPause, @NonNull Button buttonStop) {
    this.root = root;
    this.buttonPause = buttonPause;
    this.buttonStop = buttonStop;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static RidingKickboardButtonsInuseBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RidingKickboardButtonsInuseBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // false keeps the inflater from attaching; the view is added to parent below only when
    // attachToParent is true, and a null parent then throws.
    View root = inflater.inflate(LayoutResources.bike_layout_riding_kickboard_buttons_inuse, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RidingKickboardButtonsInuseBinding bind(@NonNull View rootView) {
    // id keeps the last looked-up view ID so a missing view can be reported by name.
    int id;
    // Each failed lookup breaks out of this block to the error code after it, so the binding is
    // built only when every lookup succeeds.
    missingId: {
      id = IdResources.button_pause;
      // findChildViewById looks for the ID among rootView's descendants and gives null when none
      // matches.
      Button buttonPause = ViewBindings.findChildViewById(rootView, id);
      if (buttonPause == null) {
        break missingId;
      }

      id = IdResources.button_stop;
      Button buttonStop = ViewBindings.findChildViewById(rootView, id);
      if (buttonStop == null) {
        break missingId;
      }

      // The cast comes after the lookups, so a missing button is reported before a wrong root type
      // would throw ClassCastException.
      return new RidingKickboardButtonsInuseBinding((LinearLayout) rootView, buttonPause, buttonStop);
    }
    // Example: if button_pause is found but button_stop is not, id still holds button_stop, and
    // the message ends with that ID's resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
