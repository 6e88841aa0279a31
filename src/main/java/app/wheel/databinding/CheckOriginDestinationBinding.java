/*
 * Binds seven child views of an inflated layout to typed fields: a ConstraintLayout Barrier plus
 * label and value TextViews for origin, destination and way point. The inflate overloads inflate
 * the layout without attaching it, add it to the parent by hand when asked, and pass the root to
 * bind. bind resolves every view by ID in declaration order and constructs the binding only when
 * all of them are present. If any lookup fails, it throws with the resource name of the first
 * missing ID. The root must be a LinearLayout, because bind casts it before storing it.
 */
package app.wheel.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.wheel.LayoutIds;
import app.wheel.ViewIds;

public final class CheckOriginDestinationBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final Barrier barrier;
    @NonNull
    public final TextView destination;
    @NonNull
    public final TextView destinationLabel;
    @NonNull
    public final TextView origin;
    @NonNull
    public final TextView originLabel;
    @NonNull
    public final TextView wayPoint;
    @NonNull
    public final TextView wayPointLabel;

    private CheckOriginDestinationBinding(@NonNull LinearLayout rootView, @NonNull Barrier barrier,
                                           @NonNull TextView destination,
                                           @NonNull TextView destinationLabel,
                                           @NonNull TextView origin, @NonNull TextView originLabel,
                                           @NonNull TextView wayPoint,
                                           @NonNull TextView wayPointLabel) {
        this.rootView = rootView;
        this.barrier = barrier;
        this.destination = destination;
        this.destinationLabel = destinationLabel;
        this.origin = origin;
        this.originLabel = originLabel;
        this.wayPoint = wayPoint;
        this.wayPointLabel = wayPointLabel;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static CheckOriginDestinationBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static CheckOriginDestinationBinding inflate(@NonNull LayoutInflater inflater,
                                                         @Nullable ViewGroup parent,
                                                         boolean attachToParent) {
        // false is passed so the inflater returns the inflated root itself; if it attached the
        // view, it would return the parent, and bind would run on the wrong view.
        View root = inflater.inflate(LayoutIds.wheel_dialog_check_origin_destination, parent, false);
        // parent is @Nullable, but when attachToParent is true a null parent makes addView throw a
        // NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static CheckOriginDestinationBinding bind(@NonNull View rootView) {
        // Holds the ID of the view being looked up, reported if that view is missing.
        int id;
        // Every lookup below stores its ID into id before testing for null, so a break out of this
        // block carries the ID of the first missing view to the error message.
        missingId: {
            // The barrier is looked up first, so a layout missing both the barrier and a text view
            // reports the barrier.
            Barrier barrier = ViewBindings.findChildViewById(rootView, id = ViewIds.barrier);
            if (barrier == null) {
                break missingId;
            }

            TextView destination = ViewBindings.findChildViewById(rootView, id = ViewIds.destination);
            if (destination == null) {
                break missingId;
            }

            TextView destinationLabel = ViewBindings.findChildViewById(rootView, id = ViewIds.destination_label);
            if (destinationLabel == null) {
                break missingId;
            }

            TextView origin = ViewBindings.findChildViewById(rootView, id = ViewIds.origin);
            if (origin == null) {
                break missingId;
            }

            TextView originLabel = ViewBindings.findChildViewById(rootView, id = ViewIds.origin_label);
            if (originLabel == null) {
                break missingId;
            }

            TextView wayPoint = ViewBindings.findChildViewById(rootView, id = ViewIds.way_point);
            if (wayPoint == null) {
                break missingId;
            }

            TextView wayPointLabel = ViewBindings.findChildViewById(rootView, id = ViewIds.way_point_label);
            if (wayPointLabel == null) {
                break missingId;
            }

            // Constructor arguments follow field order, not lookup order; the cast fails with
            // ClassCastException if the root is not a LinearLayout.
            return new CheckOriginDestinationBinding((LinearLayout) rootView, barrier, destination,
                    destinationLabel, origin, originLabel, wayPoint, wayPointLabel);
        }
        // The numeric ID is converted to its resource name for a readable message, and
        // getResourceName itself throws if the ID is unknown.
        String resourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
