/*
 * Wraps an inflated taxi_da_banner_layout tree so callers reach its FrameLayout root, a
 * RelativeLayout and an ImageView through fields instead of repeated lookups. Both inflate
 * overloads inflate the layout without attaching it, add it to the parent only on request, and
 * pass the result to bind. Callers can also call bind directly on a view inflated elsewhere, as
 * TaxiWaitingActivityBinding.bind does with the included banner view.
 */
package com.kakao.taxi.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.kakao.taxi.R;

/**
 * Binding of taxi_da_banner_layout: the sponsored banner under a map pin (background box and image).
 */
public final class TaxiDaBannerLayoutBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final RelativeLayout rlDaBanner;

  @NonNull
  public final ImageView ivDaBanner;

  /**
   * Private, so every instance comes from bind after both children were found.
   */
  private TaxiDaBannerLayoutBinding(@NonNull FrameLayout rootView, @NonNull RelativeLayout rlDaBanner, @NonNull ImageView ivDaBanner) {
    this.rootView = rootView;
    this.rlDaBanner = rlDaBanner;
    this.ivDaBanner = ivDaBanner;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TaxiDaBannerLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TaxiDaBannerLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params from it. Attaching is done
    // by hand below, and needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.taxi_da_banner_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TaxiDaBannerLayoutBinding bind(@NonNull View rootView) {
    int id;
    // id keeps the last ID tried, so after a break it names the view that was not found.
    missingId: {
      id = R.id.rl_da_banner;
      RelativeLayout rlDaBanner = ViewBindings.findChildViewById(rootView, id);
      if (rlDaBanner == null) {
        break missingId;
      }
      id = R.id.iv_da_banner;
      ImageView ivDaBanner = ViewBindings.findChildViewById(rootView, id);
      if (ivDaBanner == null) {
        break missingId;
      }
      // The cast throws ClassCastException if the root view is not a FrameLayout.
      return new TaxiDaBannerLayoutBinding((FrameLayout) rootView, rlDaBanner, ivDaBanner);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
