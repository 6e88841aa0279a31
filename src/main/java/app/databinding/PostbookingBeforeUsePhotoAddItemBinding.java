/*
 * Wraps an item layout made of a ConstraintLayout root and one required ImageView. inflate creates
 * the item, adds it to parent only when attachToParent is true, and binds the result. bind finds
 * the image among the root's descendants and fails with a NullPointerException naming its id if it
 * is absent.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources6.RentcarLayoutIds;
import app.resources6.ViewIds;

public final class PostbookingBeforeUsePhotoAddItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView imagePlus;

  private PostbookingBeforeUsePhotoAddItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView imagePlus) {
    this.rootView = rootView;
    this.imagePlus = imagePlus;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PostbookingBeforeUsePhotoAddItemBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root's parent-dependent layout attributes are not turned into
    // layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PostbookingBeforeUsePhotoAddItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(RentcarLayoutIds.rentcar_item_postbooking_before_use_photo_add, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PostbookingBeforeUsePhotoAddItemBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = ViewIds.image_plus;
      // The search starts at the root's children; the image may sit at any depth below them, but
      // not on the root itself.
      ImageView imagePlus = ViewBindings.findChildViewById(rootView, id);
      if (imagePlus == null) {
        break missingId;
      }

      return new PostbookingBeforeUsePhotoAddItemBinding((ConstraintLayout) rootView, imagePlus);
    }
    // Only image_plus can reach this line, so the message always names that resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
