/*
 * Binds the do-not-want-this-car dialog layout, rooted at a ConstraintLayout, to two icons, two
 * option containers and one text view. inflate builds the tree and delegates to bind, which
 * resolves the five children in the order they are declared. The first child not found ends the
 * search with a NullPointerException carrying its resource name, so a returned binding has every
 * field set.
 */
package app.databinding;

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

import app.resources6.RentcarLayoutIds;
import app.resources6.ViewIds;

public final class DoNotWantCarBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout root;

  @NonNull
  public final ImageView imageIcon1;

  @NonNull
  public final ImageView imageIcon2;

  @NonNull
  public final ConstraintLayout layoutCancelAndRefund;

  @NonNull
  public final ConstraintLayout layoutRecommendAnotherCar;

  @NonNull
  public final TextView text1;

  private DoNotWantCarBinding(@NonNull ConstraintLayout root, @NonNull ImageView imageIcon1,
      @NonNull ImageView imageIcon2, @NonNull ConstraintLayout layoutCancelAndRefund,
      @NonNull ConstraintLayout layoutRecommendAnotherCar, @NonNull TextView text1) {
    this.root = root;
    this.imageIcon1 = imageIcon1;
    this.imageIcon2 = imageIcon2;
    this.layoutCancelAndRefund = layoutCancelAndRefund;
    this.layoutRecommendAnotherCar = layoutRecommendAnotherCar;
    this.text1 = text1;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static DoNotWantCarBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience form that uses no parent and attaches nothing.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DoNotWantCarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the inflater returns this layout's root. Any attaching is done
    // explicitly below and requires a non-null parent.
    View root = inflater.inflate(RentcarLayoutIds.rentcar_dialog_postbooking_do_not_want_this_car, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DoNotWantCarBinding bind(@NonNull View rootView) {
    // Set before each lookup, so a break out of the block leaves it at the id that failed. For
    // example, a missing layout_cancel_and_refund means image_icon1 and image_icon2 were found and
    // the later two are never looked up.
    int id;
    missingId: {
      id = ViewIds.image_icon1;
      ImageView imageIcon1 = ViewBindings.findChildViewById(rootView, id);
      if (imageIcon1 == null) {
        break missingId;
      }

      id = ViewIds.image_icon2;
      ImageView imageIcon2 = ViewBindings.findChildViewById(rootView, id);
      if (imageIcon2 == null) {
        break missingId;
      }

      id = ViewIds.layout_cancel_and_refund;
      ConstraintLayout layoutCancelAndRefund = ViewBindings.findChildViewById(rootView, id);
      if (layoutCancelAndRefund == null) {
        break missingId;
      }

      id = ViewIds.layout_recommend_another_car;
      ConstraintLayout layoutRecommendAnotherCar = ViewBindings.findChildViewById(rootView, id);
      if (layoutRecommendAnotherCar == null) {
        break missingId;
      }

      id = ViewIds.text1;
      TextView text1 = ViewBindings.findChildViewById(rootView, id);
      if (text1 == null) {
        break missingId;
      }

      // The cast fails with ClassCastException unless the bound root is a ConstraintLayout.
      return new DoNotWantCarBinding((ConstraintLayout) rootView, imageIcon1, imageIcon2,
          layoutCancelAndRefund, layoutRecommendAnotherCar, text1);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
