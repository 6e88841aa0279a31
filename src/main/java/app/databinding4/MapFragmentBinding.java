/*
 * Binds the map fragment's layout: a center marker image, a Compose host view, a fragment
 * container for the map, and six included sub-layouts, each wrapped in its own binding class. bind
 * resolves the children in a fixed order and binds each included layout as soon as it is found. A
 * missing view inside an included layout therefore surfaces from that layout's bind before the
 * later children here are checked. The inflate overloads differ only in whether a parent supplies
 * layout params and receives the view.
 */
package app.databinding4;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.compose.ui.platform.ComposeView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources4.LayoutIds;
import app.resources4.ViewIds;

public final class MapFragmentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView centerMarker;

  /**
   * Host view for Compose content inside this view-based layout.
   */
  @NonNull
  public final ComposeView cvContainer;

  @NonNull
  public final MapFareBinding layoutMapFare;

  @NonNull
  public final MapLocationBinding layoutMapLocation;

  @NonNull
  public final MapPanningBinding layoutMapPanning;

  @NonNull
  public final MapPassengerInfoBinding layoutMapPassengerInfo;

  @NonNull
  public final MapReservationDateBinding layoutMapReservationDate;

  @NonNull
  public final MapTopNavigationBinding layoutMapTopNavigation;

  /**
   * Container that holds a fragment; this binding references only the container, not any fragment
   * inside it.
   */
  @NonNull
  public final FragmentContainerView map;

  private MapFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView centerMarker, @NonNull ComposeView cvContainer,
      @NonNull MapFareBinding layoutMapFare, @NonNull MapLocationBinding layoutMapLocation,
      @NonNull MapPanningBinding layoutMapPanning,
      @NonNull MapPassengerInfoBinding layoutMapPassengerInfo,
      @NonNull MapReservationDateBinding layoutMapReservationDate,
      @NonNull MapTopNavigationBinding layoutMapTopNavigation,
      @NonNull FragmentContainerView map) {
    this.rootView = rootView;
    this.centerMarker = centerMarker;
    this.cvContainer = cvContainer;
    this.layoutMapFare = layoutMapFare;
    this.layoutMapLocation = layoutMapLocation;
    this.layoutMapPanning = layoutMapPanning;
    this.layoutMapPassengerInfo = layoutMapPassengerInfo;
    this.layoutMapReservationDate = layoutMapReservationDate;
    this.layoutMapTopNavigation = layoutMapTopNavigation;
    this.map = map;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MapFragmentBinding bind(@NonNull View rootView) {
    // Looks up each required child view; the first one missing is reported by its ID.
    int id;
    // id always holds the ID of the lookup in progress, so breaking out reports the first missing
    // view in the order below.
    missingId: {
      id = ViewIds.center_marker;
      ImageView centerMarker = ViewBindings.findChildViewById(rootView, id);
      if (centerMarker == null) {
        break missingId;
      }

      id = ViewIds.cv_container;
      ComposeView cvContainer = ViewBindings.findChildViewById(rootView, id);
      if (cvContainer == null) {
        break missingId;
      }

      id = ViewIds.layout_map_fare;
      // Included layouts are looked up as plain View, and only their binding classes give them
      // typed fields.
      View layoutMapFare = ViewBindings.findChildViewById(rootView, id);
      if (layoutMapFare == null) {
        break missingId;
      }
      // Wrapped right away, so the included layout's own required-child checks run here, before
      // the remaining lookups.
      MapFareBinding binding_layoutMapFare = MapFareBinding.bind(layoutMapFare);

      id = ViewIds.layout_map_location;
      View layoutMapLocation = ViewBindings.findChildViewById(rootView, id);
      if (layoutMapLocation == null) {
        break missingId;
      }
      MapLocationBinding binding_layoutMapLocation = MapLocationBinding.bind(layoutMapLocation);

      id = ViewIds.layout_map_panning;
      View layoutMapPanning = ViewBindings.findChildViewById(rootView, id);
      if (layoutMapPanning == null) {
        break missingId;
      }
      MapPanningBinding binding_layoutMapPanning = MapPanningBinding.bind(layoutMapPanning);

      id = ViewIds.layout_map_passenger_info;
      View layoutMapPassengerInfo = ViewBindings.findChildViewById(rootView, id);
      if (layoutMapPassengerInfo == null) {
        break missingId;
      }
      MapPassengerInfoBinding binding_layoutMapPassengerInfo = MapPassengerInfoBinding.bind(layoutMapPassengerInfo);

      id = ViewIds.layout_map_reservation_date;
      View layoutMapReservationDate = ViewBindings.findChildViewById(rootView, id);
      if (layoutMapReservationDate == null) {
        break missingId;
      }
      MapReservationDateBinding binding_layoutMapReservationDate = MapReservationDateBinding.bind(layoutMapReservationDate);

      id = ViewIds.layout_map_top_navigation;
      View layoutMapTopNavigation = ViewBindings.findChildViewById(rootView, id);
      if (layoutMapTopNavigation == null) {
        break missingId;
      }
      MapTopNavigationBinding binding_layoutMapTopNavigation = MapTopNavigationBinding.bind(layoutMapTopNavigation);

      id = ViewIds.map;
      FragmentContainerView map = ViewBindings.findChildViewById(rootView, id);
      if (map == null) {
        break missingId;
      }

      // The cast to ConstraintLayout throws ClassCastException if the root is of another type,
      // after all lookups have succeeded.
      return new MapFragmentBinding((ConstraintLayout) rootView, centerMarker, cvContainer,
          binding_layoutMapFare, binding_layoutMapLocation, binding_layoutMapPanning,
          binding_layoutMapPassengerInfo, binding_layoutMapReservationDate,
          binding_layoutMapTopNavigation, map);
    }
    // Reached only through a break; getResourceName converts the numeric ID into a readable
    // resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static MapFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflating with no parent and no attach, so the root gets no layout params from
    // a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MapFragmentBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // The inflater is never asked to attach, so it returns the layout root rather than parent.
    // Attaching is done by addView instead, which needs a non-null parent when attachToParent is
    // true.
    View root = inflater.inflate(LayoutIds.fragment_map, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
