/*
 * Ties the rentcar_dialog_trouble layout to a ConstraintLayout root, a Button, a nested
 * ConstraintLayout and two text views. The inflate helpers pass the inflated root to bind. Bind
 * looks up the four children by ID in field order and builds the binding only when all are
 * present, so its fields are never null.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.resources6.RentcarLayoutIds;
import app.resources6.ViewIds;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class TroubleDialogBinding implements ViewBinding {
    /**
     * Held privately and handed out through getRoot as a ConstraintLayout.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final Button buttonInsurance;

    @NonNull
    public final ConstraintLayout layoutCall;

    @NonNull
    public final TextView textDescription;

    @NonNull
    public final TextView textRentalCompanyCall;

    /**
     * Private so instances exist only after bind has found every child.
     */
    private TroubleDialogBinding(@NonNull ConstraintLayout rootView,
            @NonNull Button buttonInsurance, @NonNull ConstraintLayout layoutCall,
            @NonNull TextView textDescription, @NonNull TextView textRentalCompanyCall) {
        this.rootView = rootView;
        this.buttonInsurance = buttonInsurance;
        this.layoutCall = layoutCall;
        this.textDescription = textDescription;
        this.textRentalCompanyCall = textRentalCompanyCall;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static TroubleDialogBinding inflate(@NonNull LayoutInflater inflater) {
        // Delegates with a null parent and attachToParent false, so the view is returned
        // unattached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static TroubleDialogBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // Passes false so the inflater returns the inflated root, not parent; the manual addView
        // below does the attaching.
        View root = inflater.inflate(RentcarLayoutIds.rentcar_dialog_trouble, parent, false);
        if (attachToParent) {
            // A null parent with attachToParent true makes this call throw NullPointerException.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static TroubleDialogBinding bind(@NonNull View rootView) {
        // Each required child view is looked up in turn; the first missing one is reported by its ID.
        int id;
        missingId: {
            id = ViewIds.buttonInsurance;
            Button buttonInsurance = ViewBindings.findChildViewById(rootView, id);
            if (buttonInsurance == null) {
                break missingId;
            }

            id = ViewIds.layout_call;
            // Here layout_call must be a ConstraintLayout; a view of another class with this ID
            // fails the implicit cast with ClassCastException.
            ConstraintLayout layoutCall = ViewBindings.findChildViewById(rootView, id);
            if (layoutCall == null) {
                break missingId;
            }

            id = ViewIds.text_description;
            TextView textDescription = ViewBindings.findChildViewById(rootView, id);
            if (textDescription == null) {
                break missingId;
            }

            id = ViewIds.text_rental_company_call;
            TextView textRentalCompanyCall = ViewBindings.findChildViewById(rootView, id);
            if (textRentalCompanyCall == null) {
                break missingId;
            }

            return new TroubleDialogBinding((ConstraintLayout) rootView, buttonInsurance, layoutCall,
                    textDescription, textRentalCompanyCall);
        }
        // id names the lookup that broke out: if buttonInsurance and layout_call are found but
        // text_description is not, the message names text_description.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
