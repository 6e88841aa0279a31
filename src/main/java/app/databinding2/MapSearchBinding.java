/*
 * Binds the map search screen: a ConstraintLayout holding a map container and loading frame, back
 * and current-location image buttons, an info LinearLayout, name and address text views, a status
 * view, a guide text and a submit button. inflate produces the view tree and hands it to bind.
 * bind casts the root first, then checks ten child ids in a fixed order and throws a
 * NullPointerException naming the first one absent. A returned binding therefore has every field
 * set. The root is exposed both through getRoot() and through the activityRoot field, which hold
 * the same object.
 */
package app.databinding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class MapSearchBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Same object as the private rootView returned by getRoot(); bind casts the root once for each
   * of the two fields.
   */
  @NonNull
  public final ConstraintLayout activityRoot;

  @NonNull
  public final TextView address;

  @NonNull
  public final ImageButton back;

  @NonNull
  public final ImageButton currentLocation;

  @NonNull
  public final LinearLayout info;

  @NonNull
  public final FrameLayout mapContainer;

  @NonNull
  public final FrameLayout mapLoading;

  @NonNull
  public final TextView name;

  /**
   * Typed as a plain View, so any class with the space_status id is accepted.
   */
  @NonNull
  public final View spaceStatus;

  @NonNull
  public final Button submit;

  @NonNull
  public final TextView trafficEventsGuide;

  private MapSearchBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout activityRoot, @NonNull TextView address,
      @NonNull ImageButton back, @NonNull ImageButton currentLocation, @NonNull LinearLayout info,
      @NonNull FrameLayout mapContainer, @NonNull FrameLayout mapLoading, @NonNull TextView name,
      @NonNull View spaceStatus, @NonNull Button submit, @NonNull TextView trafficEventsGuide) {
    this.rootView = rootView;
    this.activityRoot = activityRoot;
    this.address = address;
    this.back = back;
    this.currentLocation = currentLocation;
    this.info = info;
    this.mapContainer = mapContainer;
    this.mapLoading = mapLoading;
    this.name = name;
    this.spaceStatus = spaceStatus;
    this.submit = submit;
    this.trafficEventsGuide = trafficEventsGuide;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MapSearchBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so no container layout params are applied and the root stays
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MapSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies layout params only. The addView below does the attaching and fails if parent
    // is null while attachToParent is true.
    View root = inflater.inflate(app.resources.Layouts.home_map_search_v2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MapSearchBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // This cast comes before any lookup, so a root that is not a ConstraintLayout throws
      // ClassCastException even when every child id would be found.
      ConstraintLayout activityRoot = (ConstraintLayout) rootView;

      id = app.resources.Ids.address;
      // findChildViewById searches below rootView. A child whose type differs from the declared
      // one fails here with ClassCastException, not with the missing-view message.
      TextView address = ViewBindings.findChildViewById(rootView, id);
      if (address == null) {
        break missingId;
      }

      id = app.resources.Ids.back;
      ImageButton back = ViewBindings.findChildViewById(rootView, id);
      if (back == null) {
        break missingId;
      }

      id = app.resources.Ids.current_location;
      ImageButton currentLocation = ViewBindings.findChildViewById(rootView, id);
      if (currentLocation == null) {
        break missingId;
      }

      id = app.resources.Ids.info;
      LinearLayout info = ViewBindings.findChildViewById(rootView, id);
      if (info == null) {
        break missingId;
      }

      id = app.resources.Ids.map_container;
      FrameLayout mapContainer = ViewBindings.findChildViewById(rootView, id);
      if (mapContainer == null) {
        break missingId;
      }

      id = app.resources.Ids.map_loading;
      FrameLayout mapLoading = ViewBindings.findChildViewById(rootView, id);
      if (mapLoading == null) {
        break missingId;
      }

      id = app.resources.Ids.name;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = app.resources.Ids.space_status;
      View spaceStatus = ViewBindings.findChildViewById(rootView, id);
      if (spaceStatus == null) {
        break missingId;
      }

      id = app.resources.Ids.submit;
      Button submit = ViewBindings.findChildViewById(rootView, id);
      if (submit == null) {
        break missingId;
      }

      id = app.resources.Ids.traffic_events_guide;
      TextView trafficEventsGuide = ViewBindings.findChildViewById(rootView, id);
      if (trafficEventsGuide == null) {
        break missingId;
      }

      // The root is cast again for the rootView field. The first cast has already succeeded on the
      // same object, so this one cannot fail.
      return new MapSearchBinding((ConstraintLayout) rootView, activityRoot, address, back,
          currentLocation, info, mapContainer, mapLoading, name, spaceStatus, submit,
          trafficEventsGuide);
    }
    // Example: with address and back present but current_location absent, id holds
    // current_location, and the message ends with a name of the form package:id/current_location.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
