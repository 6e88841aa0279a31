/*
 * Binds the search-result container layout: a root FrameLayout wrapping one
 * SearchResultContainerV2 view. inflate creates the root detached, may add it to a parent, and
 * then calls bind, which finds that view by id. bind throws with its resource name if it is
 * absent.
 */
package app.placesearch.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import app.place.search.ViewIds;
import app.place.search.LayoutIds;

import com.kakao.t.library.placesearch.ui.widget.SearchResultContainerV2;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class SearchResultContainerBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final SearchResultContainerV2 container;

    private SearchResultContainerBinding(@NonNull FrameLayout rootView,
        @NonNull SearchResultContainerV2 container) {
        this.rootView = rootView;
        this.container = container;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static SearchResultContainerBinding inflate(@NonNull LayoutInflater inflater) {
        // Leaves the root unattached, with no parent to supply layout params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static SearchResultContainerBinding inflate(@NonNull LayoutInflater inflater,
        ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false even with a parent, so the layout's own root is returned and
        // passed to bind.
        View root = inflater.inflate(LayoutIds.fragment_search_result_container, parent, false);
        // A null parent with attachToParent true fails here with a NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static SearchResultContainerBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = ViewIds.container;
            // The generic lookup casts on assignment, so a view with this id of another class
            // throws ClassCastException instead of taking the missing-id path.
            SearchResultContainerV2 container = ViewBindings.findChildViewById(rootView, id);
            if (container == null) {
                break missingId;
            }

            // Throws ClassCastException if the root is not a FrameLayout.
            return new SearchResultContainerBinding((FrameLayout) rootView, container);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
