/*
 * Binds a home screen layout whose ConstraintLayout root holds a ComposeView and a
 * FragmentContainerView for the map. Unlike most of the other bindings here it offers only the
 * three-argument inflate, so callers always pass a parent, possibly null, and an attach flag. Both
 * the inflate path and direct bind calls end in bind, which requires both children.
 */
package app.databinding5;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.compose.ui.platform.ComposeView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.logistics.strings.ActionIds;
import app.logistics.strings.LayoutIds;

/** Binding for logistics_fragment_route_map_home.xml: the compose screen over the map container. */
public final class RouteMapHomeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout root;

  @NonNull
  public final ComposeView composeView;

  @NonNull
  public final FragmentContainerView mapContainer;

  private RouteMapHomeBinding(@NonNull ConstraintLayout root, @NonNull ComposeView composeView,
      @NonNull FragmentContainerView mapContainer) {
    this.root = root;
    this.composeView = composeView;
    this.mapContainer = mapContainer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static RouteMapHomeBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // With attach false the inflater returns the layout root; the parent only lends layout
    // parameters, and attaching is done afterwards when asked.
    View root = inflater.inflate(LayoutIds.logistics_fragment_route_map_home, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RouteMapHomeBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // compose_view is checked before map_container, so if both are missing the exception names
      // compose_view.
      id = ActionIds.compose_view;
      ComposeView composeView = ViewBindings.findChildViewById(rootView, id);
      if (composeView == null) {
        break missingId;
      }

      id = ActionIds.map_container;
      FragmentContainerView mapContainer = ViewBindings.findChildViewById(rootView, id);
      if (mapContainer == null) {
        break missingId;
      }

      return new RouteMapHomeBinding((ConstraintLayout) rootView, composeView, mapContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
