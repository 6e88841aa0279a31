/*
 * Ties the rentcar_dialog_postbooking_manual layout to a ConstraintLayout root and twelve child
 * views: an image, two LinearLayouts, a nested ConstraintLayout, seven text views and a plain
 * View. Either inflate overload inflates the layout and hands its root to bind. Bind looks up all
 * twelve children by ID in a fixed order and constructs the binding only when every one is found.
 * The fields are final and set once, so a binding never changes which views it points to.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.resources6.RentcarLayoutIds;
import app.resources6.ViewIds;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class PostbookingManualDialogBinding implements ViewBinding {
    /**
     * Kept private and exposed through getRoot, which returns it typed as ConstraintLayout.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ImageView imageArrow;

    @NonNull
    public final LinearLayout layoutInquiryFeedback;

    @NonNull
    public final LinearLayout layoutInsurance;

    @NonNull
    public final ConstraintLayout layoutTitleOil;

    @NonNull
    public final TextView textChangeTime;

    @NonNull
    public final TextView textFeedback;

    @NonNull
    public final TextView textInquiry;

    @NonNull
    public final TextView textInsurance;

    @NonNull
    public final TextView textMore;

    @NonNull
    public final TextView textOil;

    @NonNull
    public final TextView textTrouble;

    /**
     * Typed as plain View, so any kind of view carrying view_divider satisfies the lookup.
     */
    @NonNull
    public final View viewDivider;

    /**
     * Private, so bind is the only way to build one, which keeps every field non-null.
     */
    private PostbookingManualDialogBinding(@NonNull ConstraintLayout rootView,
            @NonNull ImageView imageArrow, @NonNull LinearLayout layoutInquiryFeedback,
            @NonNull LinearLayout layoutInsurance, @NonNull ConstraintLayout layoutTitleOil,
            @NonNull TextView textChangeTime, @NonNull TextView textFeedback,
            @NonNull TextView textInquiry, @NonNull TextView textInsurance,
            @NonNull TextView textMore, @NonNull TextView textOil, @NonNull TextView textTrouble,
            @NonNull View viewDivider) {
        this.rootView = rootView;
        this.imageArrow = imageArrow;
        this.layoutInquiryFeedback = layoutInquiryFeedback;
        this.layoutInsurance = layoutInsurance;
        this.layoutTitleOil = layoutTitleOil;
        this.textChangeTime = textChangeTime;
        this.textFeedback = textFeedback;
        this.textInquiry = textInquiry;
        this.textInsurance = textInsurance;
        this.textMore = textMore;
        this.textOil = textOil;
        this.textTrouble = textTrouble;
        this.viewDivider = viewDivider;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static PostbookingManualDialogBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, so the root's layout parameters are not generated from a
        // container and nothing is attached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PostbookingManualDialogBinding inflate(@NonNull LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false so the inflater returns the inflated root rather than parent;
        // parent, when non-null, still supplies layout parameters.
        View root = inflater.inflate(RentcarLayoutIds.rentcar_dialog_postbooking_manual, parent, false);
        if (attachToParent) {
            // Only runs when attachToParent is true; passing true with a null parent throws a
            // NullPointerException here.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static PostbookingManualDialogBinding bind(@NonNull View rootView) {
        // Each required child view is looked up in turn; the first missing one is reported by its ID.
        int id;
        missingId: {
            // The lookups run in field order, so when several views are missing the error names
            // the first in this sequence, starting with image_arrow.
            id = ViewIds.image_arrow;
            ImageView imageArrow = ViewBindings.findChildViewById(rootView, id);
            if (imageArrow == null) {
                break missingId;
            }

            id = ViewIds.layout_inquiry_feedback;
            LinearLayout layoutInquiryFeedback = ViewBindings.findChildViewById(rootView, id);
            if (layoutInquiryFeedback == null) {
                break missingId;
            }

            id = ViewIds.layout_insurance;
            LinearLayout layoutInsurance = ViewBindings.findChildViewById(rootView, id);
            if (layoutInsurance == null) {
                break missingId;
            }

            id = ViewIds.layout_title_oil;
            // Each local is typed through the generic lookup, so a view of a different class under
            // this ID throws ClassCastException here instead of reaching the missing-ID error.
            ConstraintLayout layoutTitleOil = ViewBindings.findChildViewById(rootView, id);
            if (layoutTitleOil == null) {
                break missingId;
            }

            id = ViewIds.text_change_time;
            TextView textChangeTime = ViewBindings.findChildViewById(rootView, id);
            if (textChangeTime == null) {
                break missingId;
            }

            id = ViewIds.text_feedback;
            TextView textFeedback = ViewBindings.findChildViewById(rootView, id);
            if (textFeedback == null) {
                break missingId;
            }

            id = ViewIds.text_inquiry;
            TextView textInquiry = ViewBindings.findChildViewById(rootView, id);
            if (textInquiry == null) {
                break missingId;
            }

            id = ViewIds.text_insurance;
            TextView textInsurance = ViewBindings.findChildViewById(rootView, id);
            if (textInsurance == null) {
                break missingId;
            }

            id = ViewIds.text_more;
            TextView textMore = ViewBindings.findChildViewById(rootView, id);
            if (textMore == null) {
                break missingId;
            }

            id = ViewIds.text_oil;
            TextView textOil = ViewBindings.findChildViewById(rootView, id);
            if (textOil == null) {
                break missingId;
            }

            id = ViewIds.text_trouble;
            TextView textTrouble = ViewBindings.findChildViewById(rootView, id);
            if (textTrouble == null) {
                break missingId;
            }

            id = ViewIds.view_divider;
            View viewDivider = ViewBindings.findChildViewById(rootView, id);
            if (viewDivider == null) {
                break missingId;
            }

            // Reached only after all twelve lookups succeeded; the cast fails with
            // ClassCastException if the layout's root is not a ConstraintLayout.
            return new PostbookingManualDialogBinding((ConstraintLayout) rootView, imageArrow,
                    layoutInquiryFeedback, layoutInsurance, layoutTitleOil, textChangeTime,
                    textFeedback, textInquiry, textInsurance, textMore, textOil, textTrouble,
                    viewDivider);
        }
        // id holds the ID of the lookup that broke out: with every view present except text_more,
        // the message names text_more, and getResourceName supplies its full resource name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
