/*
 * Binds the layout of riding controls shown while a bike is in use: a LinearLayout root with a
 * pause button and a stop-information button. inflate reads the layout and hands its root to bind.
 * bind finds the pause button and then the stop-information button by id, throwing on the first
 * one that is absent.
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

public final class RidingBikeButtonsInuseBinding implements ViewBinding {
  /**
   * Unlike most bindings here, the root is a LinearLayout; getRoot returns it with that type.
   */
  @NonNull
  private final LinearLayout root;

    @NonNull
  public final Button buttonPause;

    @NonNull
  public final Button buttonStopInformation;

  private RidingBikeButtonsInuseBinding(@NonNull LinearLayout rootView,
      @NonNull Button buttonPause, @NonNull Button buttonStopInformation) {
    this.root = rootView;
    this.buttonPause = buttonPause;
    this.buttonStopInformation = buttonStopInformation;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static RidingBikeButtonsInuseBinding inflate(@NonNull LayoutInflater inflater) {
    // Called without a parent, so the root is not attached and has no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RidingBikeButtonsInuseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed only for layout params, with attachToRoot false, so the returned view is
    // the inflated root. Attaching then needs parent non-null if attachToParent is true.
    View root = inflater.inflate(LayoutResources.bike_layout_riding_bike_buttons_inuse, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RidingBikeButtonsInuseBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view; id then names that view.
    int id;
    // If both buttons are absent, button_pause is reported, because its lookup comes first.
    missingId: {
      id = IdResources.button_pause;
      Button buttonPause = ViewBindings.findChildViewById(rootView, id);
      if (buttonPause == null) {
        break missingId;
      }

      id = IdResources.button_stop_information;
      Button buttonStopInformation = ViewBindings.findChildViewById(rootView, id);
      if (buttonStopInformation == null) {
        break missingId;
      }

      // The cast needs the layout root to be a LinearLayout; any other type throws
      // ClassCastException.
      return new RidingBikeButtonsInuseBinding((LinearLayout) rootView, buttonPause,
          buttonStopInformation);
    }
    // Names the missing button by its full package:id/entry resource name in the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
