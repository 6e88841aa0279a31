/*
 * Binds four child views of a layout whose own root is never kept as a separate view. inflate
 * inflates the layout straight into the given parent and then binds that parent, so the caller's
 * parent becomes the binding's root. bind resolves an ImageView, a second ImageView, a
 * CheckedTextView and a TextView in that order. It stops at the first missing one and throws with
 * that view's resource name.
 */
package agreement.ui;

import app.dialog.LayoutIds;
import app.dialog.ViewIds;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class CheckableItemBinding implements ViewBinding {
    @NonNull
    private final View root;

    @NonNull
    public final ImageView ivCheck;

    @NonNull
    public final ImageView ivIcon;

    @NonNull
    public final CheckedTextView tv;

    @NonNull
    public final TextView tvSub;

    private CheckableItemBinding(@NonNull View root, @NonNull ImageView ivCheck,
            @NonNull ImageView ivIcon, @NonNull CheckedTextView tv, @NonNull TextView tvSub) {
        this.root = root;
        this.ivCheck = ivCheck;
        this.ivIcon = ivIcon;
        this.tv = tv;
        this.tvSub = tvSub;
    }

    @Override
    @NonNull
    public View getRoot() {
        return root;
    }

    @NonNull
    public static CheckableItemBinding bind(@NonNull View rootView) {
        // id always holds the ID of the most recent lookup; for example, if the iv_icon view is
        // absent, the chain stops at the second lookup and the message names iv_icon, even if
        // later views are also absent.
        int id;
        missingId: {
            id = ViewIds.iv_check;
            ImageView ivCheck = ViewBindings.findChildViewById(rootView, id);
            if (ivCheck != null) {
                id = ViewIds.iv_icon;
                ImageView ivIcon = ViewBindings.findChildViewById(rootView, id);
                if (ivIcon != null) {
                    id = ViewIds.tv;
                    CheckedTextView tv = ViewBindings.findChildViewById(rootView, id);
                    if (tv != null) {
                        id = ViewIds.tv_sub;
                        TextView tvSub = ViewBindings.findChildViewById(rootView, id);
                        if (tvSub != null) {
                            // rootView is stored as is, with no cast, so any View type works as
                            // the root here.
                            return new CheckableItemBinding(rootView, ivCheck, ivIcon, tv, tvSub);
                        }
                    }
                }
            }
            break missingId;
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static CheckableItemBinding inflate(@NonNull LayoutInflater inflater,
            @NonNull ViewGroup parent) {
        // Explicit check despite the annotation, so a null parent fails here with the parameter
        // name rather than inside the inflater.
        if (parent == null) {
            throw new NullPointerException("parent");
        }
        // The two-argument inflate attaches the inflated views to parent; its return value is
        // ignored and parent is bound directly instead.
        inflater.inflate(LayoutIds.checkable_text_item_view, parent);
        // Lookups therefore run beneath the caller's parent, and getRoot later returns that
        // parent, not a newly created view.
        return bind(parent);
    }
}
