/*
 * Binds the route-history layout: a root FrameLayout holding one RecyclerView. inflate creates the
 * root detached, may add it to a parent, and then calls bind, which finds the list by id. bind
 * throws with the list's resource name if it is absent, and otherwise wraps the root cast to
 * FrameLayout.
 */
package app.placesearch.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.place.search.ViewIds;
import app.place.search.LayoutIds;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class PlaceSearchRouteHistoryBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    /**
     * The single list view in this layout; bind guarantees it is non-null.
     */
    @NonNull
    public final RecyclerView routeHistoryListView;

    private PlaceSearchRouteHistoryBinding(@NonNull FrameLayout rootView,
        @NonNull RecyclerView routeHistoryListView) {
        this.rootView = rootView;
        this.routeHistoryListView = routeHistoryListView;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static PlaceSearchRouteHistoryBinding inflate(@NonNull LayoutInflater inflater) {
        // Passes a null parent and false, so the returned root is unattached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PlaceSearchRouteHistoryBinding inflate(@NonNull LayoutInflater inflater,
        ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false, so the layout's root comes back even when a parent is given; that
        // root is what bind needs.
        View root = inflater.inflate(LayoutIds.place_search_route_history, parent, false);
        // parent must be non-null whenever attachToParent is true, or addView throws a
        // NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static PlaceSearchRouteHistoryBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = ViewIds.route_history_list_view;
            // The generic lookup casts on assignment, so a view with this id that is not a
            // RecyclerView raises ClassCastException here rather than breaking out.
            RecyclerView routeHistoryListView = ViewBindings.findChildViewById(rootView, id);
            if (routeHistoryListView == null) {
                break missingId;
            }

            // Throws ClassCastException if the root is not a FrameLayout.
            return new PlaceSearchRouteHistoryBinding((FrameLayout) rootView, routeHistoryListView);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
