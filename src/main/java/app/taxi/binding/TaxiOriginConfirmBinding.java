/*
 * Binds the origin confirmation panel: a ConstraintLayout root holding a confirm button, a message
 * and a title, each found once by id. inflate builds the panel and passes it to bind, which throws
 * on the first required view it cannot find.
 */
package app.taxi.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources3.LayoutRes;
import app.resources3.ViewIds;

public final class TaxiOriginConfirmBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final Button confirm;

    @NonNull
    public final TextView confirmMessage;

    @NonNull
    public final TextView confirmTitle;

    private TaxiOriginConfirmBinding(@NonNull ConstraintLayout rootView, @NonNull Button confirm,
            @NonNull TextView confirmMessage, @NonNull TextView confirmTitle) {
        this.rootView = rootView;
        this.confirm = confirm;
        this.confirmMessage = confirmMessage;
        this.confirmTitle = confirmTitle;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static TaxiOriginConfirmBinding inflate(@NonNull LayoutInflater inflater) {
        // Shortcut with no parent, so the panel is neither attached nor given parent layout
        // params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static TaxiOriginConfirmBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Attach is always false for the inflater. When attachToParent is true the view is added
        // by addView, so parent must then be non-null.
        View root = inflater.inflate(LayoutRes.taxi_origin_confirm_panel, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static TaxiOriginConfirmBinding bind(@NonNull View rootView) {
        // A missing view breaks out with its id for the error below.
        int id;
        // Checked in the order confirm, confirm_message, confirm_title. With the message and title
        // both missing, only confirm_message is reported, because the break comes at the first
        // failure.
        missingId: {
            id = ViewIds.confirm;
            Button confirm = ViewBindings.findChildViewById(rootView, id);
            if (confirm == null) {
                break missingId;
            }

            id = ViewIds.confirm_message;
            TextView confirmMessage = ViewBindings.findChildViewById(rootView, id);
            if (confirmMessage == null) {
                break missingId;
            }

            id = ViewIds.confirm_title;
            TextView confirmTitle = ViewBindings.findChildViewById(rootView, id);
            if (confirmTitle == null) {
                break missingId;
            }

            // The root is cast last, so a root that is not a ConstraintLayout throws
            // ClassCastException only after all three children were found.
            return new TaxiOriginConfirmBinding((ConstraintLayout) rootView, confirm, confirmMessage, confirmTitle);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
