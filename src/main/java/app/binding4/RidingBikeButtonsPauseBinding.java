/*
 * Binds the layout of riding controls for the paused state: a LinearLayout root with a restart
 * button and a stop button. Both inflate overloads end in bind, which finds the restart button and
 * then the stop button by id. It throws a NullPointerException naming the first id it cannot find.
 */
package app.binding4;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.bike.res.IdResources;
import app.bike.res.LayoutResources;

public final class RidingBikeButtonsPauseBinding implements ViewBinding {
  /**
   * Root of type LinearLayout, as returned by getRoot; both buttons are found below it.
   */
  @NonNull
  private final LinearLayout root;

    @NonNull
  public final Button buttonRestart;

    @NonNull
  public final Button buttonStop;

  private RidingBikeButtonsPauseBinding(@NonNull LinearLayout rootView,
      @NonNull Button buttonRestart, @NonNull Button buttonStop) {
    this.root = rootView;
    this.buttonRestart = buttonRestart;
    this.buttonStop = buttonStop;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static RidingBikeButtonsPauseBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given: the root is left detached and gets no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RidingBikeButtonsPauseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater receives parent for layout params but does not attach, so the inflated root
    // comes back. Attaching follows, which requires parent non-null when attachToParent is true.
    View root = inflater.inflate(LayoutResources.bike_layout_riding_bike_buttons_pause, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RidingBikeButtonsPauseBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view; id then names that view.
    int id;
    // Lookup order is button_restart, then button_stop; when both are absent, the exception names
    // button_restart.
    missingId: {
      id = IdResources.button_restart;
      Button buttonRestart = ViewBindings.findChildViewById(rootView, id);
      if (buttonRestart == null) {
        break missingId;
      }

      id = IdResources.button_stop;
      Button buttonStop = ViewBindings.findChildViewById(rootView, id);
      if (buttonStop == null) {
        break missingId;
      }

      // Casting requires the layout root to be a LinearLayout.
      return new RidingBikeButtonsPauseBinding((LinearLayout) rootView, buttonRestart, buttonStop);
    }
    // Reports the full resource name of whichever id failed last.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
