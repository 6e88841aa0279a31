/*
 * Gives typed access to a way point row: a ConstraintLayout root and two required TextViews, each
 * filled once and then read through final fields. inflate builds the view tree from the layout and
 * passes it to bind. bind looks the name view up first and the title view second. It builds the
 * binding only when both are found; otherwise it throws with the resource name of the first
 * missing one.
 */
package app.taxi.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.resources3.LayoutRes;
import app.resources3.ViewIds;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class TaxiHistoryWayPointItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootLayout;

  @NonNull
  public final TextView reservationWayPointName;

  @NonNull
  public final TextView reservationWayPointTitle;

  private TaxiHistoryWayPointItemBinding(@NonNull ConstraintLayout rootLayout,
      @NonNull TextView reservationWayPointName, @NonNull TextView reservationWayPointTitle) {
    this.rootLayout = rootLayout;
    this.reservationWayPointName = reservationWayPointName;
    this.reservationWayPointTitle = reservationWayPointTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static TaxiHistoryWayPointItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TaxiHistoryWayPointItemBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params at this point; the view is added below, and only if
    // attachToParent is true, which then requires a non-null parent.
    View root = inflater.inflate(LayoutRes.taxi_history_way_point_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TaxiHistoryWayPointItemBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = ViewIds.reservation_way_point_name;
      TextView reservationWayPointName = ViewBindings.findChildViewById(rootView, id);
      if (reservationWayPointName == null) {
        break missingId;
      }

      // Checked after the name view, so when both views are absent the exception names the name
      // view's id, not this one.
      id = ViewIds.reservation_way_point_title;
      TextView reservationWayPointTitle = ViewBindings.findChildViewById(rootView, id);
      if (reservationWayPointTitle == null) {
        break missingId;
      }

      // The cast requires a ConstraintLayout root; a different root type throws ClassCastException
      // even when both text views exist.
      return new TaxiHistoryWayPointItemBinding((ConstraintLayout) rootView,
          reservationWayPointName, reservationWayPointTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
