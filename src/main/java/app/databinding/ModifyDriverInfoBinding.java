/*
 * Binds the twelve child views of the rentcar_fragment_modify_driver_info layout to typed final
 * fields: three ClearEditText fields, a ScrollView, a ConstraintLayout, six TextViews and a
 * Toolbar. inflate creates the tree from that layout and passes it to bind, and bind also accepts
 * an existing tree. Lookups run in alphabetical id order, matching the field order. The first
 * absent id aborts the whole binding with an exception, so a returned instance never has a null
 * field.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.kakao.rentcar.common.presentation.core.widget.ClearEditText;

import app.resources6.RentcarLayoutIds;
import app.resources6.ViewIds;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * rentcar_fragment_modify_driver_info.xml에 대한 뷰 바인딩 클래스입니다.
 */
public final class ModifyDriverInfoBinding implements ViewBinding {
  /**
   * Kept private and returned by getRoot; bind fills it with the root it was given, cast to
   * ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * One of three ClearEditText fields; bind fails with ClassCastException if edit_date_of_birth,
   * edit_name or edit_phone resolves to a view that is not a ClearEditText.
   */
  @NonNull
  public final ClearEditText editDateOfBirth;

  @NonNull
  public final ClearEditText editName;

  @NonNull
  public final ClearEditText editPhone;

  @NonNull
  public final ScrollView scroll;

  /**
   * A second ConstraintLayout besides the root; it is found by its own id, scroll_container, and
   * is independent of rootView.
   */
  @NonNull
  public final ConstraintLayout scrollContainer;

  @NonNull
  public final TextView textDateOfBirth;

  @NonNull
  public final TextView textDateOfBirthValidateMessage;

  @NonNull
  public final TextView textName;

  @NonNull
  public final TextView textPhone;

  @NonNull
  public final TextView textPhoneGuide;

  @NonNull
  public final TextView textPhoneInvalidMessage;

  @NonNull
  public final Toolbar toolbar;

  /**
   * Private; reached only from bind once all twelve lookups have succeeded.
   */
  private ModifyDriverInfoBinding(@NonNull ConstraintLayout rootView,
      @NonNull ClearEditText editDateOfBirth, @NonNull ClearEditText editName,
      @NonNull ClearEditText editPhone, @NonNull ScrollView scroll,
      @NonNull ConstraintLayout scrollContainer, @NonNull TextView textDateOfBirth,
      @NonNull TextView textDateOfBirthValidateMessage, @NonNull TextView textName,
      @NonNull TextView textPhone, @NonNull TextView textPhoneGuide,
      @NonNull TextView textPhoneInvalidMessage, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.editDateOfBirth = editDateOfBirth;
    this.editName = editName;
    this.editPhone = editPhone;
    this.scroll = scroll;
    this.scrollContainer = scrollContainer;
    this.textDateOfBirth = textDateOfBirth;
    this.textDateOfBirthValidateMessage = textDateOfBirthValidateMessage;
    this.textName = textName;
    this.textPhone = textPhone;
    this.textPhoneGuide = textPhoneGuide;
    this.textPhoneInvalidMessage = textPhoneInvalidMessage;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Convenience form with no parent: the root is not attached and gets no container layout
   * parameters.
   */
  @NonNull
  public static ModifyDriverInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The layout is always inflated with attach false. addView does the attaching, and it needs a
   * non-null parent when attachToParent is true.
   */
  @NonNull
  public static ModifyDriverInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(RentcarLayoutIds.rentcar_fragment_modify_driver_info, parent,
        false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ModifyDriverInfoBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing id is reported.
    int id;
    // Every failed lookup breaks to the throw after this block, carrying the current id. A full
    // pass exits only through the return, so the throw cannot run after success.
    missingId: {
      id = ViewIds.edit_date_of_birth;
      ClearEditText editDateOfBirth = ViewBindings.findChildViewById(rootView, id);
      if (editDateOfBirth == null) {
        break missingId;
      }

      id = ViewIds.edit_name;
      ClearEditText editName = ViewBindings.findChildViewById(rootView, id);
      if (editName == null) {
        break missingId;
      }

      id = ViewIds.edit_phone;
      ClearEditText editPhone = ViewBindings.findChildViewById(rootView, id);
      if (editPhone == null) {
        break missingId;
      }

      id = ViewIds.scroll;
      ScrollView scroll = ViewBindings.findChildViewById(rootView, id);
      if (scroll == null) {
        break missingId;
      }

      id = ViewIds.scroll_container;
      ConstraintLayout scrollContainer = ViewBindings.findChildViewById(rootView, id);
      if (scrollContainer == null) {
        break missingId;
      }

      id = ViewIds.text_date_of_birth;
      TextView textDateOfBirth = ViewBindings.findChildViewById(rootView, id);
      if (textDateOfBirth == null) {
        break missingId;
      }

      id = ViewIds.text_date_of_birth_validate_message;
      TextView textDateOfBirthValidateMessage = ViewBindings.findChildViewById(rootView, id);
      if (textDateOfBirthValidateMessage == null) {
        break missingId;
      }

      id = ViewIds.text_name;
      TextView textName = ViewBindings.findChildViewById(rootView, id);
      if (textName == null) {
        break missingId;
      }

      id = ViewIds.text_phone;
      TextView textPhone = ViewBindings.findChildViewById(rootView, id);
      if (textPhone == null) {
        break missingId;
      }

      id = ViewIds.text_phone_guide;
      TextView textPhoneGuide = ViewBindings.findChildViewById(rootView, id);
      if (textPhoneGuide == null) {
        break missingId;
      }

      // text_phone_invalid_message is also bound by DriverPhoneBinding; the shared ViewIds
      // constant resolves under whichever root bind is given.
      id = ViewIds.text_phone_invalid_message;
      TextView textPhoneInvalidMessage = ViewBindings.findChildViewById(rootView, id);
      if (textPhoneInvalidMessage == null) {
        break missingId;
      }

      id = ViewIds.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      return new ModifyDriverInfoBinding((ConstraintLayout) rootView, editDateOfBirth, editName,
          editPhone, scroll, scrollContainer, textDateOfBirth, textDateOfBirthValidateMessage,
          textName, textPhone, textPhoneGuide, textPhoneInvalidMessage, toolbar);
    }
    // id names the first absent view in lookup order. For example, when every view except toolbar
    // exists, all eleven earlier checks pass and the message reports toolbar.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
