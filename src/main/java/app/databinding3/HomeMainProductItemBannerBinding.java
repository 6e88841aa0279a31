/*
 * Binds a product banner item made of a card and an image, both located under a ConstraintLayout
 * root. The inflate overloads build the tree and delegate to bind. bind checks the two required
 * children in order and only then constructs the binding. Holding the resolved views in final
 * fields lets callers set the banner image or card styling without repeated id searches.
 */
package app.databinding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.res2.LayoutIds;
import app.res2.ViewIds;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class HomeMainProductItemBannerBinding implements ViewBinding {
  /**
   * bind casts the root to ConstraintLayout, so any other root type fails there.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView imageBanner;

  @NonNull
  public final CardView layoutHomeMainProductItemBanner;

  private HomeMainProductItemBannerBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView imageBanner, @NonNull CardView layoutHomeMainProductItemBanner) {
    this.rootView = rootView;
    this.imageBanner = imageBanner;
    this.layoutHomeMainProductItemBanner = layoutHomeMainProductItemBanner;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HomeMainProductItemBannerBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent. The root therefore gets no parent-derived layout params at
    // inflation time.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HomeMainProductItemBannerBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // A non-null parent only contributes layout params here; attachment is done separately so the
    // returned root is always the layout's own view.
    View root = inflater.inflate(LayoutIds.item_home_product_item_banner, parent, false);
    if (attachToParent) {
      // Requires parent to be non-null whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HomeMainProductItemBannerBinding bind(@NonNull View rootView) {
    // A missing view breaks out to the error below, reporting its id.
    int id;
    missingId: {
      // image_banner is checked before the card. If both are missing, the error names
      // image_banner.
      id = ViewIds.image_banner;
      ImageView imageBanner = ViewBindings.findChildViewById(rootView, id);
      if (imageBanner == null) {
        break missingId;
      }

      id = ViewIds.layout_home_main_product_item_banner;
      CardView layoutHomeMainProductItemBanner = ViewBindings.findChildViewById(rootView, id);
      if (layoutHomeMainProductItemBanner == null) {
        break missingId;
      }

      return new HomeMainProductItemBannerBinding((ConstraintLayout) rootView, imageBanner,
          layoutHomeMainProductItemBanner);
    }
    // id holds whichever lookup broke out, so the message identifies exactly the first absent
    // view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

}
