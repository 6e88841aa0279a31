/*
 * Binds a tab event banner made of a card and an image under a ConstraintLayout root. inflate
 * creates the view tree and passes its root to bind. bind verifies the image and the card in that
 * order before constructing the binding, so a returned instance always has both fields set.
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

public final class HomeTabEventBannerBinding implements ViewBinding {
  /**
   * Returned by getRoot. bind casts it to ConstraintLayout, so a different root type fails there.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView imageBanner;

  @NonNull
  public final CardView layoutHomeTabEventBanner;

  private HomeTabEventBannerBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView imageBanner, @NonNull CardView layoutHomeTabEventBanner) {
    this.rootView = rootView;
    this.imageBanner = imageBanner;
    this.layoutHomeTabEventBanner = layoutHomeTabEventBanner;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HomeTabEventBannerBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses a null parent, so the root's XML layout params are not applied at inflation time.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HomeTabEventBannerBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false still yields parent-based layout params, while
    // returning the layout's own root for bind.
    View root = inflater.inflate(LayoutIds.item_home_tab_event_banner, parent, false);
    if (attachToParent) {
      // attachToParent true needs a non-null parent, or addView throws.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HomeTabEventBannerBinding bind(@NonNull View rootView) {
    // A missing view breaks out to the error below, reporting its id.
    int id;
    missingId: {
      // The image is checked first. When both views are absent, the reported id is image_banner.
      id = ViewIds.image_banner;
      ImageView imageBanner = ViewBindings.findChildViewById(rootView, id);
      if (imageBanner == null) {
        break missingId;
      }

      id = ViewIds.layout_home_tab_event_banner;
      CardView layoutHomeTabEventBanner = ViewBindings.findChildViewById(rootView, id);
      if (layoutHomeTabEventBanner == null) {
        break missingId;
      }

      return new HomeTabEventBannerBinding((ConstraintLayout) rootView, imageBanner,
          layoutHomeTabEventBanner);
    }
    // id records the failed lookup, so the exception text names the first missing view's resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
