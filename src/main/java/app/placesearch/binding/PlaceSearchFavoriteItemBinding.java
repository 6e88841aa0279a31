/*
 * Binds the favorite-item layout: a root ConstraintLayout plus its memo, title and subtitle text
 * views and its set button. inflate creates the layout detached, optionally adds it to a parent,
 * then hands it to bind. bind looks up the four children in a fixed order and throws, naming the
 * first id that is missing.
 */
package app.placesearch.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.place.search.ViewIds;
import app.place.search.LayoutIds;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class PlaceSearchFavoriteItemBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final TextView memo;

    @NonNull
    public final Button set;

    @NonNull
    public final TextView subtitle;

    @NonNull
    public final TextView title;

    private PlaceSearchFavoriteItemBinding(@NonNull ConstraintLayout rootView,
        @NonNull TextView memo, @NonNull Button set, @NonNull TextView subtitle,
        @NonNull TextView title) {
        this.rootView = rootView;
        this.memo = memo;
        this.set = set;
        this.subtitle = subtitle;
        this.title = title;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Passes a null parent, so the root gets no layout params from a parent and is attached
     * nowhere.
     */
    @NonNull
    public static PlaceSearchFavoriteItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PlaceSearchFavoriteItemBinding inflate(@NonNull LayoutInflater inflater,
        ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false even when a parent is given, so the parent only supplies layout
        // params. Attaching is done separately below, which means bind always receives the
        // inflated root and not the parent.
        View root = inflater.inflate(LayoutIds.place_search_favorite_item, parent, false);
        // parent must be non-null when attachToParent is true, or addView throws a
        // NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static PlaceSearchFavoriteItemBinding bind(@NonNull View rootView) {
        int id;
        // id is updated before every lookup, so on a break it names the view that was not found;
        // lookups after the missing one never run.
        missingId: {
            id = ViewIds.memo;
            TextView memo = ViewBindings.findChildViewById(rootView, id);
            if (memo == null) {
                break missingId;
            }

            id = ViewIds.set;
            Button set = ViewBindings.findChildViewById(rootView, id);
            if (set == null) {
                break missingId;
            }

            id = ViewIds.subtitle;
            TextView subtitle = ViewBindings.findChildViewById(rootView, id);
            if (subtitle == null) {
                break missingId;
            }

            id = ViewIds.title;
            TextView title = ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }

            // The cast throws ClassCastException if rootView is not a ConstraintLayout.
            return new PlaceSearchFavoriteItemBinding((ConstraintLayout) rootView, memo, set,
                subtitle, title);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
