/*
 * Turns an inflated ConstraintLayout tree into typed widget references for pet registration dialog
 * code, so that code needs no lookups of its own. The references cover text views, an edit text,
 * an image button, radio groups, radio buttons, buttons and a Space. inflate loads the layout
 * resource and passes the root to bind. bind resolves every child by ID in a fixed order and calls
 * the private constructor only once all are found, so no field is ever null. The root is cast
 * rather than looked up, and getRoot returns it.
 */
package app.taxi.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources3.LayoutRes;
import app.resources3.ViewIds;

/**
 * ペット登録ダイアログ
 *
 */
public final class PetRegisterDialogBinding implements ViewBinding {
  /**
   * Holds the view given to bind, cast to ConstraintLayout; it is not among the looked-up IDs.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Even a Space, which draws nothing, is required: if the layout drops its ID, bind fails just as
   * it would for a visible widget.
   */
  @NonNull
  public final Space petRegisterButtonSpace;

  @NonNull
  public final ConstraintLayout petRegisterCatDescription;

  @NonNull
  public final TextView petRegisterDuplicationText;

  @NonNull
  public final ConstraintLayout petRegisterKindArea;

  /**
   * petRegisterKindGroup and petRegisterPetKindGroup are separate lookups with separate IDs. This
   * class sets up no link between them or between any group and its radio buttons.
   */
  @NonNull
  public final RadioGroup petRegisterKindGroup;

  @NonNull
  public final TextView petRegisterKindTitle;

  @NonNull
  public final ConstraintLayout petRegisterNameArea;

  @NonNull
  public final ImageButton petRegisterNameClearButton;

  @NonNull
  public final EditText petRegisterNameEdittext;

  @NonNull
  public final TextView petRegisterNameTitle;

  @NonNull
  public final Button petRegisterNegativeButton;

  @NonNull
  public final RadioButton petRegisterPetKindCat;

  @NonNull
  public final RadioButton petRegisterPetKindDog;

  @NonNull
  public final RadioGroup petRegisterPetKindGroup;

  @NonNull
  public final Button petRegisterPositiveButton;

  @NonNull
  public final RadioButton petRegisterSizeLarge;

  @NonNull
  public final RadioButton petRegisterSizeMiddle;

  @NonNull
  public final RadioButton petRegisterSizeSmall;

  @NonNull
  public final TextView petRegisterSubTitle;

  @NonNull
  public final TextView petRegisterTitle;

  @NonNull
  public final ConstraintLayout petRegisterTitleArea;

  /**
   * Private, so only bind builds instances, and only after every argument has been found. Each
   * reference is copied into its field unchanged.
   */
  private PetRegisterDialogBinding(@NonNull ConstraintLayout rootView,
      @NonNull Space petRegisterButtonSpace, @NonNull ConstraintLayout petRegisterCatDescription,
      @NonNull TextView petRegisterDuplicationText, @NonNull ConstraintLayout petRegisterKindArea,
      @NonNull RadioGroup petRegisterKindGroup, @NonNull TextView petRegisterKindTitle,
      @NonNull ConstraintLayout petRegisterNameArea,
      @NonNull ImageButton petRegisterNameClearButton, @NonNull EditText petRegisterNameEdittext,
      @NonNull TextView petRegisterNameTitle, @NonNull Button petRegisterNegativeButton,
      @NonNull RadioButton petRegisterPetKindCat, @NonNull RadioButton petRegisterPetKindDog,
      @NonNull RadioGroup petRegisterPetKindGroup, @NonNull Button petRegisterPositiveButton,
      @NonNull RadioButton petRegisterSizeLarge, @NonNull RadioButton petRegisterSizeMiddle,
      @NonNull RadioButton petRegisterSizeSmall, @NonNull TextView petRegisterSubTitle,
      @NonNull TextView petRegisterTitle, @NonNull ConstraintLayout petRegisterTitleArea) {
    this.rootView = rootView;
    this.petRegisterButtonSpace = petRegisterButtonSpace;
    this.petRegisterCatDescription = petRegisterCatDescription;
    this.petRegisterDuplicationText = petRegisterDuplicationText;
    this.petRegisterKindArea = petRegisterKindArea;
    this.petRegisterKindGroup = petRegisterKindGroup;
    this.petRegisterKindTitle = petRegisterKindTitle;
    this.petRegisterNameArea = petRegisterNameArea;
    this.petRegisterNameClearButton = petRegisterNameClearButton;
    this.petRegisterNameEdittext = petRegisterNameEdittext;
    this.petRegisterNameTitle = petRegisterNameTitle;
    this.petRegisterNegativeButton = petRegisterNegativeButton;
    this.petRegisterPetKindCat = petRegisterPetKindCat;
    this.petRegisterPetKindDog = petRegisterPetKindDog;
    this.petRegisterPetKindGroup = petRegisterPetKindGroup;
    this.petRegisterPositiveButton = petRegisterPositiveButton;
    this.petRegisterSizeLarge = petRegisterSizeLarge;
    this.petRegisterSizeMiddle = petRegisterSizeMiddle;
    this.petRegisterSizeSmall = petRegisterSizeSmall;
    this.petRegisterSubTitle = petRegisterSubTitle;
    this.petRegisterTitle = petRegisterTitle;
    this.petRegisterTitleArea = petRegisterTitleArea;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Narrows the interface's View return type to ConstraintLayout, matching the cast done in
    // bind.
    return rootView;
  }

