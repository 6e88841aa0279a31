/*
 * Binds one inflated layout whose root is a ConstraintLayout, holding typed references to an image
 * button, a text view, two guidelines, two Space views, an inner ConstraintLayout, a recycler view
 * and a nested binding for one child view. The inflate overloads inflate without attaching,
 * optionally add the root to a parent, then call bind, which also accepts a tree inflated
 * elsewhere. bind resolves children in a fixed order, stores the root a second time in the public
 * root field, and hands one child to TaxiRouteSelectShimmerBinding.bind.
 */
package app.taxi.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources3.LayoutRes;
import app.resources3.ViewIds;

public final class TaxiRouteSelectFragmentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageButton back;

  @NonNull
  public final TextView btnRouteConfirm;

  @NonNull
  public final Guideline end;

  /**
   * navigationBar and statusBar are Space views that bind requires like any other child; a missing
   * one fails the whole bind.
   */
  @NonNull
  public final Space navigationBar;

  /**
   * Not looked up by id: bind assigns rootView itself, so this field and getRoot return the same
   * ConstraintLayout.
   */
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final Guideline start;

  @NonNull
  public final Space statusBar;

  @NonNull
  public final ConstraintLayout taxiRouteSelectArea;

  /**
   * A nested binding, built by TaxiRouteSelectShimmerBinding.bind from the child found under
   * taxi_route_select_shimmer_area.
   */
  @NonNull
  public final TaxiRouteSelectShimmerBinding taxiRouteSelectShimmerArea;

  @NonNull
  public final RecyclerView taxiRouteSelector;

  private TaxiRouteSelectFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageButton back, @NonNull TextView btnRouteConfirm, @NonNull Guideline end,
      @NonNull Space navigationBar, @NonNull ConstraintLayout root, @NonNull Guideline start,
      @NonNull Space statusBar, @NonNull ConstraintLayout taxiRouteSelectArea,
      @NonNull TaxiRouteSelectShimmerBinding taxiRouteSelectShimmerArea,
      @NonNull RecyclerView taxiRouteSelector) {
    this.rootView = rootView;
    this.back = back;
    this.btnRouteConfirm = btnRouteConfirm;
    this.end = end;
    this.navigationBar = navigationBar;
    this.root = root;
    this.start = start;
    this.statusBar = statusBar;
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
  public static TaxiRouteSelectFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Null parent and false: no parent layout params, and the root is left detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TaxiRouteSelectFragmentBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflated unattached regardless of attachToParent, so bind always receives the layout root;
    // parent must be non-null when attachToParent is true.
    View root = inflater.inflate(LayoutRes.taxi_route_select_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TaxiRouteSelectFragmentBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    // With navigation_bar and status_bar both missing, the message names navigation_bar, the
    // earlier lookup.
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

      id = ViewIds.navigation_bar;
      Space navigationBar = (Space) ViewBindings.findChildViewById(rootView, id);
      if (navigationBar == null) {
        break missingId;
      }

      // This cast runs after navigation_bar is found but before start is searched, so a root of
      // another type throws ClassCastException here, while a missing back, btn_route_confirm, end
      // or navigation_bar is still reported first as a missing view.
      ConstraintLayout root = (ConstraintLayout) rootView;

      id = ViewIds.start;
      Guideline start = (Guideline) ViewBindings.findChildViewById(rootView, id);
      if (start == null) {
        break missingId;
      }

      id = ViewIds.status_bar;
      Space statusBar = (Space) ViewBindings.findChildViewById(rootView, id);
      if (statusBar == null) {
        break missingId;
      }

      id = ViewIds.taxi_route_select_area;
      ConstraintLayout taxiRouteSelectArea = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (taxiRouteSelectArea == null) {
        break missingId;
      }

      id = ViewIds.taxi_route_select_shimmer_area;
      // Kept only as a View long enough to build the nested binding from it.
      View taxiRouteSelectShimmerArea = ViewBindings.findChildViewById(rootView, id);
      if (taxiRouteSelectShimmerArea == null) {
        break missingId;
      }
      // Outside this method's null checks, so anything this call throws propagates unchanged
      // rather than as the missing-view message.
      TaxiRouteSelectShimmerBinding binding_taxiRouteSelectShimmerArea = TaxiRouteSelectShimmerBinding.bind(taxiRouteSelectShimmerArea);

      // Reassigned only after the nested bind returns, so a failure here reports
      // taxi_route_selector.
      id = ViewIds.taxi_route_selector;
      RecyclerView taxiRouteSelector = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (taxiRouteSelector == null) {
        break missingId;
      }

      // rootView already passed the same cast above, so this cast cannot fail by the time it is
      // reached.
      return new TaxiRouteSelectFragmentBinding((ConstraintLayout) rootView, back, btnRouteConfirm,
          end, navigationBar, root, start, statusBar, taxiRouteSelectArea,
          binding_taxiRouteSelectShimmerArea, taxiRouteSelector);
    }
    // id holds the value whose lookup returned null, expanded here to its full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown instead of returning a binding with any null field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
