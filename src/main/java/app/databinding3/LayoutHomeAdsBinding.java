/*
 * Binds the layout_home_ads layout, exposing its single CardView child under a ConstraintLayout
 * root through the usual inflate and bind pair.
 */
package app.databinding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.res2.LayoutIds;
import app.res2.ViewIds;

public final class LayoutHomeAdsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CardView containerBizBoardAd;

  private LayoutHomeAdsBinding(@NonNull ConstraintLayout rootView,
      @NonNull CardView containerBizBoardAd) {
    this.rootView = rootView;
    this.containerBizBoardAd = containerBizBoardAd;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutHomeAdsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutHomeAdsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent sets up matching layout params, while attaching happens separately below
    // and only on request, which requires a non-null parent.
    View root = inflater.inflate(LayoutIds.layout_home_ads, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutHomeAdsBinding bind(@NonNull View rootView) {
    // With one required view, no labeled block is needed: the lookup is checked in place, and the
    // same id feeds the error message when the CardView is absent.
    int id = ViewIds.container_biz_board_ad;
    CardView containerBizBoardAd = ViewBindings.findChildViewById(rootView, id);
    if (containerBizBoardAd == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // Throws ClassCastException if the root is not a ConstraintLayout, even when the CardView was
    // found.
    return new LayoutHomeAdsBinding((ConstraintLayout) rootView, containerBizBoardAd);
  }
}
