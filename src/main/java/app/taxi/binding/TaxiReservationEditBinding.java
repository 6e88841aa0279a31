/*
 * Wraps the reservation-edit screen's inflated layout in one object with a typed, non-null field
 * for each view it looks up, so callers never search by ID themselves. The inflate methods build
 * the view tree from the layout resource and pass it to bind, which looks up every view in a fixed
 * order and then calls the private constructor. If any lookup fails, bind throws instead of
 * returning a partial object, so every field of a returned instance is set. The root must be a
 * MotionLayout, and it is held twice, as the private rootView behind getRoot and as the public
 * root field.
 */
package app.taxi.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.motion.widget.MotionLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.fragment.app.FragmentContainerView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources3.LayoutRes;
import app.resources3.ViewIds;

import com.kakao.t.library.placesearch.ui.widget.LocationInputBox;
import com.kakao.t.library.placesearch.ui.widget.PlaceSearchButtonBar;

/**
 * Holds only final references, so one instance stays tied to the single view tree it was built
 * from; bind must be called again for a new tree.
 */
public final class TaxiReservationEditBinding implements ViewBinding {
    /**
     * Same object as root; returned by getRoot to satisfy the ViewBinding contract.
     */
    @NonNull
    private final MotionLayout rootView;

    /**
     * Nested binding for the included adjust panel, built by bind from the child view with that ID
     * rather than holding the raw view.
     */
    @NonNull
    public final TaxiSearchAdjustPanelBinding adjustPanel;

    @NonNull
    public final PlaceSearchButtonBar buttonBar;

    @NonNull
    public final View buttonBarDivider;

    @NonNull
    public final ImageButton centerCurrentLocation;

    @NonNull
    public final FragmentContainerView data;

    @NonNull
    public final LocationInputBox destination;

    @NonNull
    public final Guideline end;

    @NonNull
    public final TextView historyEmpty;

    /**
     * Nested binding for the included large POI popup, built the same way as adjustPanel.
     */
    @NonNull
    public final TaxiLargePoiPopupBinding largePoiPanel;

    @NonNull
    public final FrameLayout mapCenterMarker;

    @NonNull
    public final TextView markerText;

    @NonNull
    public final Space navigationBar;

    @NonNull
    public final LocationInputBox origin;

    @NonNull
    public final RecyclerView quickDestinations;

    /**
     * The cast root view itself, not a child found by ID, so it is the same object getRoot
     * returns.
     */
    @NonNull
    public final MotionLayout root;

    @NonNull
    public final View routePanelBackground;

    @NonNull
    public final Space routeTopSpace;

    @NonNull
    public final Guideline start;

    @NonNull
    public final Space statusBar;

    @NonNull
    public final TextView taxiReservationDateTimeText;

    @NonNull
    public final Toolbar toolbar;

    @NonNull
    public final ImageButton up;

    @NonNull
    public final Space visibleMapCenter;

    @NonNull
    public final LocationInputBox waypoint;

    /**
     * Only bind calls this, after every lookup has succeeded, so no argument reaches here null.
     */
    private TaxiReservationEditBinding(@NonNull MotionLayout rootView,
            @NonNull TaxiSearchAdjustPanelBinding adjustPanel,
            @NonNull PlaceSearchButtonBar buttonBar, @NonNull View buttonBarDivider,
            @NonNull ImageButton centerCurrentLocation, @NonNull FragmentContainerView data,
            @NonNull LocationInputBox destination, @NonNull Guideline end,
            @NonNull TextView historyEmpty, @NonNull TaxiLargePoiPopupBinding largePoiPanel,
            @NonNull FrameLayout mapCenterMarker, @NonNull TextView markerText,
            @NonNull Space navigationBar, @NonNull LocationInputBox origin,
            @NonNull RecyclerView quickDestinations, @NonNull MotionLayout root,
            @NonNull View routePanelBackground, @NonNull Space routeTopSpace,
            @NonNull Guideline start, @NonNull Space statusBar,
            @NonNull TextView taxiReservationDateTimeText, @NonNull Toolbar toolbar,
            @NonNull ImageButton up, @NonNull Space visibleMapCenter,
            @NonNull LocationInputBox waypoint) {
        this.rootView = rootView;
        this.adjustPanel = adjustPanel;
        this.buttonBar = buttonBar;
        this.buttonBarDivider = buttonBarDivider;
        this.centerCurrentLocation = centerCurrentLocation;
        this.data = data;
        this.destination = destination;
        this.end = end;
        this.historyEmpty = historyEmpty;
        this.largePoiPanel = largePoiPanel;
        this.mapCenterMarker = mapCenterMarker;
        this.markerText = markerText;
        this.navigationBar = navigationBar;
        this.origin = origin;
        this.quickDestinations = quickDestinations;
        this.root = root;
        this.routePanelBackground = routePanelBackground;
        this.routeTopSpace = routeTopSpace;
        this.start = start;
        this.statusBar = statusBar;
        this.taxiReservationDateTimeText = taxiReservationDateTimeText;
        this.toolbar = toolbar;
        this.up = up;
        this.visibleMapCenter = visibleMapCenter;
        this.waypoint = waypoint;
    }

