/*
 * Binds the select location fragment layout: a ConstraintLayout root holding a map, a map
 * information panel, current-location and up ImageButtons, a pin TextView, a top-insets Space and
 * a center View. inflate creates the tree, optionally attaches it and then calls bind. bind
 * resolves the seven children in field order and returns a binding only when all are present,
 * otherwise throwing with the first missing id's resource name.
 */
package app.binding4;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.kakao.vectormap.MapView;
import com.brisavik.newbike.presentation.base.widget.MapInformationView;

import app.bike.res.IdResources;
import app.bike.res.LayoutResources;

public final class SelectLocationBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout root;

    @NonNull
    public final ImageButton buttonCurrentLocation;

    @NonNull
    public final ImageButton buttonUp;

    @NonNull
    public final MapView map;

    @NonNull
    public final MapInformationView mapInformation;

    /**
     * Typed TextView, so the view under the pin id must be a TextView or a subclass for the cast
     * in bind to succeed.
     */
    @NonNull
    public final TextView pin;

    @NonNull
    public final Space spaceTopInsets;

    /**
     * Plain View with no cast, so any view type under view_center satisfies bind as long as it
     * exists.
     */
    @NonNull
    public final View viewCenter;

    private SelectLocationBinding(@NonNull ConstraintLayout root,
            @NonNull ImageButton buttonCurrentLocation, @NonNull ImageButton buttonUp,
            @NonNull MapView map, @NonNull MapInformationView mapInformation, @NonNull TextView pin,
            @NonNull Space spaceTopInsets, @NonNull View viewCenter) {
        this.root = root;
        this.buttonCurrentLocation = buttonCurrentLocation;
        this.buttonUp = buttonUp;
        this.map = map;
        this.mapInformation = mapInformation;
        this.pin = pin;
        this.spaceTopInsets = spaceTopInsets;
        this.viewCenter = viewCenter;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }

    @NonNull
    public static SelectLocationBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates without a parent, leaving the root detached and without parent-derived layout
        // parameters.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static SelectLocationBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // parent supplies layout parameters only; it receives the view on the next step when
        // attachToParent is true, which requires parent to be non-null.
        View root = inflater.inflate(LayoutResources.bike_fragment_select_location, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static SelectLocationBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // Lookups run in field order and stop at the first null. If pin and view_center are
            // both missing, the error names pin, the fifth lookup.
            id = IdResources.button_current_location;
            ImageButton buttonCurrentLocation = (ImageButton) ViewBindings.findChildViewById(rootView, id);
            if (buttonCurrentLocation == null) {
                break missingId;
            }

            id = IdResources.button_up;
            ImageButton buttonUp = (ImageButton) ViewBindings.findChildViewById(rootView, id);
            if (buttonUp == null) {
                break missingId;
            }

            id = IdResources.map;
            // The map and map information views are cast to their concrete classes, so a different
            // view type under these ids throws ClassCastException rather than the missing-id
            // exception.
            MapView map = (MapView) ViewBindings.findChildViewById(rootView, id);
            if (map == null) {
                break missingId;
            }

            id = IdResources.map_information;
            MapInformationView mapInformation = (MapInformationView) ViewBindings.findChildViewById(rootView, id);
            if (mapInformation == null) {
                break missingId;
            }

            id = IdResources.pin;
            TextView pin = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (pin == null) {
                break missingId;
            }

            id = IdResources.space_top_insets;
            Space spaceTopInsets = (Space) ViewBindings.findChildViewById(rootView, id);
            if (spaceTopInsets == null) {
                break missingId;
            }

            id = IdResources.view_center;
            // No cast is applied, so only absence under view_center can fail this step.
            View viewCenter = ViewBindings.findChildViewById(rootView, id);
            if (viewCenter == null) {
                break missingId;
            }

            // All seven references are non-null here, and the root must be a ConstraintLayout for
            // the cast to succeed.
            return new SelectLocationBinding((ConstraintLayout) rootView, buttonCurrentLocation,
                    buttonUp, map, mapInformation, pin, spaceTopInsets, viewCenter);
        }
        // Reached only by a break, with id still naming the lookup that returned null; the numeric
        // id is turned into its resource name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
