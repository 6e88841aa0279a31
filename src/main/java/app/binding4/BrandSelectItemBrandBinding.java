/*
 * Gives typed access to the brand select item layout: a ConstraintLayout root with an image
 * ImageView and a title TextView. inflate builds the views and passes the root to bind, which
 * looks up image and then title. It constructs the binding only if both exist, and otherwise
 * reports the first absent one by resource name in the thrown exception.
 */
package app.binding4;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.bike.res.IdResources;
import app.bike.res.LayoutResources;

public final class BrandSelectItemBrandBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout root;

    @NonNull
    public final ImageView image;

    @NonNull
    public final TextView title;

    private BrandSelectItemBrandBinding(@NonNull ConstraintLayout root, @NonNull ImageView image,
            @NonNull TextView title) {
        this.root = root;
        this.image = image;
        this.title = title;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }

    @NonNull
    public static BrandSelectItemBrandBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static BrandSelectItemBrandBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(LayoutResources.bike_layout_brandselect_item_brand, parent, false);
        // Attaching happens after inflation and before bind, so bind sees the same children either
        // way; the lookups do not depend on the parent.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static BrandSelectItemBrandBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // Lookups run in a fixed order, image before title. When both are missing, the error
            // names image, because the block exits at the first null.
            id = IdResources.image;
            ImageView image = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (image == null) {
                break missingId;
            }

            id = IdResources.title;
            TextView title = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }

            return new BrandSelectItemBrandBinding((ConstraintLayout) rootView, image, title);
        }
        // getResourceName turns the numeric id into its package:type/entry form for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
