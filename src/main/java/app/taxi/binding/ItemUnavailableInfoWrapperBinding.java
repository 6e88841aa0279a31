package app.taxi.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources3.LayoutRes;
import app.resources3.ViewIds;

/**
 * Gives typed access to the views of an inflated layout whose root is a ConstraintLayout. inflate
 * builds the tree and passes it to bind. bind checks eleven required child ids in order and takes
 * the root itself as the info-root field. It then builds a holder whose fields are all final. The
 * first missing id stops the checks and is reported in a NullPointerException. Callers therefore
 * never see a partially filled holder.
 */
public final class ItemUnavailableInfoWrapperBinding implements ViewBinding {
    /**
     * Same object as unavailableItemInfoRoot; returned by getRoot.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final Button unavailableCloseButton;

    @NonNull
    public final View unavailableDivider;

    /**
     * This and the other two Guideline fields are constraint helpers inside the root, looked up
     * like ordinary child views.
     */
    @NonNull
    public final Guideline unavailableGuideLineVEnd;

    @NonNull
    public final Guideline unavailableGuideLineVHorizontalEnd;

    @NonNull
    public final Guideline unavailableGuideLineVStart;

    @NonNull
    public final ImageView unavailableItemImage;

    /**
     * Not looked up by id; bind sets it to the root view, so it is identical to getRoot().
     */
    @NonNull
    public final ConstraintLayout unavailableItemInfoRoot;

    @NonNull
    public final LinearLayoutCompat unavailableItemSubTip;

    @NonNull
    public final TextView unavailableItemSubTitle;

    @NonNull
    public final TextView unavailableItemTitleName;

    @NonNull
    public final TextView unavailableItemTitleTip;

    @NonNull
    public final NestedScrollView unavailableScrollView;

    private ItemUnavailableInfoWrapperBinding(@NonNull ConstraintLayout rootView,
            @NonNull Button unavailableCloseButton, @NonNull View unavailableDivider,
            @NonNull Guideline unavailableGuideLineVEnd,
            @NonNull Guideline unavailableGuideLineVHorizontalEnd,
            @NonNull Guideline unavailableGuideLineVStart, @NonNull ImageView unavailableItemImage,
            @NonNull ConstraintLayout unavailableItemInfoRoot,
            @NonNull LinearLayoutCompat unavailableItemSubTip,
            @NonNull TextView unavailableItemSubTitle, @NonNull TextView unavailableItemTitleName,
            @NonNull TextView unavailableItemTitleTip,
            @NonNull NestedScrollView unavailableScrollView) {
        this.rootView = rootView;
        this.unavailableCloseButton = unavailableCloseButton;
        this.unavailableDivider = unavailableDivider;
        this.unavailableGuideLineVEnd = unavailableGuideLineVEnd;
        this.unavailableGuideLineVHorizontalEnd = unavailableGuideLineVHorizontalEnd;
        this.unavailableGuideLineVStart = unavailableGuideLineVStart;
        this.unavailableItemImage = unavailableItemImage;
        this.unavailableItemInfoRoot = unavailableItemInfoRoot;
        this.unavailableItemSubTip = unavailableItemSubTip;
        this.unavailableItemSubTitle = unavailableItemSubTitle;
        this.unavailableItemTitleName = unavailableItemTitleName;
        this.unavailableItemTitleTip = unavailableItemTitleTip;
        this.unavailableScrollView = unavailableScrollView;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemUnavailableInfoWrapperBinding inflate(@NonNull LayoutInflater inflater) {
        // Yields a detached tree; the caller must add getRoot() to a container itself.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemUnavailableInfoWrapperBinding inflate(@NonNull LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false so that inflate returns the root view; the parent, when given,
        // only supplies layout params.
        View root = inflater.inflate(LayoutRes.taxi_view_unavailable_item_info, parent, false);
        // parent must be non-null here, because addView is called on it without a check.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemUnavailableInfoWrapperBinding bind(@NonNull View rootView) {
        // Holds the id of the most recent lookup; on a break it is the id that returned null, and
        // the exception below reads it.
        int id;
        // Any break jumps past the return straight to the throw. For instance, if the close button
        // and divider exist but unavailable_guide_line_v_end does not, the third check breaks and
        // that id is reported.
        missingId: {
            id = ViewIds.unavailable_close_button;
            Button unavailableCloseButton = ViewBindings.findChildViewById(rootView, id);
            if (unavailableCloseButton == null) {
                break missingId;
            }

            id = ViewIds.unavailable_divider;
            View unavailableDivider = ViewBindings.findChildViewById(rootView, id);
            if (unavailableDivider == null) {
                break missingId;
            }

            id = ViewIds.unavailable_guide_line_v_end;
            Guideline unavailableGuideLineVEnd = ViewBindings.findChildViewById(rootView, id);
            if (unavailableGuideLineVEnd == null) {
                break missingId;
            }

            id = ViewIds.unavailable_guide_line_v_horizontal_end;
            Guideline unavailableGuideLineVHorizontalEnd = ViewBindings.findChildViewById(rootView, id);
            if (unavailableGuideLineVHorizontalEnd == null) {
                break missingId;
            }

            id = ViewIds.unavailable_guide_line_v_start;
            Guideline unavailableGuideLineVStart = ViewBindings.findChildViewById(rootView, id);
            if (unavailableGuideLineVStart == null) {
                break missingId;
            }

            id = ViewIds.unavailable_item_image;
            ImageView unavailableItemImage = ViewBindings.findChildViewById(rootView, id);
            if (unavailableItemImage == null) {
                break missingId;
            }

            // The cast sits between lookups, after six ids have been checked and before the
            // remaining five. A root that is not a ConstraintLayout therefore throws
            // ClassCastException only once those first six exist, and ahead of any later missing
            // id.
            ConstraintLayout unavailableItemInfoRoot = (ConstraintLayout) rootView;

            id = ViewIds.unavailable_item_sub_tip;
            LinearLayoutCompat unavailableItemSubTip = ViewBindings.findChildViewById(rootView, id);
            if (unavailableItemSubTip == null) {
                break missingId;
            }

            id = ViewIds.unavailable_item_sub_title;
            TextView unavailableItemSubTitle = ViewBindings.findChildViewById(rootView, id);
            if (unavailableItemSubTitle == null) {
                break missingId;
            }

            id = ViewIds.unavailable_item_title_name;
            TextView unavailableItemTitleName = ViewBindings.findChildViewById(rootView, id);
            if (unavailableItemTitleName == null) {
                break missingId;
            }

            id = ViewIds.unavailable_item_title_tip;
            TextView unavailableItemTitleTip = ViewBindings.findChildViewById(rootView, id);
            if (unavailableItemTitleTip == null) {
                break missingId;
            }

            // Last required lookup; once it succeeds, every field has a non-null value.
            id = ViewIds.unavailable_scroll_view;
            NestedScrollView unavailableScrollView = ViewBindings.findChildViewById(rootView, id);
            if (unavailableScrollView == null) {
                break missingId;
            }

            // unavailableItemInfoRoot is passed twice, first as the private root and again as the
            // public field, so both name the same view.
            return new ItemUnavailableInfoWrapperBinding(unavailableItemInfoRoot,
                    unavailableCloseButton, unavailableDivider, unavailableGuideLineVEnd,
                    unavailableGuideLineVHorizontalEnd, unavailableGuideLineVStart,
                    unavailableItemImage, unavailableItemInfoRoot, unavailableItemSubTip,
                    unavailableItemSubTitle, unavailableItemTitleName, unavailableItemTitleTip,
                    unavailableScrollView);
        }
        // Builds the message from the full resource name of the id that failed.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
