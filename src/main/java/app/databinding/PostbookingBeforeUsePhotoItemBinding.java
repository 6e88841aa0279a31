/*
 * Holds typed references for an item layout with a ConstraintLayout root, an ImageButton, an
 * ImageView and a CardView. inflate produces the view tree, attaches it to parent only on request,
 * and hands the root to bind. bind requires all three children, tried in the order button_clear,
 * image_photo, layout_photo, and builds the binding only when every one is present. The first
 * missing child is named in a NullPointerException.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources6.RentcarLayoutIds;
import app.resources6.ViewIds;

public final class PostbookingBeforeUsePhotoItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageButton buttonClear;

  @NonNull
  public final ImageView imagePhoto;

  @NonNull
  public final CardView layoutPhoto;

  private PostbookingBeforeUsePhotoItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageButton buttonClear, @NonNull ImageView imagePhoto,
      @NonNull CardView layoutPhoto) {
    this.rootView = rootView;
    this.buttonClear = buttonClear;
    this.imagePhoto = imagePhoto;
    this.layoutPhoto = layoutPhoto;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PostbookingBeforeUsePhotoItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PostbookingBeforeUsePhotoItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the inflater returns the item root itself rather than parent,
    // which bind needs.
    View root = inflater.inflate(RentcarLayoutIds.rentcar_item_postbooking_before_use_photo, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PostbookingBeforeUsePhotoItemBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // If, say, only layout_photo is absent, the first two lookups succeed and the exception
      // names layout_photo. If button_clear is absent, nothing after it is searched.
      id = ViewIds.button_clear;
      ImageButton buttonClear = ViewBindings.findChildViewById(rootView, id);
      if (buttonClear == null) {
        break missingId;
      }

      id = ViewIds.image_photo;
      ImageView imagePhoto = ViewBindings.findChildViewById(rootView, id);
      if (imagePhoto == null) {
        break missingId;
      }

      id = ViewIds.layout_photo;
      CardView layoutPhoto = ViewBindings.findChildViewById(rootView, id);
      if (layoutPhoto == null) {
        break missingId;
      }

      // The cast to ConstraintLayout runs last and throws ClassCastException for a root of another
      // type.
      return new PostbookingBeforeUsePhotoItemBinding((ConstraintLayout) rootView, buttonClear,
          imagePhoto, layoutPhoto);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