  @NonNull
  public static PetRegisterDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the dialog root gets no container layout params and is left for
    // the caller to attach.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PetRegisterDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only informs layout params here; attachment is deferred so that the inflated
    // root, not the parent, is returned and passed to bind.
    View root = inflater.inflate(LayoutRes.taxi_pet_register_dialog, parent, false);
    // Passing true with a null parent is not allowed, because addView is called on parent
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PetRegisterDialogBinding bind(@NonNull View rootView) {
    // Looks up every required child view; the first one missing is reported by its ID.
    int id;
    // Any failed lookup breaks out of this labeled block past the return, leaving id at the failed
    // ID for the throw. For example, if pet_register_name_edittext is missing, the eight lookups
    // before it pass and the message names that ID.
    missingId: {
      id = ViewIds.pet_register_button_space;
      // The found view is cast to the declared type on assignment. A view with the right ID but
      // another widget class throws ClassCastException rather than the missing-view error.
      Space petRegisterButtonSpace = ViewBindings.findChildViewById(rootView, id);
      if (petRegisterButtonSpace == null) {
        break missingId;
      }

      id = ViewIds.pet_register_cat_description;
      ConstraintLayout petRegisterCatDescription = ViewBindings.findChildViewById(rootView, id);
      if (petRegisterCatDescription == null) {
        break missingId;
      }

      id = ViewIds.pet_register_duplication_text;
      TextView petRegisterDuplicationText = ViewBindings.findChildViewById(rootView, id);
      if (petRegisterDuplicationText == null) {
        break missingId;
      }

      id = ViewIds.pet_register_kind_area;
      ConstraintLayout petRegisterKindArea = ViewBindings.findChildViewById(rootView, id);
      if (petRegisterKindArea == null) {
        break missingId;
      }

      id = ViewIds.pet_register_kind_group;
      RadioGroup petRegisterKindGroup = ViewBindings.findChildViewById(rootView, id);
      if (petRegisterKindGroup == null) {
        break missingId;
      }

      id = ViewIds.pet_register_kind_title;
      TextView petRegisterKindTitle = ViewBindings.findChildViewById(rootView, id);
      if (petRegisterKindTitle == null) {
        break missingId;
      }

      id = ViewIds.pet_register_name_area;
      ConstraintLayout petRegisterNameArea = ViewBindings.findChildViewById(rootView, id);
      if (petRegisterNameArea == null) {
        break missingId;
      }

      id = ViewIds.pet_register_name_clear_button;
      ImageButton petRegisterNameClearButton = ViewBindings.findChildViewById(rootView, id);
      if (petRegisterNameClearButton == null) {
        break missingId;
      }

      id = ViewIds.pet_register_name_edittext;
      EditText petRegisterNameEdittext = ViewBindings.findChildViewById(rootView, id);
      if (petRegisterNameEdittext == null) {
        break missingId;
      }

      id = ViewIds.pet_register_name_title;
      TextView petRegisterNameTitle = ViewBindings.findChildViewById(rootView, id);
      if (petRegisterNameTitle == null) {
        break missingId;
      }

      id = ViewIds.pet_register_negative_button;
      Button petRegisterNegativeButton = ViewBindings.findChildViewById(rootView, id);
      if (petRegisterNegativeButton == null) {
        break missingId;
      }

      id = ViewIds.pet_register_pet_kind_cat;
      RadioButton petRegisterPetKindCat = ViewBindings.findChildViewById(rootView, id);
      if (petRegisterPetKindCat == null) {
        break missingId;
      }

      id = ViewIds.pet_register_pet_kind_dog;
      RadioButton petRegisterPetKindDog = ViewBindings.findChildViewById(rootView, id);
      if (petRegisterPetKindDog == null) {
        break missingId;
      }

      id = ViewIds.pet_register_pet_kind_group;
      RadioGroup petRegisterPetKindGroup = ViewBindings.findChildViewById(rootView, id);
      if (petRegisterPetKindGroup == null) {
        break missingId;
      }

      id = ViewIds.pet_register_positive_button;
      Button petRegisterPositiveButton = ViewBindings.findChildViewById(rootView, id);
      if (petRegisterPositiveButton == null) {
        break missingId;
      }

      id = ViewIds.pet_register_size_large;
      RadioButton petRegisterSizeLarge = ViewBindings.findChildViewById(rootView, id);
      if (petRegisterSizeLarge == null) {
        break missingId;
      }

      id = ViewIds.pet_register_size_middle;
      RadioButton petRegisterSizeMiddle = ViewBindings.findChildViewById(rootView, id);
      if (petRegisterSizeMiddle == null) {
        break missingId;
      }

      id = ViewIds.pet_register_size_small;
      RadioButton petRegisterSizeSmall = ViewBindings.findChildViewById(rootView, id);
      if (petRegisterSizeSmall == null) {
        break missingId;
      }

      id = ViewIds.pet_register_sub_title;
      TextView petRegisterSubTitle = ViewBindings.findChildViewById(rootView, id);
      if (petRegisterSubTitle == null) {
        break missingId;
      }

      id = ViewIds.pet_register_title;
      TextView petRegisterTitle = ViewBindings.findChildViewById(rootView, id);
      if (petRegisterTitle == null) {
        break missingId;
      }

      id = ViewIds.pet_register_title_area;
      ConstraintLayout petRegisterTitleArea = ViewBindings.findChildViewById(rootView, id);
      if (petRegisterTitleArea == null) {
        break missingId;
      }

      // Runs only when all lookups succeeded. A root that is not a ConstraintLayout throws
      // ClassCastException here, after every child was found.
      return new PetRegisterDialogBinding((ConstraintLayout) rootView, petRegisterButtonSpace,
          petRegisterCatDescription, petRegisterDuplicationText, petRegisterKindArea,
          petRegisterKindGroup, petRegisterKindTitle, petRegisterNameArea,
          petRegisterNameClearButton, petRegisterNameEdittext, petRegisterNameTitle,
          petRegisterNegativeButton, petRegisterPetKindCat, petRegisterPetKindDog,
          petRegisterPetKindGroup, petRegisterPositiveButton, petRegisterSizeLarge,
          petRegisterSizeMiddle, petRegisterSizeSmall, petRegisterSubTitle, petRegisterTitle,
          petRegisterTitleArea);
    }
    // getResourceName gives the package:type/entry name for the message, or throws
    // Resources.NotFoundException if the ID is unknown to the resources.
    String missingId = rootView.getResources().getResourceName(id);
    // The binding is never created in a partial state. Failure shows up here, naming the absent
    // view, rather than as a null field used later.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
