/*
 * Binds the history-header layout: a root ConstraintLayout holding an edit control and a header
 * label, both typed as TextView. inflate creates the root detached, may add it to a parent, and
 * always passes the inflated root to bind. bind finds btn_edit, then tv_header, and throws naming
 * the first one missing.
 */
package app.placesearch.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.place.search.ViewIds;
import app.place.search.LayoutIds;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class PlaceSearchHistoryHeaderBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * Typed TextView rather than Button, so a plain text view with this id satisfies bind.
     */
    @NonNull
    public final TextView btnEdit;

    @NonNull
    public final TextView tvHeader;

    private PlaceSearchHistoryHeaderBinding(@NonNull ConstraintLayout rootView,
        @NonNull TextView btnEdit, @NonNull TextView tvHeader) {
        this.rootView = rootView;
        this.btnEdit = btnEdit;
        this.tvHeader = tvHeader;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static PlaceSearchHistoryHeaderBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PlaceSearchHistoryHeaderBinding inflate(@NonNull LayoutInflater inflater,
        ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false, so parent, when given, only supplies layout params here.
        View root = inflater.inflate(LayoutIds.place_search_history_header, parent, false);
        // Requires a non-null parent when attachToParent is true; otherwise addView throws a
        // NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static PlaceSearchHistoryHeaderBinding bind(@NonNull View rootView) {
        int id;
        // The labeled block lets any failed lookup jump straight to the error path with id still
        // set to the id it was looking for.
        missingId: {
            id = ViewIds.btn_edit;
            TextView btnEdit = ViewBindings.findChildViewById(rootView, id);
            if (btnEdit == null) {
                break missingId;
            }

            id = ViewIds.tv_header;
            TextView tvHeader = ViewBindings.findChildViewById(rootView, id);
            if (tvHeader == null) {
                break missingId;
            }

            // The cast assumes the layout's root is a ConstraintLayout and throws
            // ClassCastException otherwise.
            return new PlaceSearchHistoryHeaderBinding((ConstraintLayout) rootView, btnEdit,
                tvHeader);
        }
        // For example, if tv_header is absent, btn_edit was found but is dropped, and the message
        // carries tv_header's resource name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
