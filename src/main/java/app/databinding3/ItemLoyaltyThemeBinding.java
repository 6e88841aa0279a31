/*
 * Binds a theme list item with an apply Button, two circular images, an arrow image and three text
 * views. bind reuses the root as clContainer and finds seven children by id, throwing a
 * NullPointerException that names the first one missing. Each inflate overload passes through
 * bind, so the root and children are checked on every path.
 */
package app.databinding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.res2.LayoutIds;
import app.res2.ViewIds;
import de.hdodenhof.circleimageview.CircleImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ItemLoyaltyThemeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Fields hold references into the row's view tree; a holder that recycles the row keeps this
   * binding and updates these views in place.
   */
  @NonNull
  public final Button btnApply;

  @NonNull
  public final ConstraintLayout clContainer;

  @NonNull
  public final ImageView ivRequireBadgeArrow;

  @NonNull
  public final CircleImageView ivTheme;

  @NonNull
  public final CircleImageView ivThemeLock;

  @NonNull
  public final TextView tvThemeBadgeRequired;

  @NonNull
  public final TextView tvThemeInfoCompleted;

  @NonNull
  public final TextView tvThemeName;

  private ItemLoyaltyThemeBinding(@NonNull ConstraintLayout rootView, @NonNull Button btnApply,
      @NonNull ConstraintLayout clContainer, @NonNull ImageView ivRequireBadgeArrow,
      @NonNull CircleImageView ivTheme, @NonNull CircleImageView ivThemeLock,
      @NonNull TextView tvThemeBadgeRequired, @NonNull TextView tvThemeInfoCompleted,
      @NonNull TextView tvThemeName) {
    this.rootView = rootView;
    this.btnApply = btnApply;
    this.clContainer = clContainer;
    this.ivRequireBadgeArrow = ivRequireBadgeArrow;
    this.ivTheme = ivTheme;
    this.ivThemeLock = ivThemeLock;
    this.tvThemeBadgeRequired = tvThemeBadgeRequired;
    this.tvThemeInfoCompleted = tvThemeInfoCompleted;
    this.tvThemeName = tvThemeName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemLoyaltyThemeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemLoyaltyThemeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(LayoutIds.item_loyalty_theme, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemLoyaltyThemeBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The apply button is looked up first, so if it and later views are missing, the error names
      // the button.
      id = ViewIds.btn_apply;
      Button btnApply = (Button) ViewBindings.findChildViewById(rootView, id);
      if (btnApply == null) {
        break missingId;
      }

      // clContainer is the root itself, because findChildViewById only searches descendants; it is
      // the same object getRoot() returns.
      ConstraintLayout clContainer = (ConstraintLayout) rootView;

      id = ViewIds.iv_require_badge_arrow;
      ImageView ivRequireBadgeArrow = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivRequireBadgeArrow == null) {
        break missingId;
      }

      id = ViewIds.iv_theme;
      CircleImageView ivTheme = (CircleImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivTheme == null) {
        break missingId;
      }

      id = ViewIds.iv_theme_lock;
      CircleImageView ivThemeLock = (CircleImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivThemeLock == null) {
        break missingId;
      }

      id = ViewIds.tv_theme_badge_required;
      TextView tvThemeBadgeRequired = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvThemeBadgeRequired == null) {
        break missingId;
      }

      id = ViewIds.tv_theme_info_completed;
      TextView tvThemeInfoCompleted = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvThemeInfoCompleted == null) {
        break missingId;
      }

      // Last lookup in the chain; every earlier one must succeed for this one to run.
      id = ViewIds.tv_theme_name;
      TextView tvThemeName = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvThemeName == null) {
        break missingId;
      }

      // The root is cast twice, once for rootView and once earlier for clContainer, so both fields
      // refer to one ConstraintLayout.
      return new ItemLoyaltyThemeBinding((ConstraintLayout) rootView, btnApply, clContainer,
          ivRequireBadgeArrow, ivTheme, ivThemeLock, tvThemeBadgeRequired, tvThemeInfoCompleted,
          tvThemeName);
    }
    // A missing view ends construction with its resource name in the message; no partly filled
    // binding is returned.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
