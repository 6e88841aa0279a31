/*
 * Binds the changed-car dialog layout, rooted at a ConstraintLayout, to typed fields for its
 * confirm button, car image, car detail container and five text views. Either inflate overload
 * creates the view tree and delegates to bind, and bind may also be called on a root inflated
 * elsewhere. Lookups run in a fixed order. The first missing child aborts construction with a
 * NullPointerException that carries its resource name, so every public field of a returned
 * instance is set.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources6.RentcarLayoutIds;
import app.resources6.ViewIds;

public final class ChangedCarBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout root;

  @NonNull
  public final Button buttonOk;

  @NonNull
  public final ImageView imageChangedCar;

  @NonNull
  public final LinearLayout layoutChangedCar;

  @NonNull
  public final TextView textChangedCarName;

  @NonNull
  public final TextView textChangedCarOption;

  @NonNull
  public final TextView textDoNotWant;

  @NonNull
  public final TextView textPreviousCar;

  @NonNull
  public final TextView textSegment;

  private ChangedCarBinding(@NonNull ConstraintLayout root, @NonNull Button buttonOk,
      @NonNull ImageView imageChangedCar, @NonNull LinearLayout layoutChangedCar,
      @NonNull TextView textChangedCarName, @NonNull TextView textChangedCarOption,
      @NonNull TextView textDoNotWant, @NonNull TextView textPreviousCar,
      @NonNull TextView textSegment) {
    this.root = root;
    this.buttonOk = buttonOk;
    this.imageChangedCar = imageChangedCar;
    this.layoutChangedCar = layoutChangedCar;
    this.textChangedCarName = textChangedCarName;
    this.textChangedCarOption = textChangedCarOption;
    this.textDoNotWant = textDoNotWant;
    this.textPreviousCar = textPreviousCar;
    this.textSegment = textSegment;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static ChangedCarBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating with no parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChangedCarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater returning the layout root instead of the parent, and bind
    // needs that root as its argument.
    View root = inflater.inflate(RentcarLayoutIds.rentcar_dialog_postbooking_changed_car, parent, false);
    if (attachToParent) {
      // Throws if attachToParent is true while parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChangedCarBinding bind(@NonNull View rootView) {
    // Updated before each lookup so that, when a break leaves the labelled block, it holds the id
    // of the view that was not found.
    int id;
    missingId: {
      id = ViewIds.button_ok;
      // The lookup searches only below rootView, so a root that itself carries this id would not
      // match.
      Button buttonOk = ViewBindings.findChildViewById(rootView, id);
      if (buttonOk == null) {
        break missingId;
      }

      id = ViewIds.image_changed_car;
      ImageView imageChangedCar = ViewBindings.findChildViewById(rootView, id);
      if (imageChangedCar == null) {
        break missingId;
      }

      id = ViewIds.layout_changed_car;
      LinearLayout layoutChangedCar = ViewBindings.findChildViewById(rootView, id);
      if (layoutChangedCar == null) {
        break missingId;
      }

      id = ViewIds.text_changed_car_name;
      TextView textChangedCarName = ViewBindings.findChildViewById(rootView, id);
      if (textChangedCarName == null) {
        break missingId;
      }

      id = ViewIds.text_changed_car_option;
      TextView textChangedCarOption = ViewBindings.findChildViewById(rootView, id);
      if (textChangedCarOption == null) {
        break missingId;
      }

      id = ViewIds.text_do_not_want;
      TextView textDoNotWant = ViewBindings.findChildViewById(rootView, id);
      if (textDoNotWant == null) {
        break missingId;
      }

      id = ViewIds.text_previous_car;
      TextView textPreviousCar = ViewBindings.findChildViewById(rootView, id);
      if (textPreviousCar == null) {
        break missingId;
      }

      id = ViewIds.text_segment;
      TextView textSegment = ViewBindings.findChildViewById(rootView, id);
      if (textSegment == null) {
        break missingId;
      }

      // All eight views were found. The root is cast to ConstraintLayout, which fails with
      // ClassCastException for any other root type.
      return new ChangedCarBinding((ConstraintLayout) rootView, buttonOk, imageChangedCar,
          layoutChangedCar, textChangedCarName, textChangedCarOption, textDoNotWant, textPreviousCar,
          textSegment);
    }
    // For instance, if text_previous_car is absent while every earlier lookup succeeded, id still
    // equals that id here and text_segment is never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
