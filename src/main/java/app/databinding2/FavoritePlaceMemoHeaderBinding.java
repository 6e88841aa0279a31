/*
 * Provides typed access to a title text, a Space and a plain View in the
 * item_favorite_place_memo_header layout. inflate creates the view tree and passes it to bind.
 * bind finds the three children by ID and constructs the binding, or throws a NullPointerException
 * naming the first one not found.
 */
package app.databinding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.resources.Ids;
import app.resources.Layouts;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class FavoritePlaceMemoHeaderBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView tvHeaderTitle;

  @NonNull
  public final Space vwGap;

  /**
   * Typed as View, so only View methods are available and any view class with this ID satisfies
   * bind.
   */
  @NonNull
  public final View vwGreyBar;

  private FavoritePlaceMemoHeaderBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView tvHeaderTitle, @NonNull Space vwGap, @NonNull View vwGreyBar) {
    this.rootView = rootView;
    this.tvHeaderTitle = tvHeaderTitle;
    this.vwGap = vwGap;
    this.vwGreyBar = vwGreyBar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FavoritePlaceMemoHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, root layout attributes that need a container are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FavoritePlaceMemoHeaderBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // The parent is given to the inflater only so root layout params resolve. Attaching happens in
    // the next step, and attachToParent true with a null parent throws in addView.
    View root = inflater.inflate(Layouts.item_favorite_place_memo_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FavoritePlaceMemoHeaderBinding bind(@NonNull View rootView) {
    // Leaves the block with the ID of the first required view that is missing.
    int id;
    // Order is tv_header_title, vw_gap, vw_grey_bar. If the first two exist and vw_grey_bar does
    // not, id ends as Ids.vw_grey_bar.
    missingId: {
      id = Ids.tv_header_title;
      TextView tvHeaderTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvHeaderTitle == null) {
        break missingId;
      }

      id = Ids.vw_gap;
      Space vwGap = ViewBindings.findChildViewById(rootView, id);
      if (vwGap == null) {
        break missingId;
      }

      id = Ids.vw_grey_bar;
      View vwGreyBar = ViewBindings.findChildViewById(rootView, id);
      if (vwGreyBar == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a ConstraintLayout.
      return new FavoritePlaceMemoHeaderBinding((ConstraintLayout) rootView, tvHeaderTitle, vwGap,
          vwGreyBar);
    }
    // Builds the message from the ID of the first view that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
