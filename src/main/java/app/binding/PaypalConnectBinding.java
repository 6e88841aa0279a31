/*
 * Binds a screen layout whose required child is a Lottie animation view, exposed as ivProgress
 * over a ConstraintLayout root. bind finds the child or throws with its resource name, and both
 * inflate overloads end in bind.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;

import app.agreement.res.AgreementLayoutIds;
import app.agreement.res.AgreementViewIds;

public final class PaypalConnectBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout root;

    @NonNull
    public final LottieAnimationView ivProgress;

    private PaypalConnectBinding(@NonNull ConstraintLayout root,
            @NonNull LottieAnimationView ivProgress) {
        this.root = root;
        this.ivProgress = ivProgress;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }

    @NonNull
    public static PaypalConnectBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // The id is stored first so the exception after the block can report which view was
            // missing.
            id = AgreementViewIds.iv_progress;
            LottieAnimationView ivProgress = ViewBindings.findChildViewById(rootView, id);
            if (ivProgress == null) {
                break missingId;
            }

            // Only reached when the animation view was found; a root that is not a
            // ConstraintLayout throws ClassCastException here.
            return new PaypalConnectBinding((ConstraintLayout) rootView, ivProgress);
        }
        String resourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @NonNull
    public static PaypalConnectBinding inflate(@NonNull LayoutInflater inflater) {
        // Same as passing a null parent without attaching, so the caller decides where the
        // returned root goes.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PaypalConnectBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(AgreementLayoutIds.activity_paypal_connect, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
