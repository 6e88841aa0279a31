/*
 * Binds four child views of an inflated layout (two text labels, a wrapper row and an editable
 * reason field) to typed fields, so callers reach them without repeated ID lookups. The inflate
 * overloads inflate the layout unattached, optionally add it to the parent, then hand the root to
 * bind. bind looks up each view by ID in a fixed order and builds an instance only when every
 * lookup succeeds; otherwise it throws, naming the first missing ID. The root must be a
 * LinearLayout, because bind casts it.
 */
package app.wheel.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.wheel.LayoutIds;
import app.wheel.ViewIds;

public final class BizReasonWithGroupBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView bizGroup;
    @NonNull
    public final TextView bizGroupLabel;
    @NonNull
    public final LinearLayout bizGroupWrapper;
    @NonNull
    public final EditText bizReason;

    private BizReasonWithGroupBinding(@NonNull LinearLayout rootView, @NonNull TextView bizGroup,
                                       @NonNull TextView bizGroupLabel,
                                       @NonNull LinearLayout bizGroupWrapper,
                                       @NonNull EditText bizReason) {
        this.rootView = rootView;
        this.bizGroup = bizGroup;
        this.bizGroupLabel = bizGroupLabel;
        this.bizGroupWrapper = bizGroupWrapper;
        this.bizReason = bizReason;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static BizReasonWithGroupBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static BizReasonWithGroupBinding inflate(@NonNull LayoutInflater inflater,
                                                     @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater is always given false here, so the returned View is the layout's own root
        // and not the parent; attaching is done by hand just below.
        View root = inflater.inflate(LayoutIds.wheel_dialog_biz_reason_with_group, parent, false);
        // When attachToParent is true, parent must not be null, or addView throws a
        // NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static BizReasonWithGroupBinding bind(@NonNull View rootView) {
        // Holds the ID of the view being looked up, reported if that view is missing.
        int id;
        // Each lookup assigns its ID to id before the null check, so breaking out of this labeled
        // block leaves id holding the first view that was not found.
        missingId: {
            TextView bizGroup = ViewBindings.findChildViewById(rootView, id = ViewIds.biz_group);
            if (bizGroup == null) {
                break missingId;
            }

            TextView bizGroupLabel = ViewBindings.findChildViewById(rootView, id = ViewIds.biz_group_label);
            if (bizGroupLabel == null) {
                break missingId;
            }

            LinearLayout bizGroupWrapper = ViewBindings.findChildViewById(rootView, id = ViewIds.biz_group_wrapper);
            if (bizGroupWrapper == null) {
                break missingId;
            }

            EditText bizReason = ViewBindings.findChildViewById(rootView, id = ViewIds.biz_reason);
            if (bizReason == null) {
                break missingId;
            }

            // The cast throws ClassCastException if the bound root is not a LinearLayout.
            return new BizReasonWithGroupBinding((LinearLayout) rootView, bizGroup, bizGroupLabel,
                    bizGroupWrapper, bizReason);
        }
        // getResourceName turns the numeric ID into a readable name for the exception message, and
        // it throws if no resource has that ID.
        String resourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
