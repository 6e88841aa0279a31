/*
 * Binds a row layout holding a dot image and a message text. bind finds both children under the
 * given root and throws if either is absent, and inflate creates the row from its layout and then
 * binds it. The root is cast to ConstraintLayout, so any other root type fails.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.agreement.res.AgreementLayoutIds;
import app.agreement.res.AgreementViewIds;

public final class HomeAgreementDescriptionBinding implements ViewBinding {
    @NonNull
    public final ImageView ivDot;

    @NonNull
    private final ConstraintLayout root;

    @NonNull
    public final TextView tvMessage;

    private HomeAgreementDescriptionBinding(@NonNull ConstraintLayout root,
            @NonNull ImageView ivDot, @NonNull TextView tvMessage) {
        this.root = root;
        this.ivDot = ivDot;
        this.tvMessage = tvMessage;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }

    @NonNull
    public static HomeAgreementDescriptionBinding bind(@NonNull View rootView) {
        // Records which id is being looked up, so the exception after the labeled block can name
        // the view that was absent; the dot is checked before the message.
        int id;
        missingId: {
            id = AgreementViewIds.iv_dot;
            ImageView ivDot = ViewBindings.findChildViewById(rootView, id);
            if (ivDot == null) {
                break missingId;
            }

            id = AgreementViewIds.tv_message;
            TextView tvMessage = ViewBindings.findChildViewById(rootView, id);
            if (tvMessage == null) {
                break missingId;
            }

            return new HomeAgreementDescriptionBinding((ConstraintLayout) rootView, ivDot, tvMessage);
        }
        String resourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @NonNull
    public static HomeAgreementDescriptionBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static HomeAgreementDescriptionBinding inflate(@NonNull LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        // The parent, when given, only supplies layout params here; adding the row to it happens
        // in the next step and only when attachToParent is true.
        View root = inflater.inflate(AgreementLayoutIds.item_home_agreement_description, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
