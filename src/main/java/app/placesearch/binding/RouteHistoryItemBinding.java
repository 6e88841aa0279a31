/*
 * Binds a card-shaped route history row to its origin and destination dots and labels. inflate
 * creates the row from its layout, optionally adds it to a parent, and hands the new view to bind.
 * bind finds the four children and wraps them; a missing child ends in a NullPointerException
 * naming its ID.
 */
package app.placesearch.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.kakao.taxi.R;

public final class RouteHistoryItemBinding implements ViewBinding {
  @NonNull
  private final CardView root;

  @NonNull
  public final ImageView destinationDot;

  @NonNull
  public final TextView destinationText;

  @NonNull
  public final ImageView originDot;

  @NonNull
  public final TextView originText;

  private RouteHistoryItemBinding(@NonNull CardView root,
      @NonNull ImageView destinationDot, @NonNull TextView destinationText,
      @NonNull ImageView originDot, @NonNull TextView originText) {
    this.root = root;
    this.destinationDot = destinationDot;
    this.destinationText = destinationText;
    this.originDot = originDot;
    this.originText = originText;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return root;
  }

  @NonNull
  public static RouteHistoryItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Creates a row with no parent, so it is neither attached nor given layout params from a
    // parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RouteHistoryItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so inflate returns the row itself rather than the parent;
    // a given parent only supplies layout params. When attachToParent is true, parent must be
    // non-null for the addView call.
    View root = inflater.inflate(R.layout.place_search_route_history_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RouteHistoryItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.destination_dot;
      ImageView destinationDot = ViewBindings.findChildViewById(rootView, id);
      if (destinationDot == null) {
        break missingId;
      }

      id = R.id.destination_text;
      TextView destinationText = ViewBindings.findChildViewById(rootView, id);
      if (destinationText == null) {
        break missingId;
      }

      id = R.id.origin_dot;
      ImageView originDot = ViewBindings.findChildViewById(rootView, id);
      if (originDot == null) {
        break missingId;
      }

      id = R.id.origin_text;
      TextView originText = ViewBindings.findChildViewById(rootView, id);
      if (originText == null) {
        break missingId;
      }

      // The cast requires the layout root to be a CardView, otherwise a ClassCastException is
      // thrown.
      return new RouteHistoryItemBinding((CardView) rootView, destinationDot, destinationText,
          originDot, originText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
