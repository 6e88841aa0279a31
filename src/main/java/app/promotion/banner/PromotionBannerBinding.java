/*
 * Binds the banner ImageView of a promotion layout so callers reach it as a field instead of
 * searching by id. Either bind wraps an existing view tree, or inflate adds the layout to a parent
 * and then binds that parent.
 */
package app.promotion.banner;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.promotion.resources.LayoutIds;
import app.promotion.resources.ViewIds;

public final class PromotionBannerBinding implements ViewBinding {
    @NonNull
    private final View rootView;

    @NonNull
    public final ImageView ivBanner;

    private PromotionBannerBinding(@NonNull View rootView, @NonNull ImageView ivBanner) {
        this.rootView = rootView;
        this.ivBanner = ivBanner;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    /**
     * Searches under root for the banner id; on success root itself becomes the binding's root
     * without a cast, so any View type is accepted.
     */
    @NonNull
    public static PromotionBannerBinding bind(@NonNull View root) {
        // A missing view breaks out with its id for the error below.
        int id;
        missingId: {
            id = ViewIds.iv_banner;
            ImageView ivBanner = ViewBindings.findChildViewById(root, id);
            if (ivBanner == null) {
                break missingId;
            }

            return new PromotionBannerBinding(root, ivBanner);
        }
        String missingId = root.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static PromotionBannerBinding inflate(@NonNull LayoutInflater inflater,
            @NonNull ViewGroup parent) {
        if (parent == null) {
          throw new NullPointerException("parent");
        }
        // With a non-null parent, this two-argument inflate attaches the layout to parent. That is
        // why the next line binds parent rather than the inflated view, and why getRoot then
        // returns parent.
        inflater.inflate(LayoutIds.promotion_banner_container, parent);
        return bind(parent);
    }
}
