/*
 * Binds a screen layout whose one required child is a BaseWebView, keeping the root as a
 * ConstraintLayout. inflate creates the layout and passes it to bind, and bind throws, naming the
 * id, when the web view child is absent.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import base.ui.webview.BaseWebView;

import app.agreement.res.AgreementLayoutIds;
import app.agreement.res.AgreementViewIds;

public final class IdentityVerificationBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout root;

    @NonNull
    public final BaseWebView webView;

    private IdentityVerificationBinding(@NonNull ConstraintLayout root,
            @NonNull BaseWebView webView) {
        this.root = root;
        this.webView = webView;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }

    @NonNull
    public static IdentityVerificationBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = AgreementViewIds.web_view;
            // The lookup is generic, so this assignment fixes the type; a child with this id that
            // is not a BaseWebView fails with ClassCastException rather than giving null.
            BaseWebView webView = ViewBindings.findChildViewById(rootView, id);
            if (webView == null) {
                break missingId;
            }

            return new IdentityVerificationBinding((ConstraintLayout) rootView, webView);
        }
        String resourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @NonNull
    public static IdentityVerificationBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static IdentityVerificationBinding inflate(@NonNull LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        // Passing false keeps the inflater from attaching; the flag is applied by the explicit
        // addView below, which needs a non-null parent.
        View root = inflater.inflate(AgreementLayoutIds.activity_identity_verification, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
