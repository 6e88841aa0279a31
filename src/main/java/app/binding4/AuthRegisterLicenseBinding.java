/*
 * Binds the auth register license layout to its ConstraintLayout root and one required TextView,
 * main_description. inflate creates the tree, optionally adds it to a parent and hands it to bind,
 * which throws a NullPointerException naming the id if that TextView is absent.
 */
package app.binding4;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.bike.res.IdResources;
import app.bike.res.LayoutResources;

public final class AuthRegisterLicenseBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout root;

    @NonNull
    public final TextView mainDescription;

    private AuthRegisterLicenseBinding(@NonNull ConstraintLayout root,
            @NonNull TextView mainDescription) {
        this.root = root;
        this.mainDescription = mainDescription;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }

    @NonNull
    public static AuthRegisterLicenseBinding inflate(@NonNull LayoutInflater inflater) {
        // The one-argument form inflates with no parent, so the root gets no parent-derived layout
        // parameters and stays detached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static AuthRegisterLicenseBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(LayoutResources.bike_layout_auth_register_license, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static AuthRegisterLicenseBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = IdResources.main_description;
            // If the view under this id exists but is not a TextView, the cast throws
            // ClassCastException instead of the missing-id NullPointerException.
            TextView mainDescription = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (mainDescription == null) {
                break missingId;
            }

            // The root cast requires the layout's top-level view to be a ConstraintLayout; any
            // other root type throws ClassCastException here.
            return new AuthRegisterLicenseBinding((ConstraintLayout) rootView, mainDescription);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
