/*
 * Binds the views of the taxi_fragment_pet_home layout to typed final fields: a FrameLayout root,
 * an inner LinearLayout, image and text views, two FrameLayout containers and a LocationInputBox
 * from the place-search library. Callers either inflate the layout, which ends in bind, or call
 * bind on a view they already hold. bind resolves all twelve children by ID in a fixed order. It
 * then either builds the binding through the private constructor or throws, naming the first ID it
 * could not find.
 */
package com.kakao.taxi.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.kakao.t.library.placesearch.ui.widget.LocationInputBox;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.kakao.taxi.R;

/**
 * Binding of taxi_fragment_pet_home: the pet-taxi home screen (title, pet choice, origin and
 * destination boxes).
 */
public final class TaxiFragmentPetHomeBinding implements ViewBinding {
  /**
   * Returned by getRoot. It is separate from petHomeRoot, which bind finds among the views below
   * this root.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LinearLayout petHomeRoot;

  @NonNull
  public final ImageView petHomeBackButton;

  @NonNull
  public final TextView petHomeTitle;

  @NonNull
  public final TextView petHomeSubTitle;

  @NonNull
  public final LinearLayout petHomeRegisterPetLayout;

  @NonNull
  public final ImageView petHomeAddButton;

  @NonNull
  public final ImageView petHomeSubPetIcon;

  @NonNull
  public final TextView petHomePetInfoTitle;

  @NonNull
  public final TextView petHomePetChangeText;

  @NonNull
  public final FrameLayout petHomeOriginLayout;

  /**
   * Typed as the place-search LocationInputBox, so a view of another class under the ID origin
   * fails with ClassCastException in bind.
   */
  @NonNull
  public final LocationInputBox origin;

  @NonNull
  public final FrameLayout petHomeDestinationLayout;

  /**
   * Private: instances only come from bind, which has already checked every argument for null.
   */
  private TaxiFragmentPetHomeBinding(@NonNull FrameLayout rootView, @NonNull LinearLayout petHomeRoot, @NonNull ImageView petHomeBackButton, @NonNull TextView petHomeTitle, @NonNull TextView petHomeSubTitle, @NonNull LinearLayout petHomeRegisterPetLayout, @NonNull ImageView petHomeAddButton, @NonNull ImageView petHomeSubPetIcon, @NonNull TextView petHomePetInfoTitle, @NonNull TextView petHomePetChangeText, @NonNull FrameLayout petHomeOriginLayout, @NonNull LocationInputBox origin, @NonNull FrameLayout petHomeDestinationLayout) {
    this.rootView = rootView;
    this.petHomeRoot = petHomeRoot;
    this.petHomeBackButton = petHomeBackButton;
    this.petHomeTitle = petHomeTitle;
    this.petHomeSubTitle = petHomeSubTitle;
    this.petHomeRegisterPetLayout = petHomeRegisterPetLayout;
    this.petHomeAddButton = petHomeAddButton;
    this.petHomeSubPetIcon = petHomeSubPetIcon;
    this.petHomePetInfoTitle = petHomePetInfoTitle;
    this.petHomePetChangeText = petHomePetChangeText;
    this.petHomeOriginLayout = petHomeOriginLayout;
    this.origin = origin;
    this.petHomeDestinationLayout = petHomeDestinationLayout;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TaxiFragmentPetHomeBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent and false, so the root gets no layout params from a parent and stays
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TaxiFragmentPetHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is always false here, so the inflater never attaches and returns the layout's
    // own root; passing parent still lets it create layout params for that root.
    View root = inflater.inflate(R.layout.taxi_fragment_pet_home, parent, false);
    if (attachToParent) {
      // Reached only when attachToParent is true, which then needs a non-null parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TaxiFragmentPetHomeBinding bind(@NonNull View rootView) {
    // Looks up every child view; the first one missing is reported by its ID.
    int id;
    missingId: {
      // The order of these lookups decides which ID is reported. With both pet_home_title and
      // origin absent, the block breaks at pet_home_title, and origin is never searched.
      id = R.id.pet_home_root;
      LinearLayout petHomeRoot = ViewBindings.findChildViewById(rootView, id);
      if (petHomeRoot == null) {
        break missingId;
      }

      id = R.id.pet_home_back_button;
      ImageView petHomeBackButton = ViewBindings.findChildViewById(rootView, id);
      if (petHomeBackButton == null) {
        break missingId;
      }

      id = R.id.pet_home_title;
      TextView petHomeTitle = ViewBindings.findChildViewById(rootView, id);
      if (petHomeTitle == null) {
        break missingId;
      }

      id = R.id.pet_home_sub_title;
      TextView petHomeSubTitle = ViewBindings.findChildViewById(rootView, id);
      if (petHomeSubTitle == null) {
        break missingId;
      }

      id = R.id.pet_home_register_pet_layout;
      LinearLayout petHomeRegisterPetLayout = ViewBindings.findChildViewById(rootView, id);
      if (petHomeRegisterPetLayout == null) {
        break missingId;
      }

      id = R.id.pet_home_add_button;
      ImageView petHomeAddButton = ViewBindings.findChildViewById(rootView, id);
      if (petHomeAddButton == null) {
        break missingId;
      }

      id = R.id.pet_home_sub_pet_icon;
      ImageView petHomeSubPetIcon = ViewBindings.findChildViewById(rootView, id);
      if (petHomeSubPetIcon == null) {
        break missingId;
      }

      id = R.id.pet_home_pet_info_title;
      TextView petHomePetInfoTitle = ViewBindings.findChildViewById(rootView, id);
      if (petHomePetInfoTitle == null) {
        break missingId;
      }

      id = R.id.pet_home_pet_change_text;
      TextView petHomePetChangeText = ViewBindings.findChildViewById(rootView, id);
      if (petHomePetChangeText == null) {
        break missingId;
      }

      id = R.id.pet_home_origin_layout;
      FrameLayout petHomeOriginLayout = ViewBindings.findChildViewById(rootView, id);
      if (petHomeOriginLayout == null) {
        break missingId;
      }

      id = R.id.origin;
      LocationInputBox origin = ViewBindings.findChildViewById(rootView, id);
      if (origin == null) {
        break missingId;
      }

      id = R.id.pet_home_destination_layout;
      FrameLayout petHomeDestinationLayout = ViewBindings.findChildViewById(rootView, id);
      if (petHomeDestinationLayout == null) {
        break missingId;
      }

      // Every lookup succeeded. The cast needs the layout's root to be a FrameLayout and throws
      // ClassCastException otherwise.
      return new TaxiFragmentPetHomeBinding((FrameLayout) rootView, petHomeRoot, petHomeBackButton, petHomeTitle, petHomeSubTitle, petHomeRegisterPetLayout, petHomeAddButton, petHomeSubPetIcon, petHomePetInfoTitle, petHomePetChangeText, petHomeOriginLayout, origin, petHomeDestinationLayout);
    }
    // getResourceName gives the full name, such as package:id/pet_home_title, so the message names
    // the view instead of a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
