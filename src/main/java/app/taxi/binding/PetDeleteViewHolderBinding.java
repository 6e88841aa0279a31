/*
 * Binds the pet delete row layout, whose root is a ConstraintLayout, to two ImageViews and one
 * TextView. inflate loads the layout and passes its root to bind, which resolves each child by ID.
 * bind calls the private constructor only after all three are found, so a returned binding never
 * has a null field.
 */
package app.taxi.binding;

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

import app.resources3.LayoutRes;
import app.resources3.ViewIds;

/**
 * ペット削除ViewHolder
 *
 */
public final class PetDeleteViewHolderBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView petDeleteButton;

  @NonNull
  public final ImageView petDeletePetIcon;

  @NonNull
  public final TextView petDeletePetKindName;

  private PetDeleteViewHolderBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView petDeleteButton, @NonNull ImageView petDeletePetIcon,
      @NonNull TextView petDeletePetKindName) {
    this.rootView = rootView;
    this.petDeleteButton = petDeleteButton;
    this.petDeletePetIcon = petDeletePetIcon;
    this.petDeletePetKindName = petDeletePetKindName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PetDeleteViewHolderBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the row root gets no container layout params until something attaches
    // it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PetDeleteViewHolderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached and adds the root by hand when asked. A true attachToParent needs a
    // non-null parent.
    View root = inflater.inflate(LayoutRes.taxi_pet_delete_view_holder, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PetDeleteViewHolderBinding bind(@NonNull View rootView) {
    // Looks up every required child view; the first one missing is reported by its ID.
    int id;
    // A failed lookup breaks to the throw with id still set. For example, if pet_delete_pet_icon
    // is absent, the button lookup passes and the message names pet_delete_pet_icon.
    missingId: {
      id = ViewIds.pet_delete_button;
      ImageView petDeleteButton = ViewBindings.findChildViewById(rootView, id);
      if (petDeleteButton == null) {
        break missingId;
      }

      id = ViewIds.pet_delete_pet_icon;
      ImageView petDeletePetIcon = ViewBindings.findChildViewById(rootView, id);
      if (petDeletePetIcon == null) {
        break missingId;
      }

      id = ViewIds.pet_delete_pet_kind_name;
      TextView petDeletePetKindName = ViewBindings.findChildViewById(rootView, id);
      if (petDeletePetKindName == null) {
        break missingId;
      }

      // The root is cast rather than looked up, so a root that is not a ConstraintLayout throws
      // ClassCastException here after all three children were found.
      return new PetDeleteViewHolderBinding((ConstraintLayout) rootView, petDeleteButton,
          petDeletePetIcon, petDeletePetKindName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
