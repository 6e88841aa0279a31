/*
 * Holds typed references to the child views of the home_tab_my_car_banner layout, whose root
 * `bind` casts to CardView. Both `inflate` overloads inflate that layout and pass its root to
 * `bind`, and `bind` can also be given a view inflated elsewhere. `bind` looks up six child ids in
 * a fixed order. If one is missing it throws, naming that id; otherwise it builds the holder,
 * whose final fields are set once in the private constructor.
 */
package app.databinding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.res2.LayoutIds;
import app.res2.ViewIds;

public final class MyCarBannerBinding implements ViewBinding {
  /**
   * The inflated root, returned by `getRoot`. `bind` casts it to CardView only after all six
   * lookups succeed, so a root of another type throws ClassCastException instead of the
   * missing-view error.
   */
  @NonNull
  private final CardView rootView;

  @NonNull
  public final RecyclerView carLogoGroupList;

  @NonNull
  public final ConstraintLayout layoutMyCarBanner;

  @NonNull
  public final AppCompatImageView myCarImg;

  @NonNull
  public final AppCompatTextView myCarSubtitle;

  @NonNull
  public final AppCompatTextView myCarTitle;

  @NonNull
  public final ConstraintLayout myCarTitles;

  private MyCarBannerBinding(@NonNull CardView rootView, @NonNull RecyclerView carLogoGroupList,
      @NonNull ConstraintLayout layoutMyCarBanner, @NonNull AppCompatImageView myCarImg,
      @NonNull AppCompatTextView myCarSubtitle, @NonNull AppCompatTextView myCarTitle,
      @NonNull ConstraintLayout myCarTitles) {
    this.rootView = rootView;
    this.carLogoGroupList = carLogoGroupList;
    this.layoutMyCarBanner = layoutMyCarBanner;
    this.myCarImg = myCarImg;
    this.myCarSubtitle = myCarSubtitle;
    this.myCarTitle = myCarTitle;
    this.myCarTitles = myCarTitles;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  /**
   * Same as `inflate(inflater, null, false)`: no parent supplies layout params and the root is not
   * attached, so the caller must add it to a hierarchy itself.
   */
  @NonNull
  public static MyCarBannerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MyCarBannerBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, so parent only supplies layout params. The
    // `addView` below does the attaching, which means `bind` runs on the same root either way. If
    // attachToParent is true, parent must be non-null or `addView` throws.
    View root = inflater.inflate(LayoutIds.home_tab_my_car_banner, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MyCarBannerBinding bind(@NonNull View rootView) {
    // On the first missing child view, break out with its id for the error message.
    int id;
    // Lookups run in the order written and stop at the first null, so later ids are never checked.
    // For example, if my_car_img and my_car_title are both absent, id still equals
    // `ViewIds.my_car_img` when control reaches the throw.
    missingId: {
      id = ViewIds.car_logo_group_list;
      RecyclerView carLogoGroupList = ViewBindings.findChildViewById(rootView, id);
      if (carLogoGroupList == null) {
        break missingId;
      }

      id = ViewIds.layout_my_car_banner;
      ConstraintLayout layoutMyCarBanner = ViewBindings.findChildViewById(rootView, id);
      if (layoutMyCarBanner == null) {
        break missingId;
      }

      id = ViewIds.my_car_img;
      AppCompatImageView myCarImg = ViewBindings.findChildViewById(rootView, id);
      if (myCarImg == null) {
        break missingId;
      }

      id = ViewIds.my_car_subtitle;
      AppCompatTextView myCarSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (myCarSubtitle == null) {
        break missingId;
      }

      id = ViewIds.my_car_title;
      AppCompatTextView myCarTitle = ViewBindings.findChildViewById(rootView, id);
      if (myCarTitle == null) {
        break missingId;
      }

      id = ViewIds.my_car_titles;
      ConstraintLayout myCarTitles = ViewBindings.findChildViewById(rootView, id);
      if (myCarTitles == null) {
        break missingId;
      }

      // The CardView cast comes after every lookup has succeeded, so the cast is the last check
      // `bind` makes.
      return new MyCarBannerBinding((CardView) rootView, carLogoGroupList, layoutMyCarBanner,
          myCarImg, myCarSubtitle, myCarTitle, myCarTitles);
    }
    // `getResourceName` turns the numeric id into its package:type/entry name, so the exception
    // message shows a readable resource name rather than the number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
