/*
 * Binds the taxi_riding_route_activity layout to its MapView and its taxi location ImageView.
 * inflate creates the layout and hands the root to bind. bind finds both children by id, mapview
 * first, and throws naming the first id it cannot find. The root must be a ConstraintLayout for
 * the final cast.
 */
package app.taxi.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.kakao.vectormap.MapView;

import app.resources3.LayoutRes;
import app.resources3.ViewIds;

public final class RidingRouteBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MapView mapview;

  @NonNull
  public final ImageView taxiLocationImageview;

  private RidingRouteBinding(@NonNull ConstraintLayout rootView, @NonNull MapView mapview,
      @NonNull ImageView taxiLocationImageview) {
    this.rootView = rootView;
    this.mapview = mapview;
    this.taxiLocationImageview = taxiLocationImageview;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RidingRouteBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RidingRouteBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflates detached and adds the root afterwards when attachToParent is true; a null parent in
    // that case makes addView throw.
    View root = inflater.inflate(LayoutRes.taxi_riding_route_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RidingRouteBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // If both children are absent, the message names mapview, since its lookup runs first.
    missingId: {
      id = ViewIds.mapview;
      MapView mapview = ViewBindings.findChildViewById(rootView, id);
      if (mapview == null) {
        break missingId;
      }

      id = ViewIds.taxi_location_imageview;
      ImageView taxiLocationImageview = ViewBindings.findChildViewById(rootView, id);
      if (taxiLocationImageview == null) {
        break missingId;
      }

      // The root is cast only here, so a root of another type throws ClassCastException after both
      // lookups succeed.
      return new RidingRouteBinding((ConstraintLayout) rootView, mapview, taxiLocationImageview);
    }
    // Reached only through a break; getResourceName gives the full resource name of the missing
    // id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
