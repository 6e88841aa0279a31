/*
 * Binds a child row for the favorites list: a LinearLayout root holding a divider view and a name
 * TextView. inflate builds the row, optionally adding it to a parent, and hands the root to bind,
 * which returns a binding only when both children are found and otherwise throws a
 * NullPointerException naming the missing ID.
 */
package app.calendar;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.belvero.res.IdIds;
import app.belvero.res.LayoutIds;

public final class ItemBelveRoFavoriteOthersChildBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Typed as plain View, so any view type with this ID satisfies the lookup; only name must be a
   * TextView.
   */
  @NonNull
  public final View divider;

  @NonNull
  public final TextView name;

  private ItemBelveRoFavoriteOthersChildBinding(@NonNull LinearLayout rootView,
      @NonNull View divider, @NonNull TextView name) {
    this.rootView = rootView;
    this.divider = divider;
    this.name = name;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemBelveRoFavoriteOthersChildBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemBelveRoFavoriteOthersChildBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Returns the row's own root because attachToRoot is false; with attachToParent true, parent
    // must be non-null for the addView call.
    View root = inflater.inflate(LayoutIds.item_integrated_search_favorite_others_child, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemBelveRoFavoriteOthersChildBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; leaves the block with the ID of the first one missing.
    int id;
    // divider is checked before name, so with both absent the message names divider.
    missingId: {
      id = IdIds.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = IdIds.name;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      return new ItemBelveRoFavoriteOthersChildBinding((LinearLayout) rootView, divider,
          name);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
