/*
 * Ties the rentcar_dialog_postbooking_phone_call layout to a ConstraintLayout root, a FrameLayout
 * layoutCall and three text views. Both inflate overloads end in bind. Bind resolves the four
 * children by ID in field order and builds the binding only if none is missing; otherwise it
 * throws, naming the first absent ID.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.resources6.RentcarLayoutIds;
import app.resources6.ViewIds;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class PostbookingPhoneCallBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final FrameLayout layoutCall;

    @NonNull
    public final TextView message;

    @NonNull
    public final TextView subMessage;

    @NonNull
    public final TextView textPhoneNumber;

    /**
     * Private so that only bind, after all four lookups succeed, can create an instance.
     */
    private PostbookingPhoneCallBinding(@NonNull ConstraintLayout rootView,
            @NonNull FrameLayout layoutCall, @NonNull TextView message,
            @NonNull TextView subMessage, @NonNull TextView textPhoneNumber) {
        this.rootView = rootView;
        this.layoutCall = layoutCall;
        this.message = message;
        this.subMessage = subMessage;
        this.textPhoneNumber = textPhoneNumber;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static PostbookingPhoneCallBinding inflate(@NonNull LayoutInflater inflater) {
        // Same as the three-argument form with no parent and no attaching.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PostbookingPhoneCallBinding inflate(@NonNull LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        // false here makes inflate return the layout root itself, which bind requires; attaching,
        // when asked, happens on the next lines.
        View root = inflater.inflate(RentcarLayoutIds.rentcar_dialog_postbooking_phone_call, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static PostbookingPhoneCallBinding bind(@NonNull View rootView) {
        // Each required child view is looked up in turn; the first missing one is reported by its ID.
        int id;
        missingId: {
            id = ViewIds.layout_call;
            // layout_call must be a FrameLayout in this layout; another view class under the ID
            // throws ClassCastException at this assignment.
            FrameLayout layoutCall = ViewBindings.findChildViewById(rootView, id);
            if (layoutCall == null) {
                break missingId;
            }

            id = ViewIds.message;
            TextView message = ViewBindings.findChildViewById(rootView, id);
            if (message == null) {
                break missingId;
            }

            id = ViewIds.sub_message;
            TextView subMessage = ViewBindings.findChildViewById(rootView, id);
            if (subMessage == null) {
                break missingId;
            }

            id = ViewIds.text_phone_number;
            TextView textPhoneNumber = ViewBindings.findChildViewById(rootView, id);
            if (textPhoneNumber == null) {
                break missingId;
            }

            // Throws ClassCastException if the inflated root is not a ConstraintLayout.
            return new PostbookingPhoneCallBinding((ConstraintLayout) rootView, layoutCall, message,
                    subMessage, textPhoneNumber);
        }
        // Reached via break with id set to the missing view's ID, e.g. text_phone_number when only
        // that lookup returned null.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
