/*
 * Binds the item_favorite_place_list layout: the arrow and star images and the tvName and
 * tvNameDummy text views, under a ConstraintLayout root. inflate builds the tree and passes its
 * root to bind. bind resolves each child by id and either returns a fully populated binding or
 * throws, naming the first id it could not find. Views can be bound either by inflating here or by
 * handing bind an existing root.
 */
package app.databinding2;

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

import app.resources.Ids;
import app.resources.Layouts;

public final class FavoritePlaceItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout root;

  @NonNull
  public final ImageView ivArrow;

  @NonNull
  public final ImageView ivStar;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvNameDummy;

  private FavoritePlaceItemBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivArrow,
      @NonNull ImageView ivStar, @NonNull TextView tvName, @NonNull TextView tvNameDummy) {
    this.root = rootView;
    this.ivArrow = ivArrow;
    this.ivStar = ivStar;
    this.tvName = tvName;
    this.tvNameDummy = tvNameDummy;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static FavoritePlaceItemBinding inflate(@NonNull LayoutInflater inflater) {
    // The root comes back detached. The caller must add it to a parent or return it from an
    // adapter.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FavoritePlaceItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is never attached by the inflater itself. This keeps the return value the layout
    // root even when a parent is given. A true attachToParent with a null parent fails at addView.
    View root = inflater.inflate(Layouts.item_favorite_place_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FavoritePlaceItemBinding bind(@NonNull View rootView) {
    // The lookups run in the order iv_arrow, iv_star, tv_name, tv_name_dummy, each assigning id
    // before it searches. Whichever lookup returns null first leaves its id here for the error
    // message.
    int id;
    missingId: {
      id = Ids.iv_arrow;
      ImageView ivArrow = ViewBindings.findChildViewById(rootView, id);
      if (ivArrow == null) {
        break missingId;
      }

      id = Ids.iv_star;
      ImageView ivStar = ViewBindings.findChildViewById(rootView, id);
      if (ivStar == null) {
        break missingId;
      }

      id = Ids.tv_name;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = Ids.tv_name_dummy;
      TextView tvNameDummy = ViewBindings.findChildViewById(rootView, id);
      if (tvNameDummy == null) {
        break missingId;
      }

      // This throws ClassCastException if rootView is not a ConstraintLayout, even when all four
      // children were found.
      return new FavoritePlaceItemBinding((ConstraintLayout) rootView, ivArrow, ivStar, tvName,
          tvNameDummy);
    }
    // Reached only through break missingId. It converts the numeric id into its resource name for
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
