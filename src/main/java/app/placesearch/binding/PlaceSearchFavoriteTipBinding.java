/*
 * Binds the favorite-tip layout: a root ConstraintLayout with two guidelines, close and tip
 * images, a tip text view and a background view. Both inflate overloads end in bind, which looks
 * up the six children in a fixed order. On the first missing one, bind throws with that view's
 * resource name; otherwise it builds the binding around the root cast to ConstraintLayout.
 */
package app.placesearch.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;

import app.place.search.ViewIds;
import app.place.search.LayoutIds;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class PlaceSearchFavoriteTipBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final Guideline glBottom;

    @NonNull
    public final Guideline glTop;

    @NonNull
    public final ImageView ivClose;

    @NonNull
    public final ImageView ivTip;

    @NonNull
    public final TextView tvTip;

    @NonNull
    public final View vwBg;

    private PlaceSearchFavoriteTipBinding(@NonNull ConstraintLayout rootView,
        @NonNull Guideline glBottom, @NonNull Guideline glTop, @NonNull ImageView ivClose,
        @NonNull ImageView ivTip, @NonNull TextView tvTip, @NonNull View vwBg) {
        this.rootView = rootView;
        this.glBottom = glBottom;
        this.glTop = glTop;
        this.ivClose = ivClose;
        this.ivTip = ivTip;
        this.tvTip = tvTip;
        this.vwBg = vwBg;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static PlaceSearchFavoriteTipBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the root's own layout params from the layout are not applied by a
        // parent, and nothing is attached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PlaceSearchFavoriteTipBinding inflate(@NonNull LayoutInflater inflater,
        ViewGroup parent, boolean attachToParent) {
        // Inflating with attachToRoot false returns the layout's own root, which is what bind
        // needs; attaching to parent happens only in the step below.
        View root = inflater.inflate(LayoutIds.place_search_favorite_tip, parent, false);
        // A null parent with attachToParent true fails here with a NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static PlaceSearchFavoriteTipBinding bind(@NonNull View rootView) {
        int id;
        // The order of the lookups below decides which id is reported when several are missing:
        // gl_bottom is checked first and vw_bg last.
        missingId: {
            id = ViewIds.gl_bottom;
            Guideline glBottom = ViewBindings.findChildViewById(rootView, id);
            if (glBottom == null) {
                break missingId;
            }

            id = ViewIds.gl_top;
            Guideline glTop = ViewBindings.findChildViewById(rootView, id);
            if (glTop == null) {
                break missingId;
            }

            id = ViewIds.iv_close;
            ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
            if (ivClose == null) {
                break missingId;
            }

            id = ViewIds.iv_tip;
            ImageView ivTip = ViewBindings.findChildViewById(rootView, id);
            if (ivTip == null) {
                break missingId;
            }

            id = ViewIds.tv_tip;
            TextView tvTip = ViewBindings.findChildViewById(rootView, id);
            if (tvTip == null) {
                break missingId;
            }

            id = ViewIds.vw_bg;
            // Typed as plain View, so any kind of view carrying this id is accepted.
            View vwBg = ViewBindings.findChildViewById(rootView, id);
            if (vwBg == null) {
                break missingId;
            }

            // All six children are known to be non-null here; the cast fails with
            // ClassCastException if the root is not a ConstraintLayout.
            return new PlaceSearchFavoriteTipBinding((ConstraintLayout) rootView, glBottom, glTop,
                ivClose, ivTip, tvTip, vwBg);
        }
        // Reached only by a break, with id holding the first id that was not found.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
