/*
 * Binds a row layout made of a checkbox and a detail text so callers can reach both through typed
 * fields. inflate creates the row from its layout, optionally adds it to a parent, and calls bind,
 * which fails with the missing view's resource name when either child is not found.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.agreement.res.AgreementLayoutIds;
import app.agreement.res.AgreementViewIds;

public final class HomeAgreementItemBinding implements ViewBinding {
    @NonNull
    public final CheckBox checkbox;

    @NonNull
    public final TextView detail;

    @NonNull
    private final ConstraintLayout root;

    private HomeAgreementItemBinding(@NonNull ConstraintLayout root, @NonNull CheckBox checkbox,
            @NonNull TextView detail) {
        this.root = root;
        this.checkbox = checkbox;
        this.detail = detail;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }

    @NonNull
    public static HomeAgreementItemBinding bind(@NonNull View rootView) {
        // Holds the id of the lookup in progress; the break leaves it at that value, so the
        // message after the block names the view that failed.
        int id;
        missingId: {
            id = AgreementViewIds.checkbox;
            CheckBox checkbox = ViewBindings.findChildViewById(rootView, id);
            if (checkbox == null) {
                break missingId;
            }

            id = AgreementViewIds.detail;
            TextView detail = ViewBindings.findChildViewById(rootView, id);
            if (detail == null) {
                break missingId;
            }

            // Reached only when both lookups returned non-null, so the constructor always gets
            // real views; the root cast fails for any type other than ConstraintLayout.
            return new HomeAgreementItemBinding((ConstraintLayout) rootView, checkbox, detail);
        }
        String resourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @NonNull
    public static HomeAgreementItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static HomeAgreementItemBinding inflate(@NonNull LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(AgreementLayoutIds.item_home_agreement, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
