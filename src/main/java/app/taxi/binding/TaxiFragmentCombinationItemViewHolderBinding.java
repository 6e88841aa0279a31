/*
 * Gives typed access to the views of an inflated list-item layout whose root is a
 * ConstraintLayout. The inflate overloads create the tree and hand it to bind. bind finds six
 * required children by id in a fixed order and wraps them with the root in a holder whose fields
 * are final. Unlike the other bindings here, no public field refers to the root; it is reachable
 * only via getRoot. A missing child makes bind throw with that child's resource name.
 */
package app.taxi.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources3.LayoutRes;
import app.resources3.ViewIds;

public final class TaxiFragmentCombinationItemViewHolderBinding implements ViewBinding {
    /**
     * The only reference to the root view; clTaxiFragmentCombinationItemLayout below is a separate
     * child found by id.
     */
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * A child container located by id inside the root, not the root itself.
     */
    @NonNull
    public final ConstraintLayout clTaxiFragmentCombinationItemLayout;

    @NonNull
    public final ConstraintLayout taxiFragmentCombinationDimmed;

    @NonNull
    public final ImageView taxiFragmentCombinationItemImage;

    @NonNull
    public final TextView taxiFragmentCombinationItemName;

    /**
     * Typed only as View, so any view class declared with this id in the layout passes the lookup.
     */
    @NonNull
    public final View vGradientEnd;

    @NonNull
    public final View vGradientStart;

    private TaxiFragmentCombinationItemViewHolderBinding(@NonNull ConstraintLayout rootView,
                  @NonNull ConstraintLayout clTaxiFragmentCombinationItemLayout,
                  @NonNull ConstraintLayout taxiFragmentCombinationDimmed,
                  @NonNull ImageView taxiFragmentCombinationItemImage,
                  @NonNull TextView taxiFragmentCombinationItemName, @NonNull View vGradientEnd,
                  @NonNull View vGradientStart) {
        this.rootView = rootView;
        this.clTaxiFragmentCombinationItemLayout = clTaxiFragmentCombinationItemLayout;
        this.taxiFragmentCombinationDimmed = taxiFragmentCombinationDimmed;
        this.taxiFragmentCombinationItemImage = taxiFragmentCombinationItemImage;
        this.taxiFragmentCombinationItemName = taxiFragmentCombinationItemName;
        this.vGradientEnd = vGradientEnd;
        this.vGradientStart = vGradientStart;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static TaxiFragmentCombinationItemViewHolderBinding inflate(@NonNull LayoutInflater inflater) {
        // Builds a detached tree; nothing is attached and no parent layout params are applied.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static TaxiFragmentCombinationItemViewHolderBinding inflate(@NonNull LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        // Not attached during inflation, so the root view comes back and can be bound; a non-null
        // parent only contributes layout params.
        View root = inflater.inflate(LayoutRes.taxi_fragment_combination_item_view_holder, parent, false);
        // attachToParent true with a null parent would fail at addView, so callers must pair true
        // with a real parent.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static TaxiFragmentCombinationItemViewHolderBinding bind(@NonNull View rootView) {
        // Set before each lookup so that, after a break, it identifies the first child that could
        // not be found.
        int id;
        // Breaking from this block lands on the throw below. With the first four views present and
        // v_gradient_end absent, the fifth check breaks and the message names v_gradient_end, even
        // if v_gradient_start is missing too.
        missingId: {
            id = ViewIds.cl_taxi_fragment_combination_item_layout;
            ConstraintLayout clTaxiFragmentCombinationItemLayout = ViewBindings.findChildViewById(rootView, id);
            if (clTaxiFragmentCombinationItemLayout == null) {
                break missingId;
            }

            id = ViewIds.taxi_fragment_combination_dimmed;
            ConstraintLayout taxiFragmentCombinationDimmed = ViewBindings.findChildViewById(rootView, id);
            if (taxiFragmentCombinationDimmed == null) {
                break missingId;
            }

            id = ViewIds.taxi_fragment_combination_item_image;
            ImageView taxiFragmentCombinationItemImage = ViewBindings.findChildViewById(rootView, id);
            if (taxiFragmentCombinationItemImage == null) {
                break missingId;
            }

            id = ViewIds.taxi_fragment_combination_item_name;
            TextView taxiFragmentCombinationItemName = ViewBindings.findChildViewById(rootView, id);
            if (taxiFragmentCombinationItemName == null) {
                break missingId;
            }

            id = ViewIds.v_gradient_end;
            View vGradientEnd = ViewBindings.findChildViewById(rootView, id);
            if (vGradientEnd == null) {
                break missingId;
            }

            id = ViewIds.v_gradient_start;
            View vGradientStart = ViewBindings.findChildViewById(rootView, id);
            if (vGradientStart == null) {
                break missingId;
            }

            // The root is cast only here, after all six lookups pass; a root of another class
            // throws ClassCastException at this point.
            return new TaxiFragmentCombinationItemViewHolderBinding((ConstraintLayout) rootView,
                    clTaxiFragmentCombinationItemLayout,
                    taxiFragmentCombinationDimmed, taxiFragmentCombinationItemImage,
                    taxiFragmentCombinationItemName, vGradientEnd, vGradientStart);
        }
        // Runs only after a break; getResourceName converts the stored id into the name placed in
        // the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
