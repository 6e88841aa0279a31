/*
 * Gives typed access to a layout whose root is a ConstraintLayout holding a checkbox and a text
 * view. The inflate overloads build the view tree from the layout resource and hand it to bind.
 * bind looks up both children by ID and fails with a NullPointerException naming the first one it
 * cannot find. The resulting object only holds final references and keeps no other state.
 */
package agreement.ui;

import app.dialog.LayoutIds;
import app.dialog.ViewIds;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class AgreementCheckBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout root;

    @NonNull
    public final AppCompatCheckBox vwAgreementCheckbox;

    @NonNull
    public final TextView vwSeePolicy;

    /**
     * Called only from bind, after both children were found, so the stored references are never
     * null.
     */
    private AgreementCheckBinding(@NonNull ConstraintLayout root,
            @NonNull AppCompatCheckBox vwAgreementCheckbox, @NonNull TextView vwSeePolicy) {
        this.root = root;
        this.vwAgreementCheckbox = vwAgreementCheckbox;
        this.vwSeePolicy = vwSeePolicy;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }

    @NonNull
    public static AgreementCheckBinding bind(@NonNull View rootView) {
        // Holds the ID of the lookup in progress, so when a lookup returns null the error message
        // below names that exact view.
        int id;
        missingId: {
            id = ViewIds.vw_agreement_checkbox;
            AppCompatCheckBox vwAgreementCheckbox = ViewBindings.findChildViewById(rootView, id);
            if (vwAgreementCheckbox != null) {
                id = ViewIds.vw_see_policy;
                TextView vwSeePolicy = ViewBindings.findChildViewById(rootView, id);
                if (vwSeePolicy != null) {
                    // Casting the root throws ClassCastException if the layout's root view is not
                    // a ConstraintLayout.
                    return new AgreementCheckBinding((ConstraintLayout) rootView, vwAgreementCheckbox, vwSeePolicy);
                }
            }
            // Any failed lookup falls through to this break, leaving id at the missing view's ID.
            break missingId;
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static AgreementCheckBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static AgreementCheckBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with attachToRoot false still lets the parent supply layout params; attaching
        // is done by hand below, so attachToParent true requires a non-null parent.
        View root = inflater.inflate(LayoutIds.include_agreement_check, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
