/*
 * Holds typed references to the seven views of the button-bar layout, found once by id so callers
 * avoid repeated lookups. inflate adds the layout's views straight into a required parent and then
 * binds that parent, so the parent, not a newly created view, becomes the root returned by
 * getRoot. bind checks each id in a fixed order, stops at the first one missing and names it in
 * the exception.
 */
package app.placesearch.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.Space;

import androidx.annotation.NonNull;

import app.place.search.ViewIds;
import app.place.search.LayoutIds;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class PlaceSearchButtonBarBinding implements ViewBinding {
    @NonNull
    private final View rootView;

    @NonNull
    public final View buttonDivider;

    @NonNull
    public final ImageButton currentLocation;

    @NonNull
    public final Button custom;

    @NonNull
    public final Button home;

    @NonNull
    public final ImageButton map;

    @NonNull
    public final Space vwStartSpace;

    @NonNull
    public final Button work;

    /**
     * Private so that instances come only from bind, after every view has been found non-null.
     */
    private PlaceSearchButtonBarBinding(@NonNull View rootView, @NonNull View buttonDivider,
        @NonNull ImageButton currentLocation, @NonNull Button custom, @NonNull Button home,
        @NonNull ImageButton map, @NonNull Space vwStartSpace, @NonNull Button work) {
        this.rootView = rootView;
        this.buttonDivider = buttonDivider;
        this.currentLocation = currentLocation;
        this.custom = custom;
        this.home = home;
        this.map = map;
        this.vwStartSpace = vwStartSpace;
        this.work = work;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    /**
     * Offers no detached form, unlike the sibling bindings: the parent is mandatory because the
     * layout's views are added into it.
     */
    @NonNull
    public static PlaceSearchButtonBarBinding inflate(@NonNull LayoutInflater inflater,
        @NonNull ViewGroup parent) {
        if (parent == null) {
            throw new NullPointerException("parent");
        }
        // The two-argument inflate attaches the inflated views to parent; its return value is not
        // kept because bind searches parent itself.
        inflater.inflate(LayoutIds.place_search_button_bar, parent);
        return bind(parent);
    }

    @NonNull
    public static PlaceSearchButtonBarBinding bind(@NonNull View rootView) {
        // Declared outside the labeled block so that after a break it still holds the id that was
        // not found.
        int id;
        // Each step stores the id before its lookup, and a null result breaks out past the
        // constructor. For example, if current_location is absent, id keeps that value, and the
        // view already found for button_divider is discarded.
        missingId: {
            id = ViewIds.button_divider;
            View buttonDivider = ViewBindings.findChildViewById(rootView, id);
            if (buttonDivider == null) {
                break missingId;
            }

            id = ViewIds.current_location;
            ImageButton currentLocation = ViewBindings.findChildViewById(rootView, id);
            if (currentLocation == null) {
                break missingId;
            }

            id = ViewIds.custom;
            Button custom = ViewBindings.findChildViewById(rootView, id);
            if (custom == null) {
                break missingId;
            }

            id = ViewIds.home;
            Button home = ViewBindings.findChildViewById(rootView, id);
            if (home == null) {
                break missingId;
            }

            id = ViewIds.map;
            ImageButton map = ViewBindings.findChildViewById(rootView, id);
            if (map == null) {
                break missingId;
            }

            id = ViewIds.vw_start_space;
            Space vwStartSpace = ViewBindings.findChildViewById(rootView, id);
            if (vwStartSpace == null) {
                break missingId;
            }

            id = ViewIds.work;
            Button work = ViewBindings.findChildViewById(rootView, id);
            if (work == null) {
                break missingId;
            }

            return new PlaceSearchButtonBarBinding(rootView, buttonDivider, currentLocation, custom,
                home, map, vwStartSpace, work);
        }
        // Turns the numeric id into its full resource name so the message says which view is
        // missing.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