    /**
     * Returns the MotionLayout that bind received, which is the top of the inflated tree.
     */
    @Override
    @NonNull
    public MotionLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates without a parent and without attaching, so the caller must add the returned root to
     * a hierarchy itself.
     */
    @NonNull
    public static TaxiReservationEditBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static TaxiReservationEditBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Always passes false for attaching so the inflater returns the layout's own root rather
        // than the parent; attaching, when asked, is done by hand on the next lines.
        View root = inflater.inflate(LayoutRes.taxi_fragment_reservation_edit, parent, false);
        // Only when attachToParent is true is parent used here, so a null parent is acceptable
        // only together with false.
        if (attachToParent) {
            parent.addView(root);
        }
        // Lookup and validation of every child happen in bind, after the view is in place.
        return bind(root);
    }

    /**
     * Looks up each required view under rootView and returns a binding only when all are found;
     * the first missing one ends the search with an exception naming its ID.
     */
    @NonNull
    public static TaxiReservationEditBinding bind(@NonNull View rootView) {
        // Updated before each lookup, so when a lookup fails it still holds the ID of the view
        // that was not found, which the error message at the end reports.
        int id;
        // Every failed check breaks out of this labeled block to the shared throw below, which
        // keeps one error path for all views.
        missingId: {
            id = ViewIds.adjust_panel;
            View adjustPanel = ViewBindings.findChildViewById(rootView, id);
            // A missing adjust panel skips the whole nested block and falls through to the throw,
            // with id still set to the adjust panel ID.
            if (adjustPanel != null) {
                // The nested binding is created at once, so its own required children are checked
                // here, before the remaining views of this layout.
                TaxiSearchAdjustPanelBinding binding_adjustPanel = TaxiSearchAdjustPanelBinding.bind(adjustPanel);
                id = ViewIds.button_bar;
                PlaceSearchButtonBar buttonBar = ViewBindings.findChildViewById(rootView, id);
                // Each view check repeats this pattern: a null result breaks out with id naming
                // the view that was looked for.
                if (buttonBar == null) {
                    break missingId;
                }

                id = ViewIds.button_bar_divider;
                View buttonBarDivider = ViewBindings.findChildViewById(rootView, id);
                if (buttonBarDivider == null) {
                    break missingId;
                }

                id = ViewIds.center_current_location;
                ImageButton centerCurrentLocation = ViewBindings.findChildViewById(rootView, id);
                if (centerCurrentLocation == null) {
                    break missingId;
                }

                id = ViewIds.data;
                FragmentContainerView data = ViewBindings.findChildViewById(rootView, id);
                if (data == null) {
                    break missingId;
                }

                id = ViewIds.destination;
                LocationInputBox destination = ViewBindings.findChildViewById(rootView, id);
                if (destination == null) {
                    break missingId;
                }

                id = ViewIds.end;
                Guideline end = ViewBindings.findChildViewById(rootView, id);
                if (end == null) {
                    break missingId;
                }

                id = ViewIds.history_empty;
                TextView historyEmpty = ViewBindings.findChildViewById(rootView, id);
                if (historyEmpty == null) {
                    break missingId;
                }

                // The large POI panel is checked like the adjust panel: if absent, control falls
                // past the nested block to the throw with this ID in id.
                id = ViewIds.large_poi_panel;
                View largePoiPanel = ViewBindings.findChildViewById(rootView, id);
                if (largePoiPanel != null) {
                    TaxiLargePoiPopupBinding binding_largePoiPanel = TaxiLargePoiPopupBinding.bind(largePoiPanel);
                    id = ViewIds.map_center_marker;
                    FrameLayout mapCenterMarker = ViewBindings.findChildViewById(rootView, id);
                    if (mapCenterMarker == null) {
                        break missingId;
                    }

                    id = ViewIds.marker_text;
                    TextView markerText = ViewBindings.findChildViewById(rootView, id);
                    if (markerText == null) {
                        break missingId;
                    }

                    id = ViewIds.navigation_bar;
                    Space navigationBar = ViewBindings.findChildViewById(rootView, id);
                    if (navigationBar == null) {
                        break missingId;
                    }

                    id = ViewIds.origin;
                    LocationInputBox origin = ViewBindings.findChildViewById(rootView, id);
                    if (origin == null) {
                        break missingId;
                    }

                    id = ViewIds.quick_destinations;
                    RecyclerView quickDestinations = ViewBindings.findChildViewById(rootView, id);
                    if (quickDestinations == null) {
                        break missingId;
                    }

                    // A plain cast with no check: a root that is not a MotionLayout ends bind with
                    // a ClassCastException, not the missing-view error.
                    MotionLayout root = (MotionLayout) rootView;

                    id = ViewIds.route_panel_background;
                    View routePanelBackground = ViewBindings.findChildViewById(rootView, id);
                    if (routePanelBackground == null) {
                        break missingId;
                    }

                    id = ViewIds.route_top_space;
                    Space routeTopSpace = ViewBindings.findChildViewById(rootView, id);
                    if (routeTopSpace == null) {
                        break missingId;
                    }

                    id = ViewIds.start;
                    Guideline start = ViewBindings.findChildViewById(rootView, id);
                    if (start == null) {
                        break missingId;
                    }

                    id = ViewIds.status_bar;
                    Space statusBar = ViewBindings.findChildViewById(rootView, id);
                    if (statusBar == null) {
                        break missingId;
                    }

                    id = ViewIds.taxi_reservation_date_time_text;
                    TextView taxiReservationDateTimeText = ViewBindings.findChildViewById(rootView, id);
                    if (taxiReservationDateTimeText == null) {
                        break missingId;
                    }

                    id = ViewIds.toolbar;
                    Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
                    if (toolbar == null) {
                        break missingId;
                    }

                    id = ViewIds.up;
                    ImageButton up = ViewBindings.findChildViewById(rootView, id);
                    if (up == null) {
                        break missingId;
                    }

                    id = ViewIds.visible_map_center;
                    Space visibleMapCenter = ViewBindings.findChildViewById(rootView, id);
                    if (visibleMapCenter == null) {
                        break missingId;
                    }

                    id = ViewIds.waypoint;
                    LocationInputBox waypoint = ViewBindings.findChildViewById(rootView, id);
                    if (waypoint == null) {
                        break missingId;
                    }

                    // Passes the same cast rootView as both the private root and the public root
                    // field.
                    return new TaxiReservationEditBinding((MotionLayout) rootView, binding_adjustPanel,
                            buttonBar, buttonBarDivider, centerCurrentLocation, data, destination, end,
                            historyEmpty, binding_largePoiPanel, mapCenterMarker, markerText, navigationBar,
                            origin, quickDestinations, root, routePanelBackground, routeTopSpace, start,
                            statusBar, taxiReservationDateTimeText, toolbar, up, visibleMapCenter, waypoint);
                }
            }
        }
        // Reached only by a break or by a missing included panel; getResourceName turns the
        // numeric ID into its resource name in the form package:type/entry, such as an id entry
        // named toolbar when the toolbar lookup failed.
        String missingId = rootView.getResources().getResourceName(id);
        // Thrown as a NullPointerException, so callers that catch other exception types will not
        // stop it.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
