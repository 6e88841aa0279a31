/*
 * Wraps the map panning layout, a MotionLayout root holding a bottom sheet, a current-location
 * button, a set-location button and a location label. The inflate overloads inflate the layout and
 * pass the root to bind. bind finds the required children in order and builds the instance, or
 * throws an exception naming the first view that was not found.
 */
package app.databinding4;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.motion.widget.MotionLayout;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.resources4.LayoutIds;
import app.resources4.ViewIds;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class MapPanningBinding implements ViewBinding {
  /**
   * The view given to bind; container refers to this same object.
   */
  @NonNull
  private final MotionLayout rootView;

  @NonNull
  public final ConstraintLayout bottomsheet;

  @NonNull
  public final MotionLayout container;

  @NonNull
  public final ImageButton currentLocation;

  @NonNull
  public final Button setLocation;

  @NonNull
  public final TextView tvLocation;

  private MapPanningBinding(@NonNull MotionLayout rootView, @NonNull ConstraintLayout bottomsheet,
      @NonNull MotionLayout container, @NonNull ImageButton currentLocation,
      @NonNull Button setLocation, @NonNull TextView tvLocation) {
    this.rootView = rootView;
    this.bottomsheet = bottomsheet;
    this.container = container;
    this.currentLocation = currentLocation;
    this.setLocation = setLocation;
    this.tvLocation = tvLocation;
  }

  @Override
  @NonNull
  public MotionLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MapPanningBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MapPanningBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Always inflates without attaching, so the root rather than the parent comes back for bind; a
    // true attachToParent then needs a non-null parent.
    View root = inflater.inflate(LayoutIds.layout_map_panning, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MapPanningBinding bind(@NonNull View rootView) {
    // Leaving the labeled block means a required view was not found; id then holds its ID.
    int id;
    missingId: {
      id = ViewIds.bottomsheet;
      ConstraintLayout bottomsheet = ViewBindings.findChildViewById(rootView, id);
      if (bottomsheet == null) {
        break missingId;
      }

      // The container is the root itself rather than a looked-up child. A root that is not a
      // MotionLayout makes this cast throw ClassCastException.
      MotionLayout container = (MotionLayout) rootView;

      id = ViewIds.current_location;
      ImageButton currentLocation = ViewBindings.findChildViewById(rootView, id);
      if (currentLocation == null) {
        break missingId;
      }

      id = ViewIds.set_location;
      Button setLocation = ViewBindings.findChildViewById(rootView, id);
      if (setLocation == null) {
        break missingId;
      }

      id = ViewIds.tv_location;
      TextView tvLocation = ViewBindings.findChildViewById(rootView, id);
      if (tvLocation == null) {
        break missingId;
      }

      return new MapPanningBinding((MotionLayout) rootView, bottomsheet, container,
          currentLocation, setLocation, tvLocation);
    }
    // If, for example, set_location is missing, id is ViewIds.set_location and its resource name
    // ends the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
