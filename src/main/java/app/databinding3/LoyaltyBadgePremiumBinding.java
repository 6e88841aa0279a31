/*
 * Binds LayoutIds.item_loyalty_badge_premium and exposes its symbol image and title text. inflate
 * creates the tree, and bind resolves both children, throwing on the first one it cannot find.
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

public final class LoyaltyBadgePremiumBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView symbol;

  @NonNull
  public final TextView title;

  private LoyaltyBadgePremiumBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView symbol,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.symbol = symbol;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LoyaltyBadgePremiumBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LoyaltyBadgePremiumBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent but attaching by hand keeps the returned root as the badge itself,
    // which bind then casts to ConstraintLayout.
    View root = inflater.inflate(LayoutIds.item_loyalty_badge_premium, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LoyaltyBadgePremiumBinding bind(@NonNull View rootView) {
    // The first child that cannot be found leaves the block with its id still in "id".
    int id;
    // symbol is checked before title, so a root lacking both reports symbol's resource name. title
    // uses ViewIds.title, the same id that the authorize and state bindings look up in their own
    // layouts.
    missingId: {
      id = ViewIds.symbol;
      ImageView symbol = ViewBindings.findChildViewById(rootView, id);
      if (symbol == null) {
        break missingId;
      }

      id = ViewIds.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // Reached only when both lookups succeeded. A root that is not a ConstraintLayout throws
      // ClassCastException here.
      return new LoyaltyBadgePremiumBinding((ConstraintLayout) rootView, symbol, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
