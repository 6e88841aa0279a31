/*
 * Gives typed access to the two text views of a single way-point item layout. inflate builds the
 * item from LayoutRes.taxi_reservation_way_point_item and bind finds both texts under its root,
 * throwing if either is absent, before the private constructor stores them.
 */
package app.taxi.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources3.LayoutRes;
import app.resources3.ViewIds;

public final class TaxiReservationWayPointBinding implements ViewBinding {

    @NonNull private final ConstraintLayout root;
    @NonNull public final TextView reservationWayPointName;
    @NonNull public final TextView reservationWayPointTitle;

    private TaxiReservationWayPointBinding(@NonNull ConstraintLayout root,
                                           @NonNull TextView reservationWayPointName,
                                           @NonNull TextView reservationWayPointTitle) {
        this.root = root;
        this.reservationWayPointName = reservationWayPointName;
        this.reservationWayPointTitle = reservationWayPointTitle;
    }

    /**
     * Checks the name first and then the title, so if both are absent only the name's id is
     * reported; the root must be a ConstraintLayout or the final cast throws ClassCastException.
     */
    @NonNull
    public static TaxiReservationWayPointBinding bind(@NonNull View rootView) {
        int id = ViewIds.reservation_way_point_name;
        TextView reservationWayPointName = (TextView) ViewBindings.findChildViewById(rootView, id);
        if (reservationWayPointName == null) throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));

        id = ViewIds.reservation_way_point_title;
        TextView reservationWayPointTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
        if (reservationWayPointTitle == null) throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));

        return new TaxiReservationWayPointBinding((ConstraintLayout) rootView, reservationWayPointName, reservationWayPointTitle);
    }

    @NonNull
    public static TaxiReservationWayPointBinding inflate(@NonNull LayoutInflater inflater) {
        // Uses no parent, so the item root's layout_ attributes have no effect until it is placed
        // in a container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static TaxiReservationWayPointBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Passes false so the inflater returns the item itself; it is added to parent only when
        // asked, and parent must then be non-null.
        View rootView = inflater.inflate(LayoutRes.taxi_reservation_way_point_item, parent, false);
        if (attachToParent) parent.addView(rootView);
        return bind(rootView);
    }

    @NonNull
    @Override
    public ConstraintLayout getRoot() {
        return root;
    }
}
