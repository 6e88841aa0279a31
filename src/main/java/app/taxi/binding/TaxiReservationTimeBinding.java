/*
 * Holds typed references to the views of a reservation time layout, including two custom picker
 * widgets. The view tree comes from LayoutRes.taxi_reservation_time_layout in the inflate methods
 * or from the caller through bind. bind checks each required id in turn, and the constructor
 * simply stores what bind found.
 */
package app.taxi.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.kakao.t.library.core.ui.time_picker.DateTimePicker;
import com.kakao.t.library.core.ui.time_picker.UsageTimePicker;

import app.resources3.LayoutRes;
import app.resources3.ViewIds;

/**
 * Built only by bind, so every field below points to a view that was present under the root when
 * binding happened.
 */
public final class TaxiReservationTimeBinding implements ViewBinding {

    /**
     * The bound root itself; bind casts it to ConstraintLayout after all children are found.
     */
    @NonNull private final ConstraintLayout root;
    @NonNull public final TextView taxiReservationRentDesc;
    /**
     * Typed as plain View, so bind accepts any view class with this id.
     */
    @NonNull public final View taxiReservationTimeDivider;
    @NonNull public final ConstraintLayout taxiReservationTimeDownLayout;
    /**
     * A DateTimePicker and a UsageTimePicker are stored under their own classes, so callers can
     * use those classes' methods without casting again.
     */
    @NonNull public final DateTimePicker taxiReservationTimeRentDateTimePicker;
    @NonNull public final TextView taxiReservationTimeRentStartTime;
    @NonNull public final ConstraintLayout taxiReservationTimeRentStartTimeLayout;
    @NonNull public final TextView taxiReservationTimeRentTime;
    @NonNull public final ConstraintLayout taxiReservationTimeRentTimeLayout;
    @NonNull public final UsageTimePicker taxiReservationTimeRentTimePicker;
    @NonNull public final Space taxiReservationTimeSpace1;
    @NonNull public final ConstraintLayout taxiReservationTimeUpLayout;

    /**
     * Private; bind passes values only after every lookup has returned non-null.
     */
    private TaxiReservationTimeBinding(@NonNull ConstraintLayout root,
                                       @NonNull TextView taxiReservationRentDesc,
                                       @NonNull View taxiReservationTimeDivider,
                                       @NonNull ConstraintLayout taxiReservationTimeDownLayout,
                                       @NonNull DateTimePicker taxiReservationTimeRentDateTimePicker,
                                       @NonNull TextView taxiReservationTimeRentStartTime,
                                       @NonNull ConstraintLayout taxiReservationTimeRentStartTimeLayout,
                                       @NonNull TextView taxiReservationTimeRentTime,
                                       @NonNull ConstraintLayout taxiReservationTimeRentTimeLayout,
                                       @NonNull UsageTimePicker taxiReservationTimeRentTimePicker,
                                       @NonNull Space taxiReservationTimeSpace1,
                                       @NonNull ConstraintLayout taxiReservationTimeUpLayout) {
        this.root = root;
        this.taxiReservationRentDesc = taxiReservationRentDesc;
        this.taxiReservationTimeDivider = taxiReservationTimeDivider;
        this.taxiReservationTimeDownLayout = taxiReservationTimeDownLayout;
        this.taxiReservationTimeRentDateTimePicker = taxiReservationTimeRentDateTimePicker;
        this.taxiReservationTimeRentStartTime = taxiReservationTimeRentStartTime;
        this.taxiReservationTimeRentStartTimeLayout = taxiReservationTimeRentStartTimeLayout;
        this.taxiReservationTimeRentTime = taxiReservationTimeRentTime;
        this.taxiReservationTimeRentTimeLayout = taxiReservationTimeRentTimeLayout;
        this.taxiReservationTimeRentTimePicker = taxiReservationTimeRentTimePicker;
        this.taxiReservationTimeSpace1 = taxiReservationTimeSpace1;
        this.taxiReservationTimeUpLayout = taxiReservationTimeUpLayout;
    }

