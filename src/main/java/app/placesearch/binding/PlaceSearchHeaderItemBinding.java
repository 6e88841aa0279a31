/*
 * Binds a layout whose root is itself a single TextView, so there are no child lookups. The
 * binding only wraps that root and returns it from getRoot.
 */
package app.placesearch.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;

import app.place.search.LayoutIds;

import androidx.viewbinding.ViewBinding;

public final class PlaceSearchHeaderItemBinding implements ViewBinding {
    @NonNull
    private final TextView rootView;

    private PlaceSearchHeaderItemBinding(@NonNull TextView rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public TextView getRoot() {
        return rootView;
    }

    @NonNull
    public static PlaceSearchHeaderItemBinding inflate(@NonNull LayoutInflater inflater) {
        // Creates the view detached, with no parent to supply layout params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PlaceSearchHeaderItemBinding inflate(@NonNull LayoutInflater inflater,
        ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(LayoutIds.place_search_header_item, parent, false);
        // parent must be non-null when attachToParent is true.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static PlaceSearchHeaderItemBinding bind(@NonNull View rootView) {
        // Reports a null root by the name "rootView" before the cast below can be reached.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // Throws ClassCastException if the root is not a TextView.
        return new PlaceSearchHeaderItemBinding((TextView) rootView);
    }
}
