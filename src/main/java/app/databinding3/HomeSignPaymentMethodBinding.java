/*
 * Binds a layout rooted in a LinearLayout to fourteen child views: eleven text views, two buttons
 * and one ConstraintLayout Group. inflate creates the root without attaching it, optionally adds
 * it to the parent, and passes it to bind. bind resolves the fourteen IDs one at a time in a fixed
 * order. The first absent ID ends the lookup and is reported by its resource name; only when all
 * are found is the private constructor called, so a binding never holds a null view.
 */
package app.databinding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Group;

import app.res2.LayoutIds;
import app.res2.ViewIds;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class HomeSignPaymentMethodBinding implements ViewBinding {
  @NonNull
  private final LinearLayout root;

  @NonNull
  public final TextView bullet1;

  @NonNull
  public final TextView bullet2;

  @NonNull
  public final TextView bullet3;

  @NonNull
  public final TextView cardRegisterSuccess;

  @NonNull
  public final Button later;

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
   * A ConstraintLayout Group: setting its visibility applies to every view it references in the
   * layout, so those views can be shown or hidden together.
   */
  @NonNull
  public final Group messages;

  /**
   * Unlike later and submit, register is exposed only as a TextView.
   */
  @NonNull
  public final TextView register;

  @NonNull
  public final Button submit;

  @NonNull
  public final TextView title;

  /**
   * Private, so only bind calls this; arguments are matched by position, so any reorder of these
   * parameters needs the same reorder in the call in bind.
   */
  private HomeSignPaymentMethodBinding(@NonNull LinearLayout root, @NonNull TextView bullet1,
      @NonNull TextView bullet2, @NonNull TextView bullet3, @NonNull TextView cardRegisterSuccess,
      @NonNull Button later, @NonNull TextView message, @NonNull TextView message1,
      @NonNull TextView message2, @NonNull TextView message3, @NonNull TextView messageHead,
      @NonNull Group messages, @NonNull TextView register, @NonNull Button submit,
      @NonNull TextView title) {
    this.root = root;
    this.bullet1 = bullet1;
    this.bullet2 = bullet2;
    this.bullet3 = bullet3;
    this.cardRegisterSuccess = cardRegisterSuccess;
    this.later = later;
    this.message = message;
    this.message1 = message1;
    this.message2 = message2;
    this.message3 = message3;
    this.messageHead = messageHead;
    this.messages = messages;
    this.register = register;
    this.submit = submit;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static HomeSignPaymentMethodBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HomeSignPaymentMethodBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(LayoutIds.home_sign_payment_method, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return HomeSignPaymentMethodBinding.bind(root);
  }

  @NonNull
  public static HomeSignPaymentMethodBinding bind(@NonNull View rootView) {
    int id;
    // id is updated before every lookup so that, after any break, it names the view that was not
    // found; e.g. if bullet1 and bullet2 exist but bullet3 does not, the error reports
    // ViewIds.bullet3 and the remaining lookups never run.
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

      id = ViewIds.later;
      // findChildViewById is generic, so the declared type here decides the cast; a view with this
      // ID that is not a Button throws ClassCastException rather than breaking out.
      Button later = ViewBindings.findChildViewById(rootView, id);
      if (later == null) {
        break missingId;
      }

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

      // The Group is looked up like any other child, so it must carry this ID in the layout or
      // binding fails.
      id = ViewIds.messages;
      Group messages = ViewBindings.findChildViewById(rootView, id);
      if (messages == null) {
        break missingId;
      }

      id = ViewIds.register;
      TextView register = ViewBindings.findChildViewById(rootView, id);
      if (register == null) {
        break missingId;
      }

      id = ViewIds.submit;
      Button submit = ViewBindings.findChildViewById(rootView, id);
      if (submit == null) {
        break missingId;
      }

      id = ViewIds.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The root cast throws ClassCastException if the inflated layout's root is not a
      // LinearLayout.
      return new HomeSignPaymentMethodBinding((LinearLayout) rootView, bullet1, bullet2, bullet3,
          cardRegisterSuccess, later, message, message1, message2, message3, messageHead, messages,
          register, submit, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
