/*
 * Binds the layout RentcarLayoutIds.rentcar_layout_map_search_bottom, a ConstraintLayout root with
 * one Button and two location TextViews. inflate produces the root and passes it to bind. Bind
 * resolves the three children in order and throws, naming the first absent id. The resulting
 * object keeps non-null references to all three for callers.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources6.RentcarLayoutIds;
import app.resources6.ViewIds;

public final class MapSearchBottomBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed as Button, so the view under ViewIds.button must be a Button or a subclass for bind to
   * succeed.
   */
  @NonNull
  public final Button button;

  @NonNull
  public final TextView textLocationFromSearch1;

  @NonNull
  public final TextView textLocationFromSearch2;

  private MapSearchBottomBinding(@NonNull ConstraintLayout rootView, @NonNull Button button,
      @NonNull TextView textLocationFromSearch1, @NonNull TextView textLocationFromSearch2) {
    this.rootView = rootView;
    this.button = button;
    this.textLocationFromSearch1 = textLocationFromSearch1;
    this.textLocationFromSearch2 = textLocationFromSearch2;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MapSearchBottomBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflating with no parent: no container layout params are applied and nothing is
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MapSearchBottomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so bind receives the layout's root; attachToParent true then adds it,
    // which requires a non-null parent.
    View root = inflater.inflate(RentcarLayoutIds.rentcar_layout_map_search_bottom, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MapSearchBottomBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing child view.
    int id;
    // Lookup order is button, then the two location texts; a missing button is reported even when
    // the texts are missing too.
    missingId: {
      id = ViewIds.button;
      Button button = ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      id = ViewIds.text_location_from_search1;
      TextView textLocationFromSearch1 = ViewBindings.findChildViewById(rootView, id);
      if (textLocationFromSearch1 == null) {
        break missingId;
      }

      id = ViewIds.text_location_from_search2;
      TextView textLocationFromSearch2 = ViewBindings.findChildViewById(rootView, id);
      if (textLocationFromSearch2 == null) {
        break missingId;
      }

      // Reached only when all three children exist; a root that is not a ConstraintLayout throws
      // ClassCastException here.
      return new MapSearchBottomBinding((ConstraintLayout) rootView, button, textLocationFromSearch1,
          textLocationFromSearch2);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
