/*
 * ViewBinding for the guide layout, made the flat way. bind looks up four views under a root and
 * passes them to the private constructor. inflate only inflates navi_guide with no parent and then
 * calls bind, so bind also works on a view that is already inflated.
 */
package com.kakao.navi.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.kakao.taxi.R;

/** Binding of the guide screen (layout navi_guide): the navigation view's container and the close tooltip. */
public final class NaviGuideBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout root;

  @NonNull
  public final FrameLayout navigationBase;

  @NonNull
  public final RelativeLayout rlTooltipTouchArea;

  @NonNull
  public final TextView tvTooltip;

  @NonNull
  public final ImageView btnCloseTooltip;

  /**
   * Only bind calls this constructor, passing the views it has already looked up.
   */
  private NaviGuideBinding(@NonNull RelativeLayout root, @NonNull FrameLayout navigationBase,
      @NonNull RelativeLayout rlTooltipTouchArea, @NonNull TextView tvTooltip, @NonNull ImageView btnCloseTooltip) {
    this.root = root;
    this.navigationBase = navigationBase;
    this.rlTooltipTouchArea = rlTooltipTouchArea;
    this.tvTooltip = tvTooltip;
    this.btnCloseTooltip = btnCloseTooltip;
  }

  @NonNull
  @Override
  public RelativeLayout getRoot() {
    return root;
  }

  @NonNull
  public static NaviGuideBinding inflate(@NonNull LayoutInflater inflater) {
    return bind(inflater.inflate(R.layout.navi_guide, null, false));
  }

  @NonNull
  public static NaviGuideBinding bind(@NonNull View rootView) {
    // The root is cast to a RelativeLayout. Each looked-up view is cast to its parameter type when
    // passed in.
    return new NaviGuideBinding((RelativeLayout) rootView,
        rootView.findViewById(R.id.navigation_base),
        rootView.findViewById(R.id.rl_tooltip_touch_area),
        rootView.findViewById(R.id.tv_tooltip),
        rootView.findViewById(R.id.btn_close_tooltip));
  }
}
