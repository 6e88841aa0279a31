/*
 * Binds the taxi_search_way_point screen: a ConstraintLayout root with a toolbar, a confirm
 * button, a RecyclerView and three Space views. inflate builds the hierarchy and hands the root to
 * bind. bind fetches the six children one at a time and creates the holder only when all of them
 * are found; otherwise it throws with the id of the first absent child. The Space views are
 * required exactly like the interactive ones, so removing one from the layout breaks binding.
 */
package app.taxi.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.Space;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources3.LayoutRes;
import app.resources3.ViewIds;

public final class TaxiSearchWayPointBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout root;

  @NonNull
  public final Space bottomSpace;

  @NonNull
  public final Button confirmButton;

  @NonNull
  public final Toolbar taxiWaypointToolbar;

  @NonNull
  public final Space wayStopNavigationBar;

  @NonNull
  public final Space wayStopStatusBar;

  @NonNull
  public final RecyclerView waypointData;

  private TaxiSearchWayPointBinding(@NonNull ConstraintLayout root, @NonNull Space bottomSpace,
      @NonNull Button confirmButton, @NonNull Toolbar taxiWaypointToolbar,
      @NonNull Space wayStopNavigationBar, @NonNull Space wayStopStatusBar,
      @NonNull RecyclerView waypointData) {
    this.root = root;
    this.bottomSpace = bottomSpace;
    this.confirmButton = confirmButton;
    this.taxiWaypointToolbar = taxiWaypointToolbar;
    this.wayStopNavigationBar = wayStopNavigationBar;
    this.wayStopStatusBar = wayStopStatusBar;
    this.waypointData = waypointData;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static TaxiSearchWayPointBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflating with a null parent and no attaching; the root gets no parent-derived
    // layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TaxiSearchWayPointBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the inflater returns the new root rather than the parent; when
    // requested, addView performs the attach afterwards.
    View root = inflater.inflate(LayoutRes.taxi_search_way_point, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TaxiSearchWayPointBinding bind(@NonNull View rootView) {
    // id works with the labeled block: each break leaves id at the view that was not found.
    int id;
    missingId: {
      id = ViewIds.bottom_space;
      // Lookups run in field order, so when several views are missing only the first is reported,
      // bottom_space ahead of confirm_button and so on.
      Space bottomSpace = ViewBindings.findChildViewById(rootView, id);
      if (bottomSpace == null) {
        break missingId;
      }

      id = ViewIds.confirm_button;
      Button confirmButton = ViewBindings.findChildViewById(rootView, id);
      if (confirmButton == null) {
        break missingId;
      }

      id = ViewIds.taxi_waypoint_toolbar;
      Toolbar taxiWaypointToolbar = ViewBindings.findChildViewById(rootView, id);
      if (taxiWaypointToolbar == null) {
        break missingId;
      }

      id = ViewIds.way_stop_navigation_bar;
      Space wayStopNavigationBar = ViewBindings.findChildViewById(rootView, id);
      if (wayStopNavigationBar == null) {
        break missingId;
      }

      id = ViewIds.way_stop_status_bar;
      Space wayStopStatusBar = ViewBindings.findChildViewById(rootView, id);
      if (wayStopStatusBar == null) {
        break missingId;
      }

      id = ViewIds.waypoint_data;
      RecyclerView waypointData = ViewBindings.findChildViewById(rootView, id);
      if (waypointData == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout; otherwise this cast throws ClassCastException instead
      // of the missing-view message.
      return new TaxiSearchWayPointBinding((ConstraintLayout) rootView, bottomSpace, confirmButton,
          taxiWaypointToolbar, wayStopNavigationBar, wayStopStatusBar, waypointData);
    }
    // getResourceName turns the numeric id into a readable package:id/name string for the message.
    // It throws Resources.NotFoundException instead if the id is not defined in these resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
