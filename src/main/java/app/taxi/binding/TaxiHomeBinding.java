/*
 * Binds a FrameLayout root holding a fragment container, a map view and a plain view with id
 * screen: inflate builds the tree and bind checks all three by id, in that order, before building
 * the object, throwing a NullPointerException with the first missing id otherwise.
 */
package app.taxi.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentContainerView;

import com.kakao.vectormap.MapView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import app.resources3.LayoutRes;
import app.resources3.ViewIds;

public final class TaxiHomeBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FragmentContainerView fragmentContainer;

  @NonNull
  public final MapView mapContainer;

  @NonNull
  public final View screen;

  private TaxiHomeBinding(@NonNull FrameLayout rootView,
      @NonNull FragmentContainerView fragmentContainer, @NonNull MapView mapContainer,
      @NonNull View screen) {
    this.rootView = rootView;
    this.fragmentContainer = fragmentContainer;
    this.mapContainer = mapContainer;
    this.screen = screen;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TaxiHomeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TaxiHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent only supplies layout parameters; with attachToParent true a null parent fails
    // at addView.
    View root = inflater.inflate(LayoutRes.taxi_activity_home, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TaxiHomeBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = ViewIds.fragment_container;
      FragmentContainerView fragmentContainer = ViewBindings.findChildViewById(rootView, id);
      if (fragmentContainer == null) {
        break missingId;
      }

      id = ViewIds.map_container;
      // The lookup result is cast to MapView, so the layout must use that class at this id.
      MapView mapContainer = ViewBindings.findChildViewById(rootView, id);
      if (mapContainer == null) {
        break missingId;
      }

      id = ViewIds.screen;
      View screen = ViewBindings.findChildViewById(rootView, id);
      if (screen == null) {
        break missingId;
      }

      // Unlike the other bindings in this package, the root here must be a FrameLayout; any other
      // root class fails this cast.
      return new TaxiHomeBinding((FrameLayout) rootView, fragmentContainer, mapContainer, screen);
    }
    // id names the lookup that returned null; for example, if fragment_container is missing, no
    // later lookup runs and the message names it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
