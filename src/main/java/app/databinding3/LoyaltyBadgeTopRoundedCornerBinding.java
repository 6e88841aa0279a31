/*
 * Binds LayoutIds.item_loyalty_badge_top_rounded_corner, whose only required child is the vBg
 * view. With a single lookup, bind checks and throws inline instead of using a labelled block.
 */
package app.databinding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.res2.LayoutIds;
import app.res2.ViewIds;

public final class LoyaltyBadgeTopRoundedCornerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View vBg;

  private LoyaltyBadgeTopRoundedCornerBinding(@NonNull ConstraintLayout rootView,
      @NonNull View vBg) {
    this.rootView = rootView;
    this.vBg = vBg;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LoyaltyBadgeTopRoundedCornerBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attachment, so the root comes back detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LoyaltyBadgeTopRoundedCornerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed only for layout params. Attaching through addView keeps the returned root
    // as the badge layout.
    View root = inflater.inflate(LayoutIds.item_loyalty_badge_top_rounded_corner, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LoyaltyBadgeTopRoundedCornerBinding bind(@NonNull View rootView) {
    // If v_bg is not among the root's children, the id becomes a resource name that a
    // NullPointerException reports. Otherwise the root is cast to ConstraintLayout.
    int id = ViewIds.v_bg;
    View vBg = ViewBindings.findChildViewById(rootView, id);
    if (vBg == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    return new LoyaltyBadgeTopRoundedCornerBinding((ConstraintLayout) rootView, vBg);
  }
}
