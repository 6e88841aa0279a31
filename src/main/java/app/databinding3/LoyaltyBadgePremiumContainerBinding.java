/*
 * Binds LayoutIds.item_loyalty_badge_premium_container, which holds a Lottie arrow animation, a
 * RecyclerView and two plain views. The class only resolves references and hands them out through
 * final fields. Nothing here sets an adapter on premiumBadgeList or starts the animation.
 */
package app.databinding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;

import app.res2.LayoutIds;
import app.res2.ViewIds;

public final class LoyaltyBadgePremiumContainerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LottieAnimationView lottieRightArrow;

  /**
   * This class sets no adapter or layout manager on the list. Any the list has come from the
   * layout or from callers.
   */
  @NonNull
  public final RecyclerView premiumBadgeList;

  /**
   * vDivider and vMarginBottom are typed as plain View, so only View methods are available without
   * a cast.
   */
  @NonNull
  public final View vDivider;

  @NonNull
  public final View vMarginBottom;

  private LoyaltyBadgePremiumContainerBinding(@NonNull ConstraintLayout rootView,
      @NonNull LottieAnimationView lottieRightArrow, @NonNull RecyclerView premiumBadgeList,
      @NonNull View vDivider, @NonNull View vMarginBottom) {
    this.rootView = rootView;
    this.lottieRightArrow = lottieRightArrow;
    this.premiumBadgeList = premiumBadgeList;
    this.vDivider = vDivider;
    this.vMarginBottom = vMarginBottom;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LoyaltyBadgePremiumContainerBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing null as parent means the inflated root gets no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LoyaltyBadgePremiumContainerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // LayoutInflater would return parent if asked to attach. Attaching is done by hand so that
    // root stays the container layout itself.
    View root = inflater.inflate(LayoutIds.item_loyalty_badge_premium_container, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LoyaltyBadgePremiumContainerBinding bind(@NonNull View rootView) {
    // The first child that cannot be found leaves the block with its id still in "id".
    int id;
    // Ids are checked in field order, lottie_right_arrow first and v_margin_bottom last. The first
    // absent one ends the lookups.
    missingId: {
      id = ViewIds.lottie_right_arrow;
      LottieAnimationView lottieRightArrow = ViewBindings.findChildViewById(rootView, id);
      if (lottieRightArrow == null) {
        break missingId;
      }

      id = ViewIds.premium_badge_list;
      RecyclerView premiumBadgeList = ViewBindings.findChildViewById(rootView, id);
      if (premiumBadgeList == null) {
        break missingId;
      }

      id = ViewIds.v_divider;
      View vDivider = ViewBindings.findChildViewById(rootView, id);
      if (vDivider == null) {
        break missingId;
      }

      id = ViewIds.v_margin_bottom;
      View vMarginBottom = ViewBindings.findChildViewById(rootView, id);
      if (vMarginBottom == null) {
        break missingId;
      }

      return new LoyaltyBadgePremiumContainerBinding((ConstraintLayout) rootView,
          lottieRightArrow, premiumBadgeList, vDivider, vMarginBottom);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
