/*
 * Wraps a recommended-destination history item that is one TextView, holding it as the root with
 * no children to look up. inflate builds the view, optionally adds it to parent, and bind checks
 * for null before casting.
 */
package app.calendar;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;


public final class ItemBelveRoRecommendDestinationHistoryBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  private ItemBelveRoRecommendDestinationHistoryBinding(@NonNull TextView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemBelveRoRecommendDestinationHistoryBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemBelveRoRecommendDestinationHistoryBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false so the TextView, not parent, reaches bind; attachToParent true with a
    // null parent fails at addView.
    View root = inflater.inflate(com.kakao.taxi.R.layout.item_integrated_search_recommend_destination_history, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemBelveRoRecommendDestinationHistoryBinding bind(
      @NonNull View rootView) {
    // Gives a NullPointerException with the message "rootView" before the cast; a non-TextView
    // root then fails with ClassCastException.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new ItemBelveRoRecommendDestinationHistoryBinding((TextView) rootView);
  }
}
