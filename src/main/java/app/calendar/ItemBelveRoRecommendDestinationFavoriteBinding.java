/*
 * Wraps a recommended-destination favorite item that is a single TextView; the binding stores that
 * view as its root and has no child fields. inflate builds it, adds it to parent only on request,
 * and passes it to bind, which rejects null and casts to TextView.
 */
package app.calendar;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;


public final class ItemBelveRoRecommendDestinationFavoriteBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  private ItemBelveRoRecommendDestinationFavoriteBinding(@NonNull TextView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemBelveRoRecommendDestinationFavoriteBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemBelveRoRecommendDestinationFavoriteBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout ID comes from an R class rather than LayoutIds; attachToRoot false means root is
    // the TextView itself, not parent.
    View root = inflater.inflate(com.kakao.taxi.R.layout.item_integrated_search_recommend_destination_favorite, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemBelveRoRecommendDestinationFavoriteBinding bind(
      @NonNull View rootView) {
    // A view of another type passes this null check and then throws ClassCastException at the cast
    // below.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new ItemBelveRoRecommendDestinationFavoriteBinding((TextView) rootView);
  }
}
