/*
 * Binds one inflated layout whose root is a ConstraintLayout, holding typed references to an image
 * button, a text view, two guidelines, a map view, an inner ConstraintLayout, a recycler view and
 * a nested binding for one child view. The inflate overloads inflate without attaching, optionally
 * add the root to a parent, then call bind; bind also accepts a tree inflated elsewhere. bind
 * resolves children in a fixed order and hands one child to TaxiRouteSelectShimmerBinding.bind, so
 * this binding keeps that nested binding rather than a plain view.
 */
package app.taxi.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.kakao.vectormap.MapView;

import app.resources3.LayoutRes;
import app.resources3.ViewIds;

public final class TaxiRouteSelectActivityBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageButton back;

  @NonNull
  public final TextView btnRouteConfirm;

  /**
   * start and end are looked up like any other child and must exist as Guideline views, or bind
   * fails.
   */
  @NonNull
  public final Guideline end;

  @NonNull
  public final MapView map;

  @NonNull
  public final Guideline start;

  @NonNull
  public final ConstraintLayout taxiRouteSelectArea;

  /**
   * Holds a binding object, not a view: the child found under taxi_route_select_shimmer_area is
   * passed to TaxiRouteSelectShimmerBinding.bind and the result is stored here.
   */
  @NonNull
  public final TaxiRouteSelectShimmerBinding taxiRouteSelectShimmerArea;

  @NonNull
  public final RecyclerView taxiRouteSelector;

  private TaxiRouteSelectActivityBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageButton back, @NonNull TextView btnRouteConfirm, @NonNull Guideline end,
      @NonNull MapView map, @NonNull Guideline start,
      @NonNull ConstraintLayout taxiRouteSelectArea,
      @NonNull TaxiRouteSelectShimmerBinding taxiRouteSelectShimmerArea,
      @NonNull RecyclerView taxiRouteSelector) {
    this.rootView = rootView;
    this.back = back;
    this.btnRouteConfirm = btnRouteConfirm;
    this.end = end;
    this.map = map;
    this.start = start;
    this.taxiRouteSelectArea = taxiRouteSelectArea;
    this.taxiRouteSelectShimmerArea = taxiRouteSelectShimmerArea;
    this.taxiRouteSelector = taxiRouteSelector;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TaxiRouteSelectActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // Null parent and false: no parent layout params, and the root stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TaxiRouteSelectActivityBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflated unattached regardless of attachToParent; attaching happens below, so parent must be
    // non-null whenever attachToParent is true.
    View root = inflater.inflate(LayoutRes.taxi_route_select_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TaxiRouteSelectActivityBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    // The reported id follows lookup order: with map and taxi_route_selector both absent, the
    // message names map.
    missingId: {
      id = ViewIds.back;
      ImageButton back = (ImageButton) ViewBindings.findChildViewById(rootView, id);
      if (back == null) {
        break missingId;
      }

      id = ViewIds.btn_route_confirm;
      TextView btnRouteConfirm = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (btnRouteConfirm == null) {
        break missingId;
      }

      id = ViewIds.end;
      Guideline end = (Guideline) ViewBindings.findChildViewById(rootView, id);
      if (end == null) {
        break missingId;
      }

      id = ViewIds.map;
      MapView map = (MapView) ViewBindings.findChildViewById(rootView, id);
      if (map == null) {
        break missingId;
      }

      id = ViewIds.start;
      Guideline start = (Guideline) ViewBindings.findChildViewById(rootView, id);
      if (start == null) {
        break missingId;
      }

      id = ViewIds.taxi_route_select_area;
      ConstraintLayout taxiRouteSelectArea = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (taxiRouteSelectArea == null) {
        break missingId;
      }

      id = ViewIds.taxi_route_select_shimmer_area;
      // Fetched as a plain View because only the nested binding built from it is kept.
      View taxiRouteSelectShimmerArea = ViewBindings.findChildViewById(rootView, id);
      if (taxiRouteSelectShimmerArea == null) {
        break missingId;
      }
      // This call is outside this method's null checks, so anything it throws propagates out of
      // bind as is, not as this method's missing-view message.
      TaxiRouteSelectShimmerBinding binding_taxiRouteSelectShimmerArea = TaxiRouteSelectShimmerBinding.bind(taxiRouteSelectShimmerArea);

      // id is reassigned only after the nested bind returns, so a later failure here reports
      // taxi_route_selector.
      id = ViewIds.taxi_route_selector;
      RecyclerView taxiRouteSelector = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (taxiRouteSelector == null) {
        break missingId;
      }

      // The root cast happens only after every lookup, so a wrong root type appears as
      // ClassCastException once all children are found.
      return new TaxiRouteSelectActivityBinding((ConstraintLayout) rootView, back, btnRouteConfirm,
          end, map, start, taxiRouteSelectArea, binding_taxiRouteSelectShimmerArea,
          taxiRouteSelector);
    }
    // id holds the failed lookup's value; getResourceName turns it into a readable resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
