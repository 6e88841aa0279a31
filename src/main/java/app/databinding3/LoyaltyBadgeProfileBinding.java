/*
 * Binds LayoutIds.item_loyalty_badge_profile. It resolves ivProfile, a CircleImageView from the
 * hdodenhof library, and the plain ImageView ivProfileTheme, and bind throws on the first of the
 * two that is missing.
 */
package app.databinding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.hdodenhof.circleimageview.CircleImageView;

import app.res2.LayoutIds;
import app.res2.ViewIds;

public final class LoyaltyBadgeProfileBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Declared as CircleImageView, so the generic lookup result is cast to that type. A view of
   * another class at this id fails with ClassCastException.
   */
  @NonNull
  public final CircleImageView ivProfile;

  @NonNull
  public final ImageView ivProfileTheme;

  private LoyaltyBadgeProfileBinding(@NonNull ConstraintLayout rootView,
      @NonNull CircleImageView ivProfile, @NonNull ImageView ivProfileTheme) {
    this.rootView = rootView;
    this.ivProfile = ivProfile;
    this.ivProfileTheme = ivProfileTheme;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LoyaltyBadgeProfileBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LoyaltyBadgeProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Layout params come from parent when one is given. The view joins parent only through the
    // addView below.
    View root = inflater.inflate(LayoutIds.item_loyalty_badge_profile, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LoyaltyBadgeProfileBinding bind(@NonNull View rootView) {
    // The first child that cannot be found leaves the block with its id still in "id".
    int id;
    missingId: {
      // A root missing both images reports iv_profile, because it is looked up first.
      id = ViewIds.iv_profile;
      CircleImageView ivProfile = ViewBindings.findChildViewById(rootView, id);
      if (ivProfile == null) {
        break missingId;
      }

      id = ViewIds.iv_profile_theme;
      ImageView ivProfileTheme = ViewBindings.findChildViewById(rootView, id);
      if (ivProfileTheme == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout only after both children are found, so getRoot can
      // return it with that type.
      return new LoyaltyBadgeProfileBinding((ConstraintLayout) rootView, ivProfile, ivProfileTheme);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
