/*
 * Binds a layout whose root is a single TextView with no children to look up. The binding just
 * holds and returns that root.
 */
package app.placesearch.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;

import app.place.search.LayoutIds;

import androidx.viewbinding.ViewBinding;

public final class PlaceSearchLoadNextItemBinding implements ViewBinding {
    @NonNull
    private final TextView rootView;

    private PlaceSearchLoadNextItemBinding(@NonNull TextView rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public TextView getRoot() {
        return rootView;
    }

    @NonNull
    public static PlaceSearchLoadNextItemBinding inflate(@NonNull LayoutInflater inflater) {
        // Builds the view with no parent and no attachment.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PlaceSearchLoadNextItemBinding inflate(@NonNull LayoutInflater inflater,
        ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(LayoutIds.place_search_load_next_item, parent, false);
        // Adds the view to parent only on request; parent must then be non-null.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static PlaceSearchLoadNextItemBinding bind(@NonNull View rootView) {
        // Rejects a null root with the name "rootView" instead of failing later in the cast.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // Throws ClassCastException if the root is not a TextView.
        return new PlaceSearchLoadNextItemBinding((TextView) rootView);
    }
}
