/*
 * Binds a favorites list item whose LinearLayout root holds an image, an inner LinearLayout and an
 * arrow image. Callers inflate it, optionally into a parent, or bind an existing view; bind finds
 * the three children by IdIds constants and throws a NullPointerException naming the first missing
 * one, so a returned binding always has all three set.
 */
package app.calendar;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.belvero.res.IdIds;
import app.belvero.res.LayoutIds;

public final class ItemBelveRoFavoriteOthersBinding implements ViewBinding {
  /**
   * bind casts the given view to LinearLayout, so a root of another type throws
   * ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView favoriteImage;

  @NonNull
  public final LinearLayout listContainer;

  @NonNull
  public final ImageView rightArrow;

  private ItemBelveRoFavoriteOthersBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView favoriteImage, @NonNull LinearLayout listContainer,
      @NonNull ImageView rightArrow) {
    this.rootView = rootView;
    this.favoriteImage = favoriteImage;
    this.listContainer = listContainer;
    this.rightArrow = rightArrow;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemBelveRoFavoriteOthersBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemBelveRoFavoriteOthersBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the item's own root reaches bind while parent still supplies
    // LayoutParams; attachToParent true needs a non-null parent.
    View root = inflater.inflate(LayoutIds.item_integrated_search_favorite_others, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemBelveRoFavoriteOthersBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; leaves the block with the ID of the first one missing.
    int id;
    // Checked in the order favorite_image, list_container, right_arrow; with both images absent,
    // only favorite_image is reported.
    missingId: {
      id = IdIds.favorite_image;
      ImageView favoriteImage = ViewBindings.findChildViewById(rootView, id);
      if (favoriteImage == null) {
        break missingId;
      }

      id = IdIds.list_container;
      LinearLayout listContainer = ViewBindings.findChildViewById(rootView, id);
      if (listContainer == null) {
        break missingId;
      }

      id = IdIds.right_arrow;
      ImageView rightArrow = ViewBindings.findChildViewById(rootView, id);
      if (rightArrow == null) {
        break missingId;
      }

      // The root cast comes after all lookups, so a missing child is reported before a
      // non-LinearLayout root.
      return new ItemBelveRoFavoriteOthersBinding((LinearLayout) rootView, favoriteImage,
          listContainer, rightArrow);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
