/*
 * Binds the search list item: a root ConstraintLayout with a set button and title and subtitle
 * text views. Unlike the sibling bindings, it takes its layout and view ids from the app's
 * generated R class. inflate creates the root detached and optionally adds it to a parent; bind
 * then looks up the three children in order and throws naming the first one missing.
 */
package app.placesearch.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.kakao.taxi.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class PlaceSearchListItemBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final Button set;

    @NonNull
    public final TextView subtitle;

    @NonNull
    public final TextView title;

    private PlaceSearchListItemBinding(@NonNull ConstraintLayout rootView, @NonNull Button set,
        @NonNull TextView subtitle, @NonNull TextView title) {
        this.rootView = rootView;
        this.set = set;
        this.subtitle = subtitle;
        this.title = title;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static PlaceSearchListItemBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent is given, so the root is left unattached and without parent-derived layout
        // params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PlaceSearchListItemBinding inflate(@NonNull LayoutInflater inflater,
        ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false, so the layout's root is returned whether or not a parent is
        // given.
        View root = inflater.inflate(R.layout.item_place_search_list, parent, false);
        // A null parent combined with attachToParent true ends in a NullPointerException from
        // addView.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static PlaceSearchListItemBinding bind(@NonNull View rootView) {
        int id;
        // set is looked up first, then subtitle, then title; id always holds the id being looked
        // up, so a break leaves it on the missing one.
        missingId: {
            id = R.id.set;
            Button set = ViewBindings.findChildViewById(rootView, id);
            if (set == null) {
                break missingId;
            }

            id = R.id.subtitle;
            TextView subtitle = ViewBindings.findChildViewById(rootView, id);
            if (subtitle == null) {
                break missingId;
            }

            id = R.id.title;
            TextView title = ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }

            // Throws ClassCastException if the root is not a ConstraintLayout.
            return new PlaceSearchListItemBinding((ConstraintLayout) rootView, set, subtitle,
                title);
        }
        // getResourceName resolves the id through the root view's resources to build a readable
        // message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
