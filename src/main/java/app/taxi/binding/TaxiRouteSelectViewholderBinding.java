/*
 * Holds typed references to the four views of LayoutRes.taxi_route_select_viewholder under its
 * ConstraintLayout root. The inflate overloads inflate the layout unattached, optionally add it to
 * a parent, and pass the root to bind. bind looks up each id in turn and throws at the first
 * absent one, so the private constructor only ever receives non-null views.
 */
package app.taxi.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources3.LayoutRes;
import app.resources3.ViewIds;

public final class TaxiRouteSelectViewholderBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed ConstraintLayout; a view of another class with this id fails the cast in bind.
   */
  @NonNull
  public final ConstraintLayout taxiRouteCardview;

  @NonNull
  public final TextView taxiRouteSelectFare;

  @NonNull
  public final TextView taxiRouteSelectTime;

  @NonNull
  public final TextView taxiRouteSelectTitle;

  private TaxiRouteSelectViewholderBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout taxiRouteCardview, @NonNull TextView taxiRouteSelectFare,
      @NonNull TextView taxiRouteSelectTime, @NonNull TextView taxiRouteSelectTitle) {
    this.rootView = rootView;
    this.taxiRouteCardview = taxiRouteCardview;
    this.taxiRouteSelectFare = taxiRouteSelectFare;
    this.taxiRouteSelectTime = taxiRouteSelectTime;
    this.taxiRouteSelectTitle = taxiRouteSelectTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TaxiRouteSelectViewholderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TaxiRouteSelectViewholderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false keeps the return value as this layout's root, and parent only supplies
    // layout params. When attachToParent is true, parent must be non-null for the addView below.
    View root = inflater.inflate(LayoutRes.taxi_route_select_viewholder, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TaxiRouteSelectViewholderBinding bind(@NonNull View rootView) {
    // Each step records the id being looked up so a missing view can be reported by name.
    int id;
    // Each null result breaks out of this block with id still set to the failed lookup. Reaching
    // the return means all four views were found.
    missingId: {
      id = ViewIds.taxi_route_cardview;
      ConstraintLayout taxiRouteCardview = ViewBindings.findChildViewById(rootView, id);
      if (taxiRouteCardview == null) {
        break missingId;
      }

      id = ViewIds.taxi_route_select_fare;
      TextView taxiRouteSelectFare = ViewBindings.findChildViewById(rootView, id);
      if (taxiRouteSelectFare == null) {
        break missingId;
      }

      id = ViewIds.taxi_route_select_time;
      TextView taxiRouteSelectTime = ViewBindings.findChildViewById(rootView, id);
      if (taxiRouteSelectTime == null) {
        break missingId;
      }

      id = ViewIds.taxi_route_select_title;
      TextView taxiRouteSelectTitle = ViewBindings.findChildViewById(rootView, id);
      if (taxiRouteSelectTitle == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout, so a root of another type raises ClassCastException.
      return new TaxiRouteSelectViewholderBinding((ConstraintLayout) rootView, taxiRouteCardview,
          taxiRouteSelectFare, taxiRouteSelectTime, taxiRouteSelectTitle);
    }
    // Example: a layout without taxi_route_select_time stops after two lookups succeed, skips the
    // title lookup, and reports ViewIds.taxi_route_select_time by its resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
