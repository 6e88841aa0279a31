/*
 * Binds the gate item layout's ConstraintLayout root and its single name text view, either after
 * inflating the layout or on a view tree the caller supplies.
 */
package app.taxi.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources3.LayoutRes;
import app.resources3.ViewIds;

public final class TaxiLargeGateItemBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final TextView name;

    private TaxiLargeGateItemBinding(@NonNull ConstraintLayout rootView, @NonNull TextView name) {
        this.rootView = rootView;
        this.name = name;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static TaxiLargeGateItemBinding inflate(@NonNull LayoutInflater inflater) {
        // Parentless shortcut: the view is neither attached nor given layout params from a parent.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static TaxiLargeGateItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // With false, the inflater only borrows parent's layout params. Attaching happens by
        // addView below, which needs parent to be non-null.
        View root = inflater.inflate(LayoutRes.taxi_large_gate_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static TaxiLargeGateItemBinding bind(@NonNull View rootView) {
        // A missing view breaks out with its id for the error below.
        int id;
        // Only name is required, so a missing name is the one case that reaches the error. A root
        // that is not a ConstraintLayout fails instead at the cast with ClassCastException.
        missingId: {
            id = ViewIds.name;
            TextView name = ViewBindings.findChildViewById(rootView, id);
            if (name == null) {
                break missingId;
            }

            return new TaxiLargeGateItemBinding((ConstraintLayout) rootView, name);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
