/*
 * Wraps one inflated pet-select add row in an object with typed, non-null references to its views.
 * Both inflate overloads build the view tree from one layout resource and pass it to bind. bind is
 * the only caller of the private constructor; it resolves each child by id in a fixed order and
 * stops at the first one that is absent. The add-area field is the root view itself.
 */
package app.taxi.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources3.LayoutRes;
import app.resources3.ViewIds;

public final class PetSelectAddViewHolderBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView petRegisterPetIcon;

  @NonNull
  public final TextView petRegisterPetKindName;

  /**
   * Same object as rootView: bind gets it by casting the root, not by a child lookup.
   */
  @NonNull
  public final ConstraintLayout petSelectAddArea;

  @NonNull
  public final TextView petSelectMaximunText;

  private PetSelectAddViewHolderBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView petRegisterPetIcon, @NonNull TextView petRegisterPetKindName,
      @NonNull ConstraintLayout petSelectAddArea, @NonNull TextView petSelectMaximunText) {
    this.rootView = rootView;
    this.petRegisterPetIcon = petRegisterPetIcon;
    this.petRegisterPetKindName = petRegisterPetKindName;
    this.petSelectAddArea = petSelectAddArea;
    this.petSelectMaximunText = petSelectMaximunText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the root takes no layout params from a container and stays detached until the
   * caller adds it somewhere.
   */
  @NonNull
  public static PetSelectAddViewHolderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PetSelectAddViewHolderBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // The inflater is never asked to attach, so a given parent only supplies layout params.
    // Attaching happens below, and only on request; with attachToParent true, parent must be
    // non-null or addView throws.
    View root = inflater.inflate(LayoutRes.taxi_pet_select_add_view_holder, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PetSelectAddViewHolderBinding bind(@NonNull View rootView) {
    // The id of each lookup is kept so that a missing child can be reported by name.
    int id;
    missingId: {
      id = ViewIds.pet_register_pet_icon;
      ImageView petRegisterPetIcon = ViewBindings.findChildViewById(rootView, id);
      if (petRegisterPetIcon == null) {
        break missingId;
      }

      id = ViewIds.pet_register_pet_kind_name;
      TextView petRegisterPetKindName = ViewBindings.findChildViewById(rootView, id);
      if (petRegisterPetKindName == null) {
        break missingId;
      }

      // The add area is the root, which findChildViewById searches below rather than matching, so
      // it is cast here. A root that is not a ConstraintLayout fails with ClassCastException.
      ConstraintLayout petSelectAddArea = (ConstraintLayout) rootView;

      id = ViewIds.pet_select_maximun_text;
      TextView petSelectMaximunText = ViewBindings.findChildViewById(rootView, id);
      if (petSelectMaximunText == null) {
        break missingId;
      }

      return new PetSelectAddViewHolderBinding((ConstraintLayout) rootView, petRegisterPetIcon,
          petRegisterPetKindName, petSelectAddArea, petSelectMaximunText);
    }
    // Reached only through a break, so id still holds the failed lookup. For example, if the icon
    // is found but pet_register_pet_kind_name is not, the message names that id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
