/*
 * Plain view binding for the parking lot search screen, with no variables or observers. It holds
 * typed references to the root ConstraintLayout and six child views. inflate always inflates
 * detached, adds the root to the parent by hand when asked, and then passes the root to bind. bind
 * looks up each required child by id in a fixed order and throws on the first one missing, naming
 * that id's resource. When all six lookups succeed, the returned binding's fields are never null.
 */
package parking.databinding;

import app.res.ParkingLayoutIds;
import app.res.ViewIds;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Space;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.kakao.t.library.placesearch.ui.widget.LocationInputBox;
import com.kakao.t.library.placesearch.ui.widget.PlaceSearchButtonBar;

public final class ParkingSearchParkingLotFragmentBinding implements ViewBinding {

    /**
     * Returned by getRoot; it is private, so callers reach the root only through the ViewBinding
     * interface.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final View divider;

    @NonNull
    public final LocationInputBox locationInputBox;

    @NonNull
    public final PlaceSearchButtonBar placeSearchButtonBar;

    @NonNull
    public final FragmentContainerView searchResultContainer;

    @NonNull
    public final Space spaceTopInsets;

    @NonNull
    public final Toolbar toolbar;

    private ParkingSearchParkingLotFragmentBinding(@NonNull ConstraintLayout rootView,
            @NonNull View divider, @NonNull LocationInputBox locationInputBox,
            @NonNull PlaceSearchButtonBar placeSearchButtonBar,
            @NonNull FragmentContainerView searchResultContainer, @NonNull Space spaceTopInsets,
            @NonNull Toolbar toolbar) {
        this.rootView = rootView;
        this.divider = divider;
        this.locationInputBox = locationInputBox;
        this.placeSearchButtonBar = placeSearchButtonBar;
        this.searchResultContainer = searchResultContainer;
        this.spaceTopInsets = spaceTopInsets;
        this.toolbar = toolbar;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ParkingSearchParkingLotFragmentBinding inflate(
            @NonNull LayoutInflater inflater) {
        // Null parent and no attaching, so the root gets no layout params from a container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ParkingSearchParkingLotFragmentBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is passed only so the inflater can build layout params for the root.
        // Attaching is done below so that the layout's own root, not the parent, is what bind
        // receives.
        View root = inflater.inflate(ParkingLayoutIds.parking_search_parking_lot_fragment, parent, false);
        if (attachToParent) {
            // Needs a non-null parent when attachToParent is true; with a null parent this call
            // throws a NullPointerException.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ParkingSearchParkingLotFragmentBinding bind(@NonNull View rootView) {
        int id;
        // The labeled block lets every failed lookup jump to the same error path, with id still
        // holding the id that failed.
        missingId: {
            id = ViewIds.divider;
            // findChildViewById searches the descendants of rootView, not rootView itself.
            View divider = ViewBindings.findChildViewById(rootView, id);
            if (divider == null) {
                break missingId;
            }

            id = ViewIds.locationInputBox;
            LocationInputBox locationInputBox = ViewBindings.findChildViewById(rootView, id);
            if (locationInputBox == null) {
                break missingId;
            }

            id = ViewIds.placeSearchButtonBar;
            PlaceSearchButtonBar placeSearchButtonBar = ViewBindings.findChildViewById(rootView, id);
            if (placeSearchButtonBar == null) {
                break missingId;
            }

            id = ViewIds.searchResultContainer;
            FragmentContainerView searchResultContainer = ViewBindings.findChildViewById(rootView, id);
            if (searchResultContainer == null) {
                break missingId;
            }

            id = ViewIds.spaceTopInsets;
            Space spaceTopInsets = ViewBindings.findChildViewById(rootView, id);
            if (spaceTopInsets == null) {
                break missingId;
            }

            id = ViewIds.toolbar;
            Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }

            // The cast throws a ClassCastException if the bound view's root is not a
            // ConstraintLayout.
            return new ParkingSearchParkingLotFragmentBinding((ConstraintLayout) rootView, divider,
                    locationInputBox, placeSearchButtonBar, searchResultContainer,
                    spaceTopInsets, toolbar);
        }
        // Turns the numeric id into its resource name, so a missing toolbar, for example, produces
        // a message that ends with the toolbar's resource entry.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
