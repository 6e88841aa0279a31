/*
 * Binds the common retry layout: a warning image, an error title and subtitle, and a retry button.
 * Either inflate overload inflates the layout and passes its root to bind, which finds the four
 * children in a fixed order. When all four are present, it wraps them with the root in a new
 * binding. When one is absent, it throws an exception naming the resource of the first one that
 * could not be found.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.kin.LayoutIds;
import app.kin.ViewIds;

public final class RetryBinding implements ViewBinding {

    @NonNull private final ConstraintLayout rootView;

    @NonNull public final ImageView ivWarn;

    @NonNull public final TextView tvErrorSub;

    @NonNull public final TextView tvErrorTitle;

    /**
     * Although the name starts with tv, the field is typed as a Button, and bind requires the view
     * under tv_retry to be one.
     */
    @NonNull public final Button tvRetry;

    private RetryBinding(
            @NonNull ConstraintLayout rootView,
            @NonNull ImageView ivWarn,
            @NonNull TextView tvErrorSub,
            @NonNull TextView tvErrorTitle,
            @NonNull Button tvRetry) {
        this.rootView = rootView;
        this.ivWarn = ivWarn;
        this.tvErrorSub = tvErrorSub;
        this.tvErrorTitle = tvErrorTitle;
        this.tvRetry = tvRetry;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static RetryBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static RetryBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent) {
        // The parent only provides layout params to the inflater; attachment, if asked for,
        // happens once through addView.
        View root = inflater.inflate(LayoutIds.home_include_common_retry_material, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static RetryBinding bind(@NonNull View rootView) {
        int id;
        missingId:
        {
            // The order of these four lookups decides which ID the error reports when more than
            // one view is missing.
            id = ViewIds.iv_warn;
            ImageView ivWarn = ViewBindings.findChildViewById(rootView, id);
            if (ivWarn == null) {
                break missingId;
            }

            id = ViewIds.tv_error_sub;
            TextView tvErrorSub = ViewBindings.findChildViewById(rootView, id);
            if (tvErrorSub == null) {
                break missingId;
            }

            id = ViewIds.tv_error_title;
            TextView tvErrorTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvErrorTitle == null) {
                break missingId;
            }

            id = ViewIds.tv_retry;
            Button tvRetry = ViewBindings.findChildViewById(rootView, id);
            if (tvRetry == null) {
                break missingId;
            }

            // The root is cast to ConstraintLayout only after all four children have been found;
            // any other root type fails here with ClassCastException.
            return new RetryBinding(
                    (ConstraintLayout) rootView,
                    ivWarn,
                    tvErrorSub,
                    tvErrorTitle,
                    tvRetry);
        }
        // id still holds the ID of the lookup that broke out, and getResourceName turns it into a
        // readable resource name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
