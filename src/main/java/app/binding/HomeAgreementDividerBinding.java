/*
 * Wraps a layout from which bind reads no child views; bind only checks and casts the root, and
 * inflate creates the layout before binding it.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import app.agreement.res.AgreementLayoutIds;

public final class HomeAgreementDividerBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout root;

    private HomeAgreementDividerBinding(@NonNull ConstraintLayout root) {
        this.root = root;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }

    @NonNull
    public static HomeAgreementDividerBinding bind(@NonNull View rootView) {
        // Needed because nothing here dereferences rootView and a cast of null succeeds, so
        // without this check a null root would be stored silently.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // Throws ClassCastException if the root is not a ConstraintLayout.
        return new HomeAgreementDividerBinding((ConstraintLayout) rootView);
    }

    @NonNull
    public static HomeAgreementDividerBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static HomeAgreementDividerBinding inflate(@NonNull LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(AgreementLayoutIds.item_home_agreement_divider, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
