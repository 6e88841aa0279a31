/*
 * Binds the distance layout's ConstraintLayout root and its one text view, after inflating the
 * layout or on a view tree the caller already has.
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

public final class TaxiLocationDistanceBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final TextView taxiLocationDistanceText;

    private TaxiLocationDistanceBinding(@NonNull ConstraintLayout rootView,
            @NonNull TextView taxiLocationDistanceText) {
        this.rootView = rootView;
        this.taxiLocationDistanceText = taxiLocationDistanceText;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static TaxiLocationDistanceBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent: the root is built without parent layout params and stays unattached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static TaxiLocationDistanceBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater is told not to attach, so addView below controls attaching. attachToParent
        // true therefore requires a non-null parent.
        View root = inflater.inflate(LayoutRes.taxi_location_distance_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static TaxiLocationDistanceBinding bind(@NonNull View rootView) {
        // A missing view breaks out with its id for the error below.
        int id;
        // With one required child, the error path is reached only when taxi_location_distance_text
        // is absent, and the message then carries that id's resource name.
        missingId: {
            id = ViewIds.taxi_location_distance_text;
            TextView taxiLocationDistanceText = ViewBindings.findChildViewById(rootView, id);
            if (taxiLocationDistanceText == null) {
                break missingId;
            }

            // The cast comes after the lookup, so a wrong root type surfaces as ClassCastException
            // only once the text view was found.
            return new TaxiLocationDistanceBinding((ConstraintLayout) rootView, taxiLocationDistanceText);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
