/*
 * Binds the numeric keypad, whose LinearLayoutCompat root holds ten digit TextViews, a cancel
 * TextView and a delete LinearLayout. inflate builds the view tree and defers to bind, and
 * Card2.bind also calls bind directly on the keypad it finds inside its own layout. bind resolves
 * the twelve children in a fixed order: button0 through button9, then cancel, then delete. It
 * stops at the first absent child and throws a NullPointerException with that child's resource
 * name. Callers get either a binding with every key present or an exception, never a partial
 * result.
 */
package app.databinding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class CardDetail implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final TextView button0;

  @NonNull
  public final TextView button1;

  @NonNull
  public final TextView button2;

  @NonNull
  public final TextView button3;

  @NonNull
  public final TextView button4;

  @NonNull
  public final TextView button5;

  @NonNull
  public final TextView button6;

  @NonNull
  public final TextView button7;

  @NonNull
  public final TextView button8;

  @NonNull
  public final TextView button9;

  @NonNull
  public final TextView buttonCancel;

  /**
   * Delete is a LinearLayout, not a TextView like the other keys, so code that styles or reads
   * text from every key must handle it separately.
   */
  @NonNull
  public final LinearLayout buttonDelete;

  private CardDetail(@NonNull LinearLayoutCompat rootView, @NonNull TextView button0,
      @NonNull TextView button1, @NonNull TextView button2, @NonNull TextView button3,
      @NonNull TextView button4, @NonNull TextView button5, @NonNull TextView button6,
      @NonNull TextView button7, @NonNull TextView button8, @NonNull TextView button9,
      @NonNull TextView buttonCancel, @NonNull LinearLayout buttonDelete) {
    this.rootView = rootView;
    this.button0 = button0;
    this.button1 = button1;
    this.button2 = button2;
    this.button3 = button3;
    this.button4 = button4;
    this.button5 = button5;
    this.button6 = button6;
    this.button7 = button7;
    this.button8 = button8;
    this.button9 = button9;
    this.buttonCancel = buttonCancel;
    this.buttonDelete = buttonDelete;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static CardDetail inflate(@NonNull LayoutInflater inflater) {
    // Same as passing a null parent and false: the root has no container layout params and stays
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CardDetail inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // parent is used only for layout params here. The attach is the addView below, which needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(app.resources.Layouts.home_number_input_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CardDetail bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // The order of these checks decides which id is reported when several are missing: if
      // button3 and button_delete are both absent, only button3 is named.
      id = app.resources.Ids.button0;
      TextView button0 = ViewBindings.findChildViewById(rootView, id);
      if (button0 == null) {
        break missingId;
      }

      id = app.resources.Ids.button1;
      TextView button1 = ViewBindings.findChildViewById(rootView, id);
      if (button1 == null) {
        break missingId;
      }

      id = app.resources.Ids.button2;
      TextView button2 = ViewBindings.findChildViewById(rootView, id);
      if (button2 == null) {
        break missingId;
      }

      id = app.resources.Ids.button3;
      TextView button3 = ViewBindings.findChildViewById(rootView, id);
      if (button3 == null) {
        break missingId;
      }

      id = app.resources.Ids.button4;
      TextView button4 = ViewBindings.findChildViewById(rootView, id);
      if (button4 == null) {
        break missingId;
      }

      id = app.resources.Ids.button5;
      TextView button5 = ViewBindings.findChildViewById(rootView, id);
      if (button5 == null) {
        break missingId;
      }

      id = app.resources.Ids.button6;
      TextView button6 = ViewBindings.findChildViewById(rootView, id);
      if (button6 == null) {
        break missingId;
      }

      id = app.resources.Ids.button7;
      TextView button7 = ViewBindings.findChildViewById(rootView, id);
      if (button7 == null) {
        break missingId;
      }

      id = app.resources.Ids.button8;
      TextView button8 = ViewBindings.findChildViewById(rootView, id);
      if (button8 == null) {
        break missingId;
      }

      id = app.resources.Ids.button9;
      TextView button9 = ViewBindings.findChildViewById(rootView, id);
      if (button9 == null) {
        break missingId;
      }

      id = app.resources.Ids.button_cancel;
      TextView buttonCancel = ViewBindings.findChildViewById(rootView, id);
      if (buttonCancel == null) {
        break missingId;
      }

      id = app.resources.Ids.button_delete;
      // Typed as LinearLayout, so if the view with this id is another class, the assignment throws
      // ClassCastException rather than the missing-view error.
      LinearLayout buttonDelete = ViewBindings.findChildViewById(rootView, id);
      if (buttonDelete == null) {
        break missingId;
      }

      // The root cast runs last, so a wrong root type is reported only once all twelve children
      // have been found.
      return new CardDetail((LinearLayoutCompat) rootView, button0, button1, button2, button3,
          button4, button5, button6, button7, button8, button9, buttonCancel, buttonDelete);
    }
    // getResourceName turns the numeric id into a readable name of the form package:id/entry. It
    // throws Resources.NotFoundException if the id is unknown to the resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
