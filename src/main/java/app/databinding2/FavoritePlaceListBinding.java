/*
 * Gives typed access to the three required children of the favorite place list layout, which has a
 * LinearLayout root. Both inflate overloads inflate the layout without attaching it, add it to the
 * parent only on request, and pass the root to bind. bind either returns a binding whose fields
 * are all non-null and fixed, or throws and names the first absent view.
 */
package app.databinding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources.Ids;
import app.resources.Layouts;

/**
 * {@code ViewBinding} for the {@code activity_favorite_place_list} layout.
 *
 * <p>Provides typed access to the views declared in the layout.
 */
public final class FavoritePlaceListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView backButton;

  @NonNull
  public final TextView editButton;

  @NonNull
  public final RecyclerView favoritePlaceList;

  private FavoritePlaceListBinding(@NonNull final LinearLayout rootView,
      @NonNull final ImageView backButton, @NonNull final TextView editButton,
      @NonNull final RecyclerView favoritePlaceList) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.editButton = editButton;
    this.favoritePlaceList = favoritePlaceList;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FavoritePlaceListBinding inflate(@NonNull final LayoutInflater inflater) {
    // A null parent means the inflated root gets no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FavoritePlaceListBinding inflate(@NonNull final LayoutInflater inflater,
      @Nullable final ViewGroup parent, final boolean attachToParent) {
    // False is passed even when attaching, so the parent only supplies layout params and addView
    // runs by hand. attachToParent true with a null parent fails at addView.
    final View root = inflater.inflate(Layouts.activity_favorite_place_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FavoritePlaceListBinding bind(@NonNull final View rootView) {
    // Each required child is looked up in turn; the first missing id is reported by name.
    int id;
    missingId: {
      id = Ids.back_button;
      final ImageView backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      // If back_button is found but edit_button is not, id still holds Ids.edit_button at the
      // break, so the message names edit_button and favorite_place_list is never looked up.
      id = Ids.edit_button;
      final TextView editButton = ViewBindings.findChildViewById(rootView, id);
      if (editButton == null) {
        break missingId;
      }

      id = Ids.favorite_place_list;
      final RecyclerView favoritePlaceList = ViewBindings.findChildViewById(rootView, id);
      if (favoritePlaceList == null) {
        break missingId;
      }

      // The cast throws ClassCastException if rootView is not a LinearLayout, checked only after
      // all three children are found.
      return new FavoritePlaceListBinding((LinearLayout) rootView, backButton, editButton,
          favoritePlaceList);
    }
    // Reached only by a break; getResourceName turns the integer id into its full resource name
    // for the message.
    final String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
