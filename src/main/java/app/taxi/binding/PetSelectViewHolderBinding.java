/*
 * Gives typed access to one pet-select list row: a check image, a pet icon, a kind-name text and
 * an inner layout. inflate creates the row from its layout resource, attaching it to the parent
 * only when asked. bind then resolves the four children by id before the private constructor
 * stores them. Any missing child aborts with a NullPointerException that names its resource id.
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

public final class PetSelectViewHolderBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView petRegisterChecked;

  @NonNull
  public final ImageView petRegisterPetIcon;

  @NonNull
  public final TextView petRegisterPetKindName;

  /**
   * Found by a child lookup, so unlike the add row's area field this is a descendant of the root,
   * not the root.
   */
  @NonNull
  public final ConstraintLayout petSelectLayout;

  private PetSelectViewHolderBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView petRegisterChecked, @NonNull ImageView petRegisterPetIcon,
      @NonNull TextView petRegisterPetKindName, @NonNull ConstraintLayout petSelectLayout) {
    this.rootView = rootView;
    this.petRegisterChecked = petRegisterChecked;
    this.petRegisterPetIcon = petRegisterPetIcon;
    this.petRegisterPetKindName = petRegisterPetKindName;
    this.petSelectLayout = petSelectLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PetSelectViewHolderBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the inflated root's layout params are not derived from any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PetSelectViewHolderBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Attaching is never left to the inflater. When attachToParent is true, parent must be
    // non-null for the addView below.
    View root = inflater.inflate(LayoutRes.taxi_pet_select_view_holder, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PetSelectViewHolderBinding bind(@NonNull View rootView) {
    // The id of each lookup is kept so that a missing child can be reported by name.
    int id;
    missingId: {
      // The lookup order decides which id the error names when several children are missing. With
      // both the check image and the icon absent, only pet_register_checked is reported.
      id = ViewIds.pet_register_checked;
      ImageView petRegisterChecked = ViewBindings.findChildViewById(rootView, id);
      if (petRegisterChecked == null) {
        break missingId;
      }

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

      id = ViewIds.pet_select_layout;
      ConstraintLayout petSelectLayout = ViewBindings.findChildViewById(rootView, id);
      if (petSelectLayout == null) {
        break missingId;
      }

      // The root is cast only after every child is found, so it must be a ConstraintLayout or this
      // line throws ClassCastException.
      return new PetSelectViewHolderBinding((ConstraintLayout) rootView, petRegisterChecked,
          petRegisterPetIcon, petRegisterPetKindName, petSelectLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
