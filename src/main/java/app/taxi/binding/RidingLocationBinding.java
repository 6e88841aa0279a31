/*
 * Binds the taxi_riding_location_layout layout, whose root is a FrameLayout, to four typed child
 * views: two CardViews, an ImageView and a ConstraintLayout. inflate builds the layout and calls
 * bind. bind looks up each child by id in order and throws an exception naming the first one it
 * cannot find. The references are set only in the constructor.
 */
package app.taxi.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources3.LayoutRes;
import app.resources3.ViewIds;

public final class RidingLocationBinding implements ViewBinding {
  /**
   * A FrameLayout, unlike the roots of the other bindings here; bind casts to it only after all
   * four lookups pass, so a root of another type throws ClassCastException at that point.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final CardView ridingLocationCardView;

  @NonNull
  public final ImageView ridingLocationImage;

  @NonNull
  public final CardView ridingLocationImageLayout;

  @NonNull
  public final ConstraintLayout ridingLocationTextLayout;

  private RidingLocationBinding(@NonNull FrameLayout rootView,
      @NonNull CardView ridingLocationCardView, @NonNull ImageView ridingLocationImage,
      @NonNull CardView ridingLocationImageLayout,
      @NonNull ConstraintLayout ridingLocationTextLayout) {
    this.rootView = rootView;
    this.ridingLocationCardView = ridingLocationCardView;
    this.ridingLocationImage = ridingLocationImage;
    this.ridingLocationImageLayout = ridingLocationImageLayout;
    this.ridingLocationTextLayout = ridingLocationTextLayout;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RidingLocationBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RidingLocationBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflates detached and adds the root manually when asked; a null parent with attachToParent
    // true makes addView throw.
    View root = inflater.inflate(LayoutRes.taxi_riding_location_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RidingLocationBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // A break jumps to the throw with id still holding the lookup that failed; if every child is
    // missing, riding_location_card_view is reported because it is checked first.
    missingId: {
      id = ViewIds.riding_location_card_view;
      // findChildViewById searches only the root's descendants, so a match on the root's own id is
      // not found.
      CardView ridingLocationCardView = ViewBindings.findChildViewById(rootView, id);
      if (ridingLocationCardView == null) {
        break missingId;
      }

      id = ViewIds.riding_location_image;
      ImageView ridingLocationImage = ViewBindings.findChildViewById(rootView, id);
      if (ridingLocationImage == null) {
        break missingId;
      }

      id = ViewIds.riding_location_image_layout;
      CardView ridingLocationImageLayout = ViewBindings.findChildViewById(rootView, id);
      if (ridingLocationImageLayout == null) {
        break missingId;
      }

      id = ViewIds.riding_location_text_layout;
      ConstraintLayout ridingLocationTextLayout = ViewBindings.findChildViewById(rootView, id);
      if (ridingLocationTextLayout == null) {
        break missingId;
      }

      return new RidingLocationBinding((FrameLayout) rootView, ridingLocationCardView,
          ridingLocationImage, ridingLocationImageLayout, ridingLocationTextLayout);
    }
    // getResourceName expands the integer id into a readable name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
