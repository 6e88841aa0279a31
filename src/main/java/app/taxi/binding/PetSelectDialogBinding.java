/*
 * Turns the pet-select dialog's view tree into one object with non-null references to its title
 * area, pet list, count text, spacer and delete, negative and positive buttons. inflate creates
 * the tree from its layout resource, optionally attaches it, and delegates to bind. bind looks up
 * ten children in a fixed order and reaches the private constructor only after all ten are found.
 * A caller therefore gets either every field set or an exception.
 */
package app.taxi.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources3.LayoutRes;
import app.resources3.ViewIds;

public final class PetSelectDialogBinding implements ViewBinding {
  /**
   * Returned by getRoot. bind obtains it by casting the view it was given, so that view must be a
   * ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout petSelectButtonArea;

  @NonNull
  public final Space petSelectButtonSpace;

  @NonNull
  public final TextView petSelectCountTextview;

  @NonNull
  public final Button petSelectDeleteButton;

  @NonNull
  public final TextView petSelectMyPetTitle;

  @NonNull
  public final Button petSelectNegativeButton;

  /**
   * Only located here; the binding sets no adapter or layout manager on the list.
   */
  @NonNull
  public final RecyclerView petSelectPetsList;

  @NonNull
  public final Button petSelectPositiveButton;

  @NonNull
  public final TextView petSelectTitle;

  @NonNull
  public final ConstraintLayout petSelectTitleArea;

  private PetSelectDialogBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout petSelectButtonArea, @NonNull Space petSelectButtonSpace,
      @NonNull TextView petSelectCountTextview, @NonNull Button petSelectDeleteButton,
      @NonNull TextView petSelectMyPetTitle, @NonNull Button petSelectNegativeButton,
      @NonNull RecyclerView petSelectPetsList, @NonNull Button petSelectPositiveButton,
      @NonNull TextView petSelectTitle, @NonNull ConstraintLayout petSelectTitleArea) {
    this.rootView = rootView;
    this.petSelectButtonArea = petSelectButtonArea;
    this.petSelectButtonSpace = petSelectButtonSpace;
    this.petSelectCountTextview = petSelectCountTextview;
    this.petSelectDeleteButton = petSelectDeleteButton;
    this.petSelectMyPetTitle = petSelectMyPetTitle;
    this.petSelectNegativeButton = petSelectNegativeButton;
    this.petSelectPetsList = petSelectPetsList;
    this.petSelectPositiveButton = petSelectPositiveButton;
    this.petSelectTitle = petSelectTitle;
    this.petSelectTitleArea = petSelectTitleArea;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Convenience overload: no parent for layout params, and nothing is attached.
   */
  @NonNull
  public static PetSelectDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PetSelectDialogBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches by itself. A parent, if passed, is used for layout params, and the
    // explicit addView that follows needs it non-null whenever attachToParent is true.
    View root = inflater.inflate(LayoutRes.taxi_pet_select_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PetSelectDialogBinding bind(@NonNull View rootView) {
    // The id of each lookup is kept so that a missing child can be reported by name.
    int id;
    // Each lookup stores its id before searching, and a null result breaks out of this labeled
    // block. The block ends in a return, so control only falls past it on a failure.
    missingId: {
      id = ViewIds.pet_select_button_area;
      // findChildViewById searches the descendants of rootView, so every id looked up here must
      // belong to a child, not to the root itself.
      ConstraintLayout petSelectButtonArea = ViewBindings.findChildViewById(rootView, id);
      if (petSelectButtonArea == null) {
        break missingId;
      }

      id = ViewIds.pet_select_button_space;
      Space petSelectButtonSpace = ViewBindings.findChildViewById(rootView, id);
      if (petSelectButtonSpace == null) {
        break missingId;
      }

      id = ViewIds.pet_select_count_textview;
      TextView petSelectCountTextview = ViewBindings.findChildViewById(rootView, id);
      if (petSelectCountTextview == null) {
        break missingId;
      }

      id = ViewIds.pet_select_delete_button;
      Button petSelectDeleteButton = ViewBindings.findChildViewById(rootView, id);
      if (petSelectDeleteButton == null) {
        break missingId;
      }

      id = ViewIds.pet_select_my_pet_title;
      TextView petSelectMyPetTitle = ViewBindings.findChildViewById(rootView, id);
      if (petSelectMyPetTitle == null) {
        break missingId;
      }

      id = ViewIds.pet_select_negative_button;
      Button petSelectNegativeButton = ViewBindings.findChildViewById(rootView, id);
      if (petSelectNegativeButton == null) {
        break missingId;
      }

      id = ViewIds.pet_select_pets_list;
      RecyclerView petSelectPetsList = ViewBindings.findChildViewById(rootView, id);
      if (petSelectPetsList == null) {
        break missingId;
      }

      id = ViewIds.pet_select_positive_button;
      Button petSelectPositiveButton = ViewBindings.findChildViewById(rootView, id);
      if (petSelectPositiveButton == null) {
        break missingId;
      }

      id = ViewIds.pet_select_title;
      TextView petSelectTitle = ViewBindings.findChildViewById(rootView, id);
      if (petSelectTitle == null) {
        break missingId;
      }

      id = ViewIds.pet_select_title_area;
      ConstraintLayout petSelectTitleArea = ViewBindings.findChildViewById(rootView, id);
      if (petSelectTitleArea == null) {
        break missingId;
      }

      // The root is cast only after all ten lookups succeed. A missing child is therefore reported
      // before a wrong root type would surface as ClassCastException.
      return new PetSelectDialogBinding((ConstraintLayout) rootView, petSelectButtonArea,
          petSelectButtonSpace, petSelectCountTextview, petSelectDeleteButton, petSelectMyPetTitle,
          petSelectNegativeButton, petSelectPetsList, petSelectPositiveButton, petSelectTitle,
          petSelectTitleArea);
    }
    // Example: suppose the button area, space, count text and delete button are present but
    // pet_select_my_pet_title is missing. id was last set to that id, so the message names it, and
    // the remaining five ids are never checked.
    String missingId = rootView.getResources().getResourceName(id);
    // Callers see a NullPointerException whenever the layout lacks a required view, whichever
    // child it is.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
