/*
 * Gives typed access to a dialog layout rooted in a ConstraintLayout, holding text views, an icon,
 * a scroll view, a RecyclerView, four buttons, divider views and several Space spacers. inflate
 * builds the tree from the layout resource and passes it to bind. bind looks up all nineteen
 * children one after another in a fixed order and returns a binding only when every one is found.
 * The first missing child stops the chain and raises a NullPointerException naming its resource,
 * and later children are never looked up. Once built, the binding holds only final references and
 * no other state.
 */
package agreement.ui;

import app.dialog.LayoutIds;
import app.dialog.ViewIds;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class DialogStandardBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout root;

    /**
     * A ConstraintLayout Group, which draws nothing itself but applies its visibility to the views
     * it references.
     */
    @NonNull
    public final Group grpListTopDivider;

    @NonNull
    public final ImageView ivIcon;

    /**
     * Each of the four Button fields is a separate required lookup in bind, so every one must
     * exist in the layout.
     */
    @NonNull
    public final Button negative;

    @NonNull
    public final Button neutral;

    @NonNull
    public final Button positive;

    @NonNull
    public final Button positiveDestructive;

    /**
     * The five Space fields are empty layout spacers; bind treats them as required like every
     * other child, so removing one from the layout breaks binding at runtime.
     */
    @NonNull
    public final Space spaceButtonContainerTop;

    @NonNull
    public final Space spaceIconBottom;

    @NonNull
    public final Space spaceMessageBottom;

    @NonNull
    public final Space spaceTitleMessageBetween;

    @NonNull
    public final Space spaceTitleTop;

    @NonNull
    public final TextView tvMessage;

    /**
     * Two TextView fields of the same type sit side by side here; bind requires both.
     */
    @NonNull
    public final TextView tvTitleDescriptive;

    @NonNull
    public final TextView tvTitleGeneral;

    /**
     * Typed as LinearLayout, so the view with this ID must be a LinearLayout or subclass, or the
     * assignment in bind throws ClassCastException.
     */
    @NonNull
    public final LinearLayout vwButtonContainer;

    @NonNull
    public final RecyclerView vwList;

    /**
     * Typed only as View, so a view of any class with this ID satisfies bind; the same holds for
     * the padding view below.
     */
    @NonNull
    public final View vwListTopDivider;

    @NonNull
    public final View vwListTopDividerPadding;

    /**
     * The view with this ID must be a NestedScrollView or subclass for bind to succeed.
     */
    @NonNull
    public final NestedScrollView vwScrollview;

    /**
     * Parameter order matches both the field order and the lookup order in bind; many of the
     * twenty parameters share a type, so swapping two of the same type would compile and silently
     * mismatch the fields.
     */
    private DialogStandardBinding(@NonNull ConstraintLayout root,
            @NonNull Group grpListTopDivider, @NonNull ImageView ivIcon, @NonNull Button negative,
            @NonNull Button neutral, @NonNull Button positive, @NonNull Button positiveDestructive,
            @NonNull Space spaceButtonContainerTop, @NonNull Space spaceIconBottom,
            @NonNull Space spaceMessageBottom, @NonNull Space spaceTitleMessageBetween,
            @NonNull Space spaceTitleTop, @NonNull TextView tvMessage,
            @NonNull TextView tvTitleDescriptive, @NonNull TextView tvTitleGeneral,
            @NonNull LinearLayout vwButtonContainer, @NonNull RecyclerView vwList,
            @NonNull View vwListTopDivider, @NonNull View vwListTopDividerPadding,
            @NonNull NestedScrollView vwScrollview) {
        this.root = root;
        this.grpListTopDivider = grpListTopDivider;
        this.ivIcon = ivIcon;
        this.negative = negative;
        this.neutral = neutral;
        this.positive = positive;
        this.positiveDestructive = positiveDestructive;
        this.spaceButtonContainerTop = spaceButtonContainerTop;
        this.spaceIconBottom = spaceIconBottom;
        this.spaceMessageBottom = spaceMessageBottom;
        this.spaceTitleMessageBetween = spaceTitleMessageBetween;
        this.spaceTitleTop = spaceTitleTop;
        this.tvMessage = tvMessage;
        this.tvTitleDescriptive = tvTitleDescriptive;
        this.tvTitleGeneral = tvTitleGeneral;
        this.vwButtonContainer = vwButtonContainer;
        this.vwList = vwList;
        this.vwListTopDivider = vwListTopDivider;
        this.vwListTopDividerPadding = vwListTopDividerPadding;
        this.vwScrollview = vwScrollview;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }

    @NonNull
    public static DialogStandardBinding bind(@NonNull View rootView) {
        // id is overwritten before each lookup and left unchanged when one fails, so after the
        // labelled block it holds the ID of the first child that was missing.
        int id;
        // The labelled block gives one exit for every failure: success returns from the innermost
        // branch, while any null falls out to the break.
        missingId: {
            id = ViewIds.grp_list_top_divider;
            // The generic result is cast to the declared type at this assignment, so a view with
            // the right ID but the wrong class throws ClassCastException rather than being
            // reported as missing.
            Group grpListTopDivider = ViewBindings.findChildViewById(rootView, id);
            if (grpListTopDivider != null) {
                id = ViewIds.iv_icon;
                ImageView ivIcon = ViewBindings.findChildViewById(rootView, id);
                if (ivIcon != null) {
                    id = ViewIds.negative;
                    Button negative = ViewBindings.findChildViewById(rootView, id);
                    if (negative != null) {
                        id = ViewIds.neutral;
                        // Example: if both the neutral button and the list are absent, the chain
                        // stops here with id still holding the neutral ID, and the message names
                        // only that resource; the list's absence shows up only once neutral
                        // exists.
                        Button neutral = ViewBindings.findChildViewById(rootView, id);
                        if (neutral != null) {
                            id = ViewIds.positive;
                            Button positive = ViewBindings.findChildViewById(rootView, id);
                            if (positive != null) {
                                id = ViewIds.positive_destructive;
                                Button positiveDestructive = ViewBindings.findChildViewById(rootView, id);
                                if (positiveDestructive != null) {
                                    id = ViewIds.space_button_container_top;
                                    Space spaceButtonContainerTop = ViewBindings.findChildViewById(rootView, id);
                                    if (spaceButtonContainerTop != null) {
                                        id = ViewIds.space_icon_bottom;
                                        Space spaceIconBottom = ViewBindings.findChildViewById(rootView, id);
                                        if (spaceIconBottom != null) {
                                            id = ViewIds.space_message_bottom;
                                            Space spaceMessageBottom = ViewBindings.findChildViewById(rootView, id);
                                            if (spaceMessageBottom != null) {
                                                id = ViewIds.space_title_message_between;
                                                Space spaceTitleMessageBetween = ViewBindings.findChildViewById(rootView, id);
                                                if (spaceTitleMessageBetween != null) {
                                                    id = ViewIds.space_title_top;
                                                    Space spaceTitleTop = ViewBindings.findChildViewById(rootView, id);
                                                    if (spaceTitleTop != null) {
                                                        id = ViewIds.tv_message;
                                                        TextView tvMessage = ViewBindings.findChildViewById(rootView, id);
                                                        if (tvMessage != null) {
                                                            id = ViewIds.tv_title_descriptive;
                                                            TextView tvTitleDescriptive = ViewBindings.findChildViewById(rootView, id);
                                                            if (tvTitleDescriptive != null) {
                                                                id = ViewIds.tv_title_general;
                                                                TextView tvTitleGeneral = ViewBindings.findChildViewById(rootView, id);
                                                                if (tvTitleGeneral != null) {
                                                                    id = ViewIds.vw_button_container;
                                                                    LinearLayout vwButtonContainer = ViewBindings.findChildViewById(rootView, id);
                                                                    if (vwButtonContainer != null) {
                                                                        id = ViewIds.vw_list;
                                                                        RecyclerView vwList = ViewBindings.findChildViewById(rootView, id);
                                                                        if (vwList != null) {
                                                                            id = ViewIds.vw_list_top_divider;
                                                                            View vwListTopDivider = ViewBindings.findChildViewById(rootView, id);
                                                                            if (vwListTopDivider != null) {
                                                                                id = ViewIds.vw_list_top_divider_padding;
                                                                                View vwListTopDividerPadding = ViewBindings.findChildViewById(rootView, id);
                                                                                if (vwListTopDividerPadding != null) {
                                                                                    id = ViewIds.vw_scrollview;
                                                                                    NestedScrollView vwScrollview = ViewBindings.findChildViewById(rootView, id);
                                                                                    if (vwScrollview != null) {
                                                                                        // Reached only when all nineteen lookups succeeded;
                                                                                        // the root cast throws ClassCastException if the
                                                                                        // layout root is not a ConstraintLayout.
                                                                                        return new DialogStandardBinding((ConstraintLayout) rootView, grpListTopDivider, ivIcon, negative, neutral, positive, positiveDestructive, spaceButtonContainerTop, spaceIconBottom, spaceMessageBottom, spaceTitleMessageBetween, spaceTitleTop, tvMessage, tvTitleDescriptive, tvTitleGeneral, vwButtonContainer, vwList, vwListTopDivider, vwListTopDividerPadding, vwScrollview);
                                                                                    }
                                                                                }
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
            // Every failed null check in the nested ifs ends up here.
            break missingId;
        }
        // getResourceName turns the numeric ID into its full package:type/name form for the
        // message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static DialogStandardBinding inflate(@NonNull LayoutInflater inflater) {
        // Builds a detached tree with no parent, so the root gets no layout params from a
        // container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogStandardBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is passed false so the parent only supplies layout params; with
        // attachToParent true the view is added by hand, which requires a non-null parent.
        View root = inflater.inflate(LayoutIds.dialog_standard, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
