/*
 * Binds the image pager screen layout, whose ConstraintLayout root holds a close ImageView, a page
 * number TextView and a ViewPager2. Views are resolved by id in bind, reached through inflate or
 * called with an existing root, and the binding is created only once all three are found.
 */
package app.consign.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager2.widget.ViewPager2;

import app.consign.res.IdRes;
import app.consign.res.LayoutRes;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ImagePagerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView close;

  @NonNull
  public final TextView pageNumber;

  /**
   * The ViewPager2 is exposed as it is; this class sets no adapter or listeners on it, so whoever
   * uses the binding configures it.
   */
  @NonNull
  public final ViewPager2 viewPager;

  private ImagePagerBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView close,
      @NonNull TextView pageNumber, @NonNull ViewPager2 viewPager) {
    this.rootView = rootView;
    this.close = close;
    this.pageNumber = pageNumber;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ImagePagerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ImagePagerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The single-argument inflate comes here with a null parent and false, so the root is neither
    // given parent layout parameters nor attached.
    View root = inflater.inflate(LayoutRes.consign_activity_image_pager, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ImagePagerBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = IdRes.close;
      ImageView close = ViewBindings.findChildViewById(rootView, id);
      if (close == null) {
        break missingId;
      }

      id = IdRes.page_number;
      TextView pageNumber = ViewBindings.findChildViewById(rootView, id);
      if (pageNumber == null) {
        break missingId;
      }

      id = IdRes.view_pager;
      ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout only after all three children were found, so a root
      // of the wrong type that also lacks a child still reports the missing id first.
      return new ImagePagerBinding((ConstraintLayout) rootView, close, pageNumber, viewPager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
