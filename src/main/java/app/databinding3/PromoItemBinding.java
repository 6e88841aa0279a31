/*
 * Gives typed access to a layout whose ConstraintLayout root holds a category text, a
 * MaterialCardView, an image, a title and a subtitle. inflate builds the tree and passes it to
 * bind, which finds five children by id and stops at the first absent one. The root is stored
 * twice, as root and as promoContainer.
 */
package app.databinding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.card.MaterialCardView;

import app.res2.LayoutIds;
import app.res2.ViewIds;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class PromoItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout root;

  @NonNull
  public final TextView promoCategory;

  @NonNull
  public final MaterialCardView promoCategoryWrapper;

  /**
   * Same object as root, taken from the root view rather than found by id.
   */
  @NonNull
  public final ConstraintLayout promoContainer;

  @NonNull
  public final ImageView promoImage;

  @NonNull
  public final TextView promoSubtitle;

  @NonNull
  public final TextView promoTitle;

  private PromoItemBinding(@NonNull ConstraintLayout root, @NonNull TextView promoCategory,
      @NonNull MaterialCardView promoCategoryWrapper,
      @NonNull ConstraintLayout promoContainer, @NonNull ImageView promoImage,
      @NonNull TextView promoSubtitle, @NonNull TextView promoTitle) {
    this.root = root;
    this.promoCategory = promoCategory;
    this.promoCategoryWrapper = promoCategoryWrapper;
    this.promoContainer = promoContainer;
    this.promoImage = promoImage;
    this.promoSubtitle = promoSubtitle;
    this.promoTitle = promoTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static PromoItemBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent, so no container layout params and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PromoItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach, so it returns the new root. attachToParent is applied by
    // addView below, which throws if parent is null.
    View root = inflater.inflate(LayoutIds.home_home_home_promo_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PromoItemBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id set for the error below.
    int id;
    // Lookups run promo_category, promo_category_wrapper, promo_image, promo_subtitle,
    // promo_title. The first absent one ends the block with id naming it.
    missingId: {
      id = ViewIds.promo_category;
      TextView promoCategory = ViewBindings.findChildViewById(rootView, id);
      if (promoCategory == null) {
        break missingId;
      }

      id = ViewIds.promo_category_wrapper;
      // A MaterialCardView is required here; another view class under this id fails the
      // assignment's cast with ClassCastException.
      MaterialCardView promoCategoryWrapper = ViewBindings.findChildViewById(rootView, id);
      if (promoCategoryWrapper == null) {
        break missingId;
      }

      // Taken from rootView without changing id, which still holds promo_category_wrapper. The
      // next step sets id to promo_image, so a missing image is reported as promo_image.
      ConstraintLayout promoContainer = (ConstraintLayout) rootView;

      id = ViewIds.promo_image;
      ImageView promoImage = ViewBindings.findChildViewById(rootView, id);
      if (promoImage == null) {
        break missingId;
      }

      id = ViewIds.promo_subtitle;
      TextView promoSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (promoSubtitle == null) {
        break missingId;
      }

      id = ViewIds.promo_title;
      TextView promoTitle = ViewBindings.findChildViewById(rootView, id);
      if (promoTitle == null) {
        break missingId;
      }

      // Casts the root; a root that is not a ConstraintLayout throws ClassCastException.
      return new PromoItemBinding((ConstraintLayout) rootView, promoCategory,
          promoCategoryWrapper, promoContainer, promoImage, promoSubtitle, promoTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
