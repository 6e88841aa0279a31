/*
 * Gives typed access to the driver date-of-birth form: a title, a ClearEditText for the date, an
 * example text and a validation message. It also covers a rental-condition container with its
 * condition texts, a find-available-car text, and a next button with a button container. Both
 * inflate overloads end in bind, which looks up ten required children one by one in a fixed order.
 * The first child not found stops the lookup and is named in a NullPointerException, so a returned
 * holder has every field set.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.kakao.rentcar.common.presentation.core.widget.ClearEditText;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources6.RentcarLayoutIds;
import app.resources6.ViewIds;

public final class FragmentDriverDateOfBirthBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed as ConstraintLayout, so the view under button_container must be one or the assignment in
   * bind fails.
   */
  @NonNull
  public final ConstraintLayout buttonContainer;

  @NonNull
  public final Button buttonNext;

  @NonNull
  public final ConstraintLayout containerRentalCondition;

  /**
   * Custom text field type; the view under edit_date_of_birth must be of this type or the
   * assignment in bind fails.
   */
  @NonNull
  public final ClearEditText editDateOfBirth;

  @NonNull
  public final TextView textCondition;

  @NonNull
  public final TextView textConditionDescription;

  @NonNull
  public final TextView textExample;

  @NonNull
  public final TextView textFindAvailableCar;

  @NonNull
  public final TextView textTitle;

  @NonNull
  public final TextView textValidateMessage;

  private FragmentDriverDateOfBirthBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout buttonContainer, @NonNull Button buttonNext,
      @NonNull ConstraintLayout containerRentalCondition,
      @NonNull ClearEditText editDateOfBirth, @NonNull TextView textCondition,
      @NonNull TextView textConditionDescription, @NonNull TextView textExample,
      @NonNull TextView textFindAvailableCar, @NonNull TextView textTitle,
      @NonNull TextView textValidateMessage) {
    this.rootView = rootView;
    this.buttonContainer = buttonContainer;
    this.buttonNext = buttonNext;
    this.containerRentalCondition = containerRentalCondition;
    this.editDateOfBirth = editDateOfBirth;
    this.textCondition = textCondition;
    this.textConditionDescription = textConditionDescription;
    this.textExample = textExample;
    this.textFindAvailableCar = textFindAvailableCar;
    this.textTitle = textTitle;
    this.textValidateMessage = textValidateMessage;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDriverDateOfBirthBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDriverDateOfBirthBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach stays false so the returned view is the layout root; the parent, if any, only
    // provides layout parameters here.
    View root = inflater.inflate(RentcarLayoutIds.rentcar_fragment_driver_date_of_birth, parent, false);
    // With attachToParent true the parent must not be null, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDriverDateOfBirthBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which is reported in the exception.
    int id;
    missingId: {
      id = ViewIds.button_container;
      // Each lookup assigns its id first, so id names the view being searched when the block is
      // left early.
      ConstraintLayout buttonContainer = ViewBindings.findChildViewById(rootView, id);
      if (buttonContainer == null) {
        break missingId;
      }

      id = ViewIds.button_next;
      Button buttonNext = ViewBindings.findChildViewById(rootView, id);
      if (buttonNext == null) {
        break missingId;
      }

      id = ViewIds.container_rental_condition;
      ConstraintLayout containerRentalCondition = ViewBindings.findChildViewById(rootView, id);
      if (containerRentalCondition == null) {
        break missingId;
      }

      id = ViewIds.edit_date_of_birth;
      ClearEditText editDateOfBirth = ViewBindings.findChildViewById(rootView, id);
      if (editDateOfBirth == null) {
        break missingId;
      }

      id = ViewIds.text_condition;
      TextView textCondition = ViewBindings.findChildViewById(rootView, id);
      if (textCondition == null) {
        break missingId;
      }

      id = ViewIds.text_condition_description;
      TextView textConditionDescription = ViewBindings.findChildViewById(rootView, id);
      if (textConditionDescription == null) {
        break missingId;
      }

      id = ViewIds.text_example;
      TextView textExample = ViewBindings.findChildViewById(rootView, id);
      if (textExample == null) {
        break missingId;
      }

      id = ViewIds.text_find_available_car;
      TextView textFindAvailableCar = ViewBindings.findChildViewById(rootView, id);
      if (textFindAvailableCar == null) {
        break missingId;
      }

      id = ViewIds.text_title;
      TextView textTitle = ViewBindings.findChildViewById(rootView, id);
      if (textTitle == null) {
        break missingId;
      }

      id = ViewIds.text_validate_message;
      TextView textValidateMessage = ViewBindings.findChildViewById(rootView, id);
      if (textValidateMessage == null) {
        break missingId;
      }

      // Reached only after all ten lookups succeed; the root must be a ConstraintLayout for the
      // cast to pass.
      return new FragmentDriverDateOfBirthBinding((ConstraintLayout) rootView, buttonContainer,
          buttonNext, containerRentalCondition, editDateOfBirth, textCondition,
          textConditionDescription, textExample, textFindAvailableCar, textTitle,
          textValidateMessage);
    }
    // getResourceName turns the numeric id into a readable name of the form package:type/entry.
    // For example, if text_example is missing, the six lookups before it succeed and it is the one
    // reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
