/*
 * Wraps one inflated banner item layout and exposes its image, card and two text views as typed
 * fields, so callers never look these views up by id themselves. Both inflate overloads inflate
 * the layout, optionally attach it, then hand the root to bind. bind resolves each required child
 * once and fails fast if any is absent. The fields are final, so a binding stays tied to the views
 * found at bind time.
 */
package app.databinding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.card.MaterialCardView;

import app.res2.LayoutIds;
import app.res2.ViewIds;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class HomeEtcBannerItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView imageKeyVisual;

  @NonNull
  public final MaterialCardView layoutHomeEtcBanner;

  @NonNull
  public final TextView textProductItemSubTitle;

  @NonNull
  public final TextView textProductItemTitle;

  private HomeEtcBannerItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView imageKeyVisual, @NonNull MaterialCardView layoutHomeEtcBanner,
      @NonNull TextView textProductItemSubTitle, @NonNull TextView textProductItemTitle) {
    this.rootView = rootView;
    this.imageKeyVisual = imageKeyVisual;
    this.layoutHomeEtcBanner = layoutHomeEtcBanner;
    this.textProductItemSubTitle = textProductItemSubTitle;
    this.textProductItemTitle = textProductItemTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HomeEtcBannerItemBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater has no container to build layout params from, so the root's
    // own layout width and height attributes are not applied until some later parent supplies
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HomeEtcBannerItemBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // A non-null parent still supplies layout params even though attachToRoot is false. Attaching
    // happens by hand below, so attachToParent true needs a non-null parent or addView fails with
    // a NullPointerException.
    View root = inflater.inflate(LayoutIds.item_home_etc_banner, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HomeEtcBannerItemBinding bind(@NonNull View rootView) {
    // A missing view breaks out to the error below, reporting its id.
    int id;
    missingId: {
      id = ViewIds.image_key_visual;
      ImageView imageKeyVisual = ViewBindings.findChildViewById(rootView, id);
      if (imageKeyVisual == null) {
        break missingId;
      }

      id = ViewIds.layout_home_etc_banner;
      MaterialCardView layoutHomeEtcBanner = ViewBindings.findChildViewById(rootView, id);
      if (layoutHomeEtcBanner == null) {
        break missingId;
      }

      id = ViewIds.text_product_item_sub_title;
      TextView textProductItemSubTitle = ViewBindings.findChildViewById(rootView, id);
      if (textProductItemSubTitle == null) {
        break missingId;
      }

      id = ViewIds.text_product_item_title;
      TextView textProductItemTitle = ViewBindings.findChildViewById(rootView, id);
      if (textProductItemTitle == null) {
        break missingId;
      }

      // Reached only after all four lookups succeed. The cast throws ClassCastException if the
      // root is not a ConstraintLayout.
      return new HomeEtcBannerItemBinding((ConstraintLayout) rootView, imageKeyVisual,
          layoutHomeEtcBanner, textProductItemSubTitle, textProductItemTitle);
    }
    // id still holds the lookup that failed. For example, if image_key_visual is found but
    // layout_home_etc_banner is not, the message names layout_home_etc_banner in
    // package:type/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
