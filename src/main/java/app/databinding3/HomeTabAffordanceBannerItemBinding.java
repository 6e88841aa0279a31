/*
 * Binds a layout whose root is a CardView to an image view and a text view inside it. inflate
 * creates the root unattached, optionally adds it to the parent, and calls bind. bind finds the
 * image first, then the title, and throws naming the first ID it cannot find.
 */
package app.databinding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;

import app.res2.LayoutIds;
import app.res2.ViewIds;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * The constructor is private, so instances exist only through inflate or bind, and both view
 * fields are always non-null.
 */
public final class HomeTabAffordanceBannerItemBinding implements ViewBinding {
  @NonNull
  private final CardView root;

  @NonNull
  public final AppCompatImageView affordanceImg;

  @NonNull
  public final AppCompatTextView affordanceTitle;

  private HomeTabAffordanceBannerItemBinding(@NonNull CardView root,
      @NonNull AppCompatImageView affordanceImg, @NonNull AppCompatTextView affordanceTitle) {
    this.root = root;
    this.affordanceImg = affordanceImg;
    this.affordanceTitle = affordanceTitle;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return root;
  }

  @NonNull
  public static HomeTabAffordanceBannerItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HomeTabAffordanceBannerItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false still uses the parent to build the root's layout params
    // while returning the root itself; parent must be non-null when attachToParent is true.
    View root = inflater.inflate(LayoutIds.home_tab_affordance_banner_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return HomeTabAffordanceBannerItemBinding.bind(root);
  }

  @NonNull
  public static HomeTabAffordanceBannerItemBinding bind(@NonNull View rootView) {
    int id;
    // A missing image means the title lookup is never tried and the error names
    // ViewIds.affordance_img.
    missingId: {
      id = ViewIds.affordance_img;
      AppCompatImageView affordanceImg = ViewBindings.findChildViewById(rootView, id);
      if (affordanceImg == null) {
        break missingId;
      }

      id = ViewIds.affordance_title;
      AppCompatTextView affordanceTitle = ViewBindings.findChildViewById(rootView, id);
      if (affordanceTitle == null) {
        break missingId;
      }

      return new HomeTabAffordanceBannerItemBinding((CardView) rootView, affordanceImg, affordanceTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
