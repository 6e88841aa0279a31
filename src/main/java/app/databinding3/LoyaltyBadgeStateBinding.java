/*
 * Binds LayoutIds.item_loyalty_badge_state: a badge image, a count text and a title text. inflate
 * builds the view tree, and bind looks up the three children by id and throws on the first one
 * missing. The resulting instance exposes them alongside the ConstraintLayout root.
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

public final class LoyaltyBadgeStateBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivNormalBadge;

  /**
   * A TextView that this class never writes to. Any count it shows is set elsewhere or comes from
   * the layout.
   */
  @NonNull
  public final TextView normalBadgeCount;

  @NonNull
  public final TextView title;

  private LoyaltyBadgeStateBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivNormalBadge, @NonNull TextView normalBadgeCount,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.ivNormalBadge = ivNormalBadge;
    this.normalBadgeCount = normalBadgeCount;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LoyaltyBadgeStateBinding inflate(@NonNull LayoutInflater inflater) {
    // Returns a detached root, since it passes no parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LoyaltyBadgeStateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(LayoutIds.item_loyalty_badge_state, parent, false);
    // A true flag with a null parent throws NullPointerException at addView, before bind runs.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LoyaltyBadgeStateBinding bind(@NonNull View rootView) {
    // The first child that cannot be found leaves the block with its id still in "id".
    int id;
    missingId: {
      id = ViewIds.iv_normal_badge;
      ImageView ivNormalBadge = ViewBindings.findChildViewById(rootView, id);
      if (ivNormalBadge == null) {
        break missingId;
      }

      id = ViewIds.normal_badge_count;
      TextView normalBadgeCount = ViewBindings.findChildViewById(rootView, id);
      if (normalBadgeCount == null) {
        break missingId;
      }

      // title shares ViewIds.title with the premium badge and authorize bindings. Each lookup
      // searches only this root's children, so the layouts don't clash.
      id = ViewIds.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new LoyaltyBadgeStateBinding((ConstraintLayout) rootView, ivNormalBadge,
          normalBadgeCount, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
