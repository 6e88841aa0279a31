/*
 * Binds the views of the post-dispatch screen layout, a FrameLayout root with a map view, a
 * fragment container and several banner, bar and ad views. Both inflate overloads inflate the
 * layout and end in bind, and bind can also be called directly on a view that was already
 * inflated. bind looks up every required child by id and then builds an immutable holder whose
 * public final fields point at those views. The first child not found stops the lookup with a
 * NullPointerException naming its resource.
 */
package app.wheel.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Space;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.wheel.LayoutIds;
import app.wheel.ViewIds;
import com.kakao.vectormap.MapView;

/**
 * Holds direct references to the layout's views so callers avoid repeated lookups. Each field is
 * assigned once in the private constructor and never reassigned.
 */
public final class WheelActivityPostDispatchBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot, which narrows the return type to FrameLayout.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ConstraintLayout bottom;

  @NonNull
  public final FragmentContainerView container;

  @NonNull
  public final ConstraintLayout fragmentRoot;

  @NonNull
  public final MapView map;

  @NonNull
  public final Space navigationBar;

  @NonNull
  public final View navigationBarBackground;

  @NonNull
  public final ImageView pinBanner;

  @NonNull
  public final LinearLayout pinBannerBackground;

  @NonNull
  public final View screen;

  @NonNull
  public final LinearLayout wheelPostDispatchContainerAd;

  /**
   * Private so that instances come only from bind, which checks each view for null before calling
   * it.
   */
  private WheelActivityPostDispatchBinding(@NonNull FrameLayout rootView,
      @NonNull ConstraintLayout bottom, @NonNull FragmentContainerView container,
      @NonNull ConstraintLayout fragmentRoot, @NonNull MapView map, @NonNull Space navigationBar,
      @NonNull View navigationBarBackground, @NonNull ImageView pinBanner,
      @NonNull LinearLayout pinBannerBackground, @NonNull View screen,
      @NonNull LinearLayout wheelPostDispatchContainerAd) {
    this.rootView = rootView;
    this.bottom = bottom;
    this.container = container;
    this.fragmentRoot = fragmentRoot;
    this.map = map;
    this.navigationBar = navigationBar;
    this.navigationBarBackground = navigationBarBackground;
    this.pinBanner = pinBanner;
    this.pinBannerBackground = pinBannerBackground;
    this.screen = screen;
    this.wheelPostDispatchContainerAd = wheelPostDispatchContainerAd;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WheelActivityPostDispatchBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and is not
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WheelActivityPostDispatchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attach forced to false lets the inflater build layout params suited
    // to that parent without adding the view. Attachment, if wanted, happens once in the addView
    // below.
    View root = inflater.inflate(LayoutIds.wheel_activity_post_dispatch, parent, false);
    // A true attachToParent needs a non-null parent, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookups run in a fixed order, and id is written before each one, so a break leaves id holding
   * exactly the id that failed. For example, if bottom is found but container is not, id equals
   * ViewIds.container when the block exits, and the exception names that resource.
   */
  @NonNull
  public static WheelActivityPostDispatchBinding bind(@NonNull View rootView) {
    // Any missing view breaks out with its id so the error can name it.
    int id;
    missingId: {
      id = ViewIds.bottom;
      // findChildViewById searches below rootView, so a view may sit at any depth under the root.
      ConstraintLayout bottom = ViewBindings.findChildViewById(rootView, id);
      if (bottom == null) {
        break missingId;
      }

      id = ViewIds.container;
      FragmentContainerView container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = ViewIds.fragment_root;
      ConstraintLayout fragmentRoot = ViewBindings.findChildViewById(rootView, id);
      if (fragmentRoot == null) {
        break missingId;
      }

      id = ViewIds.map;
      MapView map = ViewBindings.findChildViewById(rootView, id);
      if (map == null) {
        break missingId;
      }

      id = ViewIds.navigation_bar;
      Space navigationBar = ViewBindings.findChildViewById(rootView, id);
      if (navigationBar == null) {
        break missingId;
      }

      id = ViewIds.navigation_bar_background;
      View navigationBarBackground = ViewBindings.findChildViewById(rootView, id);
      if (navigationBarBackground == null) {
        break missingId;
      }

      id = ViewIds.pin_banner;
      ImageView pinBanner = ViewBindings.findChildViewById(rootView, id);
      if (pinBanner == null) {
        break missingId;
      }

      id = ViewIds.pin_banner_background;
      LinearLayout pinBannerBackground = ViewBindings.findChildViewById(rootView, id);
      if (pinBannerBackground == null) {
        break missingId;
      }

      id = ViewIds.screen;
      View screen = ViewBindings.findChildViewById(rootView, id);
      if (screen == null) {
        break missingId;
      }

      id = ViewIds.wheel_post_dispatch_container_ad;
      LinearLayout wheelPostDispatchContainerAd = ViewBindings.findChildViewById(rootView, id);
      if (wheelPostDispatchContainerAd == null) {
        break missingId;
      }

      // Reached only when all ten lookups succeed. The cast throws ClassCastException if the
      // layout's root is not a FrameLayout.
      return new WheelActivityPostDispatchBinding((FrameLayout) rootView, bottom, container,
          fragmentRoot, map, navigationBar, navigationBarBackground, pinBanner, pinBannerBackground,
          screen, wheelPostDispatchContainerAd);
    }
    // getResourceName turns the numeric id into its full resource name for the message, and it
    // throws Resources.NotFoundException if the id is unknown.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
