/*
 * Gives typed access to a layout whose ConstraintLayout root holds a Lottie icon, a shimmer
 * placeholder and its container, a name text, a dot image and a badge text. inflate builds the
 * tree and hands it to bind, which fetches six children by id and stops at the first absent one.
 * The root itself is exposed twice, as root and as vgItem.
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

import com.airbnb.lottie.LottieAnimationView;
import com.facebook.shimmer.ShimmerFrameLayout;

import app.res2.LayoutIds;
import app.res2.ViewIds;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class CategoryItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout root;

  @NonNull
  public final LottieAnimationView icon;

  @NonNull
  public final ShimmerFrameLayout iconShimmer;

  @NonNull
  public final ConstraintLayout iconShimmerContainer;

  @NonNull
  public final TextView name;

  @NonNull
  public final ImageView newDot;

  @NonNull
  public final TextView tvBadge;

  /**
   * Same object as root: bind assigns both from rootView, so it is never null once built.
   */
  @NonNull
  public final ConstraintLayout vgItem;

  private CategoryItemBinding(@NonNull ConstraintLayout root,
      @NonNull LottieAnimationView icon, @NonNull ShimmerFrameLayout iconShimmer,
      @NonNull ConstraintLayout iconShimmerContainer, @NonNull TextView name,
      @NonNull ImageView newDot, @NonNull TextView tvBadge, @NonNull ConstraintLayout vgItem) {
    this.root = root;
    this.icon = icon;
    this.iconShimmer = iconShimmer;
    this.iconShimmerContainer = iconShimmerContainer;
    this.name = name;
    this.newDot = newDot;
    this.tvBadge = tvBadge;
    this.vgItem = vgItem;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static CategoryItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the root gets no layout params from a container and stays unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CategoryItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is applied by addView below, not by the inflater, so the returned view is
    // always the layout root. A true flag with a null parent throws there.
    View root = inflater.inflate(LayoutIds.home_home_home_category_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CategoryItemBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id set for the error below.
    int id;
    // Example: if icon is found but icon_shimmer is not, id still holds icon_shimmer at the break,
    // and the message names that view rather than any later one.
    missingId: {
      id = ViewIds.icon;
      // The generic result is cast at this assignment, so a view of another class under this id
      // throws ClassCastException instead of reaching the field.
      LottieAnimationView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = ViewIds.icon_shimmer;
      ShimmerFrameLayout iconShimmer = ViewBindings.findChildViewById(rootView, id);
      if (iconShimmer == null) {
        break missingId;
      }

      id = ViewIds.icon_shimmer_container;
      ConstraintLayout iconShimmerContainer = ViewBindings.findChildViewById(rootView, id);
      if (iconShimmerContainer == null) {
        break missingId;
      }

      id = ViewIds.name;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = ViewIds.newDot;
      ImageView newDot = ViewBindings.findChildViewById(rootView, id);
      if (newDot == null) {
        break missingId;
      }

      id = ViewIds.tv_badge;
      TextView tvBadge = ViewBindings.findChildViewById(rootView, id);
      if (tvBadge == null) {
        break missingId;
      }

      // No lookup and no id change: the root serves as vgItem, so it can never be reported
      // missing.
      ConstraintLayout vgItem = (ConstraintLayout) rootView;

      return new CategoryItemBinding((ConstraintLayout) rootView, icon, iconShimmer,
          iconShimmerContainer, name, newDot, tvBadge, vgItem);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