    /**
     * Searches rootView's descendants for eleven required ids in the order listed, throwing at the
     * first one that is absent; for example, a layout without taxi_reservation_time_space1 passes
     * the first nine checks and then fails with that id's resource name.
     */
    @NonNull
    public static TaxiReservationTimeBinding bind(@NonNull View rootView) {
        int id = ViewIds.taxi_reservation_rent_desc;
        TextView taxiReservationRentDesc = (TextView) ViewBindings.findChildViewById(rootView, id);
        // The message resolves the int id through getResourceName, which itself throws
        // Resources.NotFoundException if the id is unknown to the resources.
        if (taxiReservationRentDesc == null) throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));

        id = ViewIds.taxi_reservation_time_divider;
        // No cast, so only a missing id can fail this lookup.
        View taxiReservationTimeDivider = ViewBindings.findChildViewById(rootView, id);
        if (taxiReservationTimeDivider == null) throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));

        id = ViewIds.taxi_reservation_time_down_layout;
        ConstraintLayout taxiReservationTimeDownLayout = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
        if (taxiReservationTimeDownLayout == null) throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));

        id = ViewIds.taxi_reservation_time_rent_date_time_picker;
        // A view with this id that is not a DateTimePicker fails this cast with ClassCastException
        // before any later id is checked.
        DateTimePicker taxiReservationTimeRentDateTimePicker = (DateTimePicker) ViewBindings.findChildViewById(rootView, id);
        if (taxiReservationTimeRentDateTimePicker == null) throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));

        id = ViewIds.taxi_reservation_time_rent_start_time;
        TextView taxiReservationTimeRentStartTime = (TextView) ViewBindings.findChildViewById(rootView, id);
        if (taxiReservationTimeRentStartTime == null) throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));

        id = ViewIds.taxi_reservation_time_rent_start_time_layout;
        ConstraintLayout taxiReservationTimeRentStartTimeLayout = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
        if (taxiReservationTimeRentStartTimeLayout == null) throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));

        id = ViewIds.taxi_reservation_time_rent_time;
        TextView taxiReservationTimeRentTime = (TextView) ViewBindings.findChildViewById(rootView, id);
        if (taxiReservationTimeRentTime == null) throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));

        id = ViewIds.taxi_reservation_time_rent_time_layout;
        ConstraintLayout taxiReservationTimeRentTimeLayout = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
        if (taxiReservationTimeRentTimeLayout == null) throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));

        id = ViewIds.taxi_reservation_time_rent_time_picker;
        // Same rule for the usage time picker: the view must be a UsageTimePicker or a subclass of
        // it.
        UsageTimePicker taxiReservationTimeRentTimePicker = (UsageTimePicker) ViewBindings.findChildViewById(rootView, id);
        if (taxiReservationTimeRentTimePicker == null) throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));

        id = ViewIds.taxi_reservation_time_space1;
        Space taxiReservationTimeSpace1 = (Space) ViewBindings.findChildViewById(rootView, id);
        if (taxiReservationTimeSpace1 == null) throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));

        id = ViewIds.taxi_reservation_time_up_layout;
        ConstraintLayout taxiReservationTimeUpLayout = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
        if (taxiReservationTimeUpLayout == null) throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));

        // Arguments must match the constructor's parameter order; several share a type, so a swap
        // would still compile while pointing fields at the wrong views.
        return new TaxiReservationTimeBinding((ConstraintLayout) rootView, taxiReservationRentDesc, taxiReservationTimeDivider, taxiReservationTimeDownLayout, taxiReservationTimeRentDateTimePicker, taxiReservationTimeRentStartTime, taxiReservationTimeRentStartTimeLayout, taxiReservationTimeRentTime, taxiReservationTimeRentTimeLayout, taxiReservationTimeRentTimePicker, taxiReservationTimeSpace1, taxiReservationTimeUpLayout);
    }

    /**
     * Inflates with no parent, so the root's layout_ attributes have no effect until the view is
     * added to a container.
     */
    @NonNull
    public static TaxiReservationTimeBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * attachToParent true needs a non-null parent, since parent.addView is called on it.
     */
    @NonNull
    public static TaxiReservationTimeBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Attach is always false here so the inflater returns the new root rather than parent,
        // which bind needs.
        View rootView = inflater.inflate(LayoutRes.taxi_reservation_time_layout, parent, false);
        // Adding happens before bind, so a bind failure leaves the view already in parent.
        if (attachToParent) parent.addView(rootView);
        return bind(rootView);
    }

    @NonNull
    @Override
    public ConstraintLayout getRoot() {
        // Returns the ConstraintLayout that bind received.
        return root;
    }
}
