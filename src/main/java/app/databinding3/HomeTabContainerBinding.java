/*
 * Binds a layout whose root is itself a ViewPager2, so no child lookups are needed. bind casts the
 * root and uses the same object for both getRoot() and homeContainerPager, so the two always refer
 * to one view.
 */
package app.databinding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewpager2.widget.ViewPager2;

import app.res2.LayoutIds;
import androidx.viewbinding.ViewBinding;

public final class HomeTabContainerBinding implements ViewBinding {
  @NonNull
  private final ViewPager2 rootView;

  @NonNull
  public final ViewPager2 homeContainerPager;

  private HomeTabContainerBinding(@NonNull ViewPager2 rootView,
      @NonNull ViewPager2 homeContainerPager) {
    this.rootView = rootView;
    this.homeContainerPager = homeContainerPager;
  }

  @Override
  @NonNull
  public ViewPager2 getRoot() {
    return rootView;
  }

  @NonNull
  public static HomeTabContainerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HomeTabContainerBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(LayoutIds.fragment_home_tab_container_viewpager, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HomeTabContainerBinding bind(@NonNull View rootView) {
    // Explicit null check, since bind does no id lookup that would fail first; a null root throws
    // with the message "rootView".
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root of any other type throws ClassCastException here.
    ViewPager2 homeContainerPager = (ViewPager2) rootView;

    return new HomeTabContainerBinding((ViewPager2) rootView, homeContainerPager);
  }
}
