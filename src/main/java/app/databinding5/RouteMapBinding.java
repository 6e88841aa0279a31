/*
 * Binds a route map layout: a MapView, a FrameLayout used as a centre marker and a Space, all
 * under a ConstraintLayout root. inflate builds the view tree and hands it to bind. bind resolves
 * the three children by id, in the order of the fields, and throws an exception naming the first
 * id that has no matching child.
 */
package app.databinding5;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.Space;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.kakao.vectormap.MapView;

import app.logistics.strings.ActionIds;
import app.logistics.strings.LayoutIds;

public final class RouteMapBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout root;

  @NonNull
  public final Space centerSpace;

  @NonNull
  public final FrameLayout dispatchMapCenterMarker;

  @NonNull
  public final MapView map;

  private RouteMapBinding(@NonNull ConstraintLayout root, @NonNull Space centerSpace,
      @NonNull FrameLayout dispatchMapCenterMarker, @NonNull MapView map) {
    this.root = root;
    this.centerSpace = centerSpace;
    this.dispatchMapCenterMarker = dispatchMapCenterMarker;
    this.map = map;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static RouteMapBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RouteMapBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches by itself, so the returned view stays the layout root that bind
    // expects; addView is called separately when attachToParent is true.
    View root = inflater.inflate(LayoutIds.logistics_fragment_route_map, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RouteMapBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // findChildViewById searches below the root through its children, so the root's own id would
      // not match here. A child of another type under the same id throws ClassCastException at the
      // assignment.
      id = ActionIds.center_space;
      Space centerSpace = ViewBindings.findChildViewById(rootView, id);
      if (centerSpace == null) {
        break missingId;
      }

      id = ActionIds.dispatch_map_center_marker;
      FrameLayout dispatchMapCenterMarker = ViewBindings.findChildViewById(rootView, id);
      if (dispatchMapCenterMarker == null) {
        break missingId;
      }

      id = ActionIds.map;
      MapView map = ViewBindings.findChildViewById(rootView, id);
      if (map == null) {
        break missingId;
      }

      return new RouteMapBinding((ConstraintLayout) rootView, centerSpace, dispatchMapCenterMarker,
          map);
    }
    // getResourceName turns the int id back into its resource name so the exception text says
    // which view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
