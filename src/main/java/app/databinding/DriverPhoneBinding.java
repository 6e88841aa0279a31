/*
 * Gives callers typed, non-null access to the seven child views of the
 * rentcar_fragment_driver_phone layout and to its root. inflate builds the view tree from that
 * layout and hands it to bind, while bind on its own can wrap a tree that already exists. bind
 * resolves the ids in a fixed order and either returns a fully populated instance or throws.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.kakao.rentcar.common.presentation.core.widget.ClearEditText;

import app.resources6.RentcarLayoutIds;
import app.resources6.ViewIds;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * rentcar_fragment_driver_phone.xml에 대한 뷰 바인딩 클래스입니다.
 */
public final class DriverPhoneBinding implements ViewBinding {
  /**
   * Returned by getRoot; bind casts its argument to ConstraintLayout, so a root of any other type
   * fails with ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout buttonContainer;

  @NonNull
  public final Button buttonNext;

  @NonNull
  public final ClearEditText editPhone;

  @NonNull
  public final ScrollView scroll;

  @NonNull
  public final TextView textPhoneInvalidMessage;

  @NonNull
  public final TextView textSubtitle;

  @NonNull
  public final TextView textTitle;

  private DriverPhoneBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout buttonContainer, @NonNull Button buttonNext,
      @NonNull ClearEditText editPhone, @NonNull ScrollView scroll,
      @NonNull TextView textPhoneInvalidMessage, @NonNull TextView textSubtitle,
      @NonNull TextView textTitle) {
    this.rootView = rootView;
    this.buttonContainer = buttonContainer;
    this.buttonNext = buttonNext;
    this.editPhone = editPhone;
    this.scroll = scroll;
    this.textPhoneInvalidMessage = textPhoneInvalidMessage;
    this.textSubtitle = textSubtitle;
    this.textTitle = textTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DriverPhoneBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent goes to LayoutInflater with attach false, so it only supplies layout parameters, and
   * addView does the attaching separately. When attachToParent is true, parent must be non-null
   * because addView is called on it.
   */
  @NonNull
  public static DriverPhoneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(RentcarLayoutIds.rentcar_fragment_driver_phone, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DriverPhoneBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing id is reported.
    int id;
    // Each failed lookup breaks out of this labelled block to the shared throw below, with id
    // still holding the id being resolved; a successful run leaves only through the return.
    missingId: {
      id = ViewIds.button_container;
      // findChildViewById is generic, so the cast to ConstraintLayout happens at this assignment;
      // a view of another type under this id throws ClassCastException instead of reaching the
      // null check.
      ConstraintLayout buttonContainer = ViewBindings.findChildViewById(rootView, id);
      if (buttonContainer == null) {
        break missingId;
      }

      id = ViewIds.button_next;
      Button buttonNext = ViewBindings.findChildViewById(rootView, id);
      if (buttonNext == null) {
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

      id = ViewIds.text_phone_invalid_message;
      TextView textPhoneInvalidMessage = ViewBindings.findChildViewById(rootView, id);
      if (textPhoneInvalidMessage == null) {
        break missingId;
      }

      id = ViewIds.text_subtitle;
      TextView textSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (textSubtitle == null) {
        break missingId;
      }

      id = ViewIds.text_title;
      TextView textTitle = ViewBindings.findChildViewById(rootView, id);
      if (textTitle == null) {
        break missingId;
      }

      return new DriverPhoneBinding((ConstraintLayout) rootView, buttonContainer, buttonNext,
          editPhone, scroll, textPhoneInvalidMessage, textSubtitle, textTitle);
    }
    // getResourceName turns the int id into its full resource name for the message. For example,
    // if button_container is found but button_next is not, id was already set to button_next, so
    // that name is reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
