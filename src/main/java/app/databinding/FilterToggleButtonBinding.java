/*
 * Ties the rentcar_filter_toggle_button layout to a ConstraintLayout root and its two text views,
 * textCount and textTitle. Both inflate overloads end in bind, which finds each child by ID and
 * only then builds the object, so every field is non-null once an instance exists.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.resources6.RentcarLayoutIds;
import app.resources6.ViewIds;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class FilterToggleButtonBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final TextView textCount;

    @NonNull
    public final TextView textTitle;

    /**
     * Private, so instances come only from bind after every lookup has succeeded.
     */
    private FilterToggleButtonBinding(@NonNull ConstraintLayout rootView,
            @NonNull TextView textCount, @NonNull TextView textTitle) {
        this.rootView = rootView;
        this.textCount = textCount;
        this.textTitle = textTitle;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FilterToggleButtonBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FilterToggleButtonBinding inflate(@NonNull LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        // Passing false makes the inflater return the layout's own root for bind while still using
        // parent for layout parameters; attaching is done by hand below.
        View root = inflater.inflate(RentcarLayoutIds.rentcar_filter_toggle_button, parent, false);
        if (attachToParent) {
            // A null parent with attachToParent true fails here with a NullPointerException.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FilterToggleButtonBinding bind(@NonNull View rootView) {
        // Each required child view is looked up in turn; the first missing one is reported by its ID.
        int id;
        missingId: {
            id = ViewIds.text_count;
            TextView textCount = ViewBindings.findChildViewById(rootView, id);
            if (textCount == null) {
                break missingId;
            }

            id = ViewIds.text_title;
            TextView textTitle = ViewBindings.findChildViewById(rootView, id);
            if (textTitle == null) {
                break missingId;
            }

            return new FilterToggleButtonBinding((ConstraintLayout) rootView, textCount, textTitle);
        }
        // id still holds the ID whose lookup gave null: with text_count found and text_title
        // absent, the message names text_title.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
