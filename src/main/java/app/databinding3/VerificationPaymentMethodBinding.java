/*
 * Holds the views of the home_verification_payment_method layout: a LinearLayout root with
 * thirteen required children, one of them a ConstraintLayout Group. `inflate` inflates the layout,
 * adds it to the parent only on request and passes it to `bind`; `bind` may also be called on a
 * view inflated elsewhere. `bind` resolves the thirteen ids one by one and throws a
 * NullPointerException naming the first absent one. Otherwise it passes everything to the private
 * constructor, which sets each final field once.
 */
package app.databinding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.res2.LayoutIds;
import app.res2.ViewIds;

public final class VerificationPaymentMethodBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView bullet1;

  @NonNull
  public final TextView bullet2;

  @NonNull
  public final TextView bullet3;

  @NonNull
  public final TextView cardRegisterSuccess;

  @NonNull
  public final Button complete;

  @NonNull
  public final TextView message;

  @NonNull
  public final TextView message1;

  @NonNull
  public final TextView message2;

  @NonNull
  public final TextView message3;

  @NonNull
  public final TextView messageHead;

  /**
   * A Group is a view in its own right, so `bind` requires it under the root just as strictly as
   * the text views.
   */
  @NonNull
  public final Group messages;

  @NonNull
  public final TextView register;

  @NonNull
  public final TextView title;

  private VerificationPaymentMethodBinding(@NonNull LinearLayout rootView,
      @NonNull TextView bullet1, @NonNull TextView bullet2, @NonNull TextView bullet3,
      @NonNull TextView cardRegisterSuccess, @NonNull Button complete, @NonNull TextView message,
      @NonNull TextView message1, @NonNull TextView message2, @NonNull TextView message3,
      @NonNull TextView messageHead, @NonNull Group messages, @NonNull TextView register,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.bullet1 = bullet1;
    this.bullet2 = bullet2;
    this.bullet3 = bullet3;
    this.cardRegisterSuccess = cardRegisterSuccess;
    this.complete = complete;
    this.message = message;
    this.message1 = message1;
    this.message2 = message2;
    this.message3 = message3;
    this.messageHead = messageHead;
    this.messages = messages;
    this.register = register;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VerificationPaymentMethodBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as `inflate(inflater, null, false)`: no parent supplies layout params and nothing is
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VerificationPaymentMethodBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // attach is fixed to false here. A true attachToParent is honoured by `addView` below and
    // needs parent to be non-null.
    View root = inflater.inflate(LayoutIds.home_verification_payment_method, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VerificationPaymentMethodBinding bind(@NonNull View rootView) {
    // On the first missing child view, break out with its id for the error message.
    int id;
    missingId: {
      id = ViewIds.bullet1;
      TextView bullet1 = ViewBindings.findChildViewById(rootView, id);
      if (bullet1 == null) {
        break missingId;
      }

      id = ViewIds.bullet2;
      TextView bullet2 = ViewBindings.findChildViewById(rootView, id);
      if (bullet2 == null) {
        break missingId;
      }

      id = ViewIds.bullet3;
      TextView bullet3 = ViewBindings.findChildViewById(rootView, id);
      if (bullet3 == null) {
        break missingId;
      }

      id = ViewIds.card_register_success;
      TextView cardRegisterSuccess = ViewBindings.findChildViewById(rootView, id);
      if (cardRegisterSuccess == null) {
        break missingId;
      }

      id = ViewIds.complete;
      Button complete = ViewBindings.findChildViewById(rootView, id);
      if (complete == null) {
        break missingId;
      }

      // message and message1 to message3 are four separate ids checked independently, so any one
      // of them missing fails the whole `bind`.
      id = ViewIds.message;
      TextView message = ViewBindings.findChildViewById(rootView, id);
      if (message == null) {
        break missingId;
      }

      id = ViewIds.message1;
      TextView message1 = ViewBindings.findChildViewById(rootView, id);
      if (message1 == null) {
        break missingId;
      }

      id = ViewIds.message2;
      TextView message2 = ViewBindings.findChildViewById(rootView, id);
      if (message2 == null) {
        break missingId;
      }

      id = ViewIds.message3;
      TextView message3 = ViewBindings.findChildViewById(rootView, id);
      if (message3 == null) {
        break missingId;
      }

      id = ViewIds.message_head;
      TextView messageHead = ViewBindings.findChildViewById(rootView, id);
      if (messageHead == null) {
        break missingId;
      }

      id = ViewIds.messages;
      // The generic lookup result is cast to Group at this assignment, so if the messages id sits
      // on a view of another class, this throws ClassCastException instead of the missing-view
      // error.
      Group messages = ViewBindings.findChildViewById(rootView, id);
      if (messages == null) {
        break missingId;
      }

      id = ViewIds.register;
      TextView register = ViewBindings.findChildViewById(rootView, id);
      if (register == null) {
        break missingId;
      }

      id = ViewIds.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // Reached only after all thirteen lookups returned non-null; the LinearLayout cast of the
      // root is the final check.
      return new VerificationPaymentMethodBinding((LinearLayout) rootView, bullet1, bullet2,
          bullet3, cardRegisterSuccess, complete, message, message1, message2, message3, messageHead,
          messages, register, title);
    }
    // id still holds the failing id when the block is left by break. For example, with bullet1 and
    // bullet2 present and bullet3 missing, the message names bullet3, and nothing from
    // card_register_success onward is checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
