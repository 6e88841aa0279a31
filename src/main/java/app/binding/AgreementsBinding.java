/*
 * Connects a view tree inflated from the agreements layout to typed fields. inflate builds the
 * tree and hands it to bind, which looks up each required child by id, stops at the first one
 * missing, and otherwise stores all of them in an immutable instance. The root must be a
 * ConstraintLayout because bind casts it, and every public field is non-null once construction
 * returns.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.agreement.res.AgreementLayoutIds;
import app.agreement.res.AgreementViewIds;

public final class AgreementsBinding implements ViewBinding {
    @NonNull
    public final CheckBox agreeAll;

    @NonNull
    public final Button later;

    @NonNull
    public final RecyclerView list;

    @NonNull
    public final Button submit;

    @NonNull
    public final TextView title;

    @NonNull
    private final ConstraintLayout root;

    @NonNull
    public final View vAgreeAll;

    /**
     * Holds the same object as the root: bind fills it by casting rootView, not by a child lookup,
     * so it is never a separate view.
     */
    @NonNull
    public final ConstraintLayout vgContainer;

    private AgreementsBinding(@NonNull ConstraintLayout root, @NonNull CheckBox agreeAll,
            @NonNull Button later, @NonNull RecyclerView list, @NonNull Button submit,
            @NonNull TextView title, @NonNull View vAgreeAll, @NonNull ConstraintLayout vgContainer) {
        this.root = root;
        this.agreeAll = agreeAll;
        this.later = later;
        this.list = list;
        this.submit = submit;
        this.title = title;
        this.vAgreeAll = vAgreeAll;
        this.vgContainer = vgContainer;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }

    @NonNull
    public static AgreementsBinding bind(@NonNull View rootView) {
        // Set before every lookup so that, when a lookup returns null and the block is left, it
        // still names the missing view; only the first missing view in this order is reported.
        int id;
        missingId: {
            id = AgreementViewIds.agree_all;
            CheckBox agreeAll = ViewBindings.findChildViewById(rootView, id);
            if (agreeAll == null) {
                break missingId;
            }

            id = AgreementViewIds.later;
            Button later = ViewBindings.findChildViewById(rootView, id);
            if (later == null) {
                break missingId;
            }

            id = AgreementViewIds.list;
            RecyclerView list = ViewBindings.findChildViewById(rootView, id);
            if (list == null) {
                break missingId;
            }

            id = AgreementViewIds.submit;
            Button submit = ViewBindings.findChildViewById(rootView, id);
            if (submit == null) {
                break missingId;
            }

            id = AgreementViewIds.title;
            TextView title = ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }

            id = AgreementViewIds.v_agree_all;
            View vAgreeAll = ViewBindings.findChildViewById(rootView, id);
            if (vAgreeAll == null) {
                break missingId;
            }

            // A ClassCastException here means the inflated root is not a ConstraintLayout.
            ConstraintLayout vgContainer = (ConstraintLayout) rootView;

            return new AgreementsBinding((ConstraintLayout) rootView, agreeAll, later, list, submit, title, vAgreeAll, vgContainer);
        }
        // Turns the numeric id into its resource name, so a missing later button is reported by
        // name rather than by number.
        String resourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @NonNull
    public static AgreementsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static AgreementsBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // Inflates without attaching even when attachToParent is true, so the parent only supplies
        // the root's layout params; the addView below does the attaching and needs a non-null
        // parent.
        View root = inflater.inflate(AgreementLayoutIds.activity_home_agreements, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
