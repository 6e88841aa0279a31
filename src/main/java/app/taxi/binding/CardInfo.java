/*
 * Gives typed access to the views of one inflated layout whose root is a ConstraintLayout. The
 * inflate overloads build the view tree and pass it to bind. bind looks up four required children
 * by id, reuses the root itself as the info layout, and builds an immutable holder. It either
 * returns a complete holder or throws naming the first id it could not find.
 */
package app.taxi.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources3.LayoutRes;
import app.resources3.ViewIds;

public final class CardInfo implements ViewBinding {
    /**
     * Same object as dispatchChargedInfoLayout; kept private and reached through getRoot, as
     * ViewBinding requires.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final View dispatchChargedBorder;

    @NonNull
    public final ConstraintLayout dispatchChargedCommissionLayout;

    @NonNull
    public final TextView dispatchChargedCommissionTextview;

    @NonNull
    public final TextView dispatchChargedCommissionWarningTextview;

    @NonNull
    public final ConstraintLayout dispatchChargedInfoLayout;

    private CardInfo(@NonNull ConstraintLayout rootView, @NonNull View dispatchChargedBorder,
            @NonNull ConstraintLayout dispatchChargedCommissionLayout,
            @NonNull TextView dispatchChargedCommissionTextview,
            @NonNull TextView dispatchChargedCommissionWarningTextview,
            @NonNull ConstraintLayout dispatchChargedInfoLayout) {
        this.rootView = rootView;
        this.dispatchChargedBorder = dispatchChargedBorder;
        this.dispatchChargedCommissionLayout = dispatchChargedCommissionLayout;
        this.dispatchChargedCommissionTextview = dispatchChargedCommissionTextview;
        this.dispatchChargedCommissionWarningTextview = dispatchChargedCommissionWarningTextview;
        this.dispatchChargedInfoLayout = dispatchChargedInfoLayout;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static CardInfo inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static CardInfo inflate(@NonNull LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // The parent is passed only so the inflater can derive matching layout params for root;
        // with attachToRoot false the inflater returns root itself rather than the parent.
        View root = inflater.inflate(LayoutRes.taxi_fragment_dispatch_charged_info_layout, parent, false);
        // When attachToParent is true, parent must be non-null, since addView is called on it
        // directly.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static CardInfo bind(@NonNull View rootView) {
        // Each lookup stores its id here first, so after a break this still holds the id of the
        // view that was missing.
        int id;
        // A break skips the return and reaches the exception below. For example, with the border
        // and commission layout present but the commission text view absent, the third break fires
        // and the message names dispatch_charged_commission_textview.
        missingId: {
            id = ViewIds.dispatch_charged_border;
            View dispatchChargedBorder = ViewBindings.findChildViewById(rootView, id);
            if (dispatchChargedBorder == null) {
                break missingId;
            }

            id = ViewIds.dispatch_charged_commission_layout;
            ConstraintLayout dispatchChargedCommissionLayout = ViewBindings.findChildViewById(rootView, id);
            if (dispatchChargedCommissionLayout == null) {
                break missingId;
            }

            id = ViewIds.dispatch_charged_commission_textview;
            TextView dispatchChargedCommissionTextview = ViewBindings.findChildViewById(rootView, id);
            if (dispatchChargedCommissionTextview == null) {
                break missingId;
            }

            id = ViewIds.dispatch_charged_commission_warning_textview;
            TextView dispatchChargedCommissionWarningTextview = ViewBindings.findChildViewById(rootView, id);
            if (dispatchChargedCommissionWarningTextview == null) {
                break missingId;
            }

            // Taken from the root itself rather than by id; this cast and the one below throw
            // ClassCastException if rootView is not a ConstraintLayout.
            ConstraintLayout dispatchChargedInfoLayout = (ConstraintLayout) rootView;

            return new CardInfo((ConstraintLayout) rootView, dispatchChargedBorder,
                    dispatchChargedCommissionLayout, dispatchChargedCommissionTextview,
                    dispatchChargedCommissionWarningTextview, dispatchChargedInfoLayout);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
