/*
 * Binds the views of LayoutIds.item_loyalty_badge_normal: three badge images, three title texts
 * and a container view. inflate builds the tree and hands its root to bind. bind looks up the
 * seven children in declaration order and stops at the first one that is absent. Only when all
 * seven are present does it build an instance, whose fields then stay fixed.
 */
package app.databinding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.res2.LayoutIds;
import app.res2.ViewIds;

public final class LoyaltyBadgeNormalBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivBadge01;

  @NonNull
  public final ImageView ivBadge02;

  @NonNull
  public final ImageView ivBadge03;

  @NonNull
  public final TextView tvBadgeTitle01;

  @NonNull
  public final TextView tvBadgeTitle02;

  @NonNull
  public final TextView tvBadgeTitle03;

  /**
   * Typed as plain View, so callers get only View methods unless they cast.
   */
  @NonNull
  public final View vContainer;

  private LoyaltyBadgeNormalBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivBadge01,
      @NonNull ImageView ivBadge02, @NonNull ImageView ivBadge03, @NonNull TextView tvBadgeTitle01,
      @NonNull TextView tvBadgeTitle02, @NonNull TextView tvBadgeTitle03, @NonNull View vContainer) {
    this.rootView = rootView;
    this.ivBadge01 = ivBadge01;
    this.ivBadge02 = ivBadge02;
    this.ivBadge03 = ivBadge03;
    this.tvBadgeTitle01 = tvBadgeTitle01;
    this.tvBadgeTitle02 = tvBadgeTitle02;
    this.tvBadgeTitle03 = tvBadgeTitle03;
    this.vContainer = vContainer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LoyaltyBadgeNormalBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as calling the three-argument inflate with a null parent and false, so the root comes
    // back unattached and with no layout params from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LoyaltyBadgeNormalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Layout params come from parent when it is non-null. The view is attached separately below,
    // so bind receives the badge root and not the parent.
    View root = inflater.inflate(LayoutIds.item_loyalty_badge_normal, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LoyaltyBadgeNormalBinding bind(@NonNull View rootView) {
    // The first child that cannot be found leaves the block with its id still in "id".
    int id;
    // Lookup order decides which id is reported. If both iv_badge_02 and v_container are absent,
    // the message names iv_badge_02, the earlier one.
    missingId: {
      id = ViewIds.iv_badge_01;
      ImageView ivBadge01 = ViewBindings.findChildViewById(rootView, id);
      if (ivBadge01 == null) {
        break missingId;
      }

      id = ViewIds.iv_badge_02;
      ImageView ivBadge02 = ViewBindings.findChildViewById(rootView, id);
      if (ivBadge02 == null) {
        break missingId;
      }

      id = ViewIds.iv_badge_03;
      ImageView ivBadge03 = ViewBindings.findChildViewById(rootView, id);
      if (ivBadge03 == null) {
        break missingId;
      }

      id = ViewIds.tv_badge_title_01;
      TextView tvBadgeTitle01 = ViewBindings.findChildViewById(rootView, id);
      if (tvBadgeTitle01 == null) {
        break missingId;
      }

      id = ViewIds.tv_badge_title_02;
      TextView tvBadgeTitle02 = ViewBindings.findChildViewById(rootView, id);
      if (tvBadgeTitle02 == null) {
        break missingId;
      }

      id = ViewIds.tv_badge_title_03;
      TextView tvBadgeTitle03 = ViewBindings.findChildViewById(rootView, id);
      if (tvBadgeTitle03 == null) {
        break missingId;
      }

      id = ViewIds.v_container;
      View vContainer = ViewBindings.findChildViewById(rootView, id);
      if (vContainer == null) {
        break missingId;
      }

      return new LoyaltyBadgeNormalBinding((ConstraintLayout) rootView, ivBadge01, ivBadge02,
          ivBadge03, tvBadgeTitle01, tvBadgeTitle02, tvBadgeTitle03, vContainer);
    }
    // getResourceName gives the full resource name (package, type and entry) instead of the raw
    // int, so the message can be read.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
