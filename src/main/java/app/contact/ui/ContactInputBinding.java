/*
 * Binds the layout_contact_input form to a holder with typed fields for its title, subtitle, text
 * input, two buttons and an agreement checker. Inflation and binding work the same way as in the
 * other bindings here: inflate always creates the views detached, attaches them to the parent only
 * if asked, and then calls bind. bind resolves each child by id in a fixed order and stops at the
 * first one that is missing. The agreement checker is not kept as a raw view but as its own
 * AgreementCheckBinding, so callers reach its parts through that nested object.
 */
package app.contact.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import agreement.ui.AgreementCheckBinding;
import app.prilenia.Id;
import app.prilenia.Layout2;

public final class ContactInputBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AgreementCheckBinding agreementChecker;

  @NonNull
  public final Button cancel;

  @NonNull
  public final Button confirm;

  @NonNull
  public final TextInputEditText contactInputEdittext;

  @NonNull
  public final TextInputLayout contactInputLayout;

  @NonNull
  public final TextView contactInputText;

  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final TextView subtitle;

  @NonNull
  public final TextView title;

  private ContactInputBinding(@NonNull ConstraintLayout rootView,
      @NonNull AgreementCheckBinding agreementChecker, @NonNull Button cancel,
      @NonNull Button confirm, @NonNull TextInputEditText contactInputEdittext,
      @NonNull TextInputLayout contactInputLayout, @NonNull TextView contactInputText,
      @NonNull ConstraintLayout container, @NonNull TextView subtitle, @NonNull TextView title) {
    this.rootView = rootView;
    this.agreementChecker = agreementChecker;
    this.cancel = cancel;
    this.confirm = confirm;
    this.contactInputEdittext = contactInputEdittext;
    this.contactInputLayout = contactInputLayout;
    this.contactInputText = contactInputText;
    this.container = container;
    this.subtitle = subtitle;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ContactInputBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContactInputBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the returned view the inflated root; attaching to a null parent with
    // attachToParent true throws at addView.
    View root = inflater.inflate(Layout2.layout_contact_input, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContactInputBinding bind(@NonNull View rootView) {
    // id tracks the view being looked up so a missing one can be reported.
    int id;
    // Each failed lookup breaks out with id still set to that view, so the message names the first
    // gap; for example, with cancel found but confirm missing, id is Id.confirm when the exception
    // is built.
    missingId: {
      id = Id.agreement_checker;
      View agreementChecker = ViewBindings.findChildViewById(rootView, id);
      if (agreementChecker == null) {
        break missingId;
      }
      // The found view is wrapped in its own binding here, so a missing child inside the checker
      // fails in that nested bind instead of in this block.
      AgreementCheckBinding binding_agreementChecker = AgreementCheckBinding.bind(agreementChecker);

      id = Id.cancel;
      Button cancel = ViewBindings.findChildViewById(rootView, id);
      if (cancel == null) {
        break missingId;
      }

      id = Id.confirm;
      Button confirm = ViewBindings.findChildViewById(rootView, id);
      if (confirm == null) {
        break missingId;
      }

      id = Id.contact_input_edittext;
      TextInputEditText contactInputEdittext = ViewBindings.findChildViewById(rootView, id);
      if (contactInputEdittext == null) {
        break missingId;
      }

      id = Id.contact_input_layout;
      TextInputLayout contactInputLayout = ViewBindings.findChildViewById(rootView, id);
      if (contactInputLayout == null) {
        break missingId;
      }

      id = Id.contact_input_text;
      TextView contactInputText = ViewBindings.findChildViewById(rootView, id);
      if (contactInputText == null) {
        break missingId;
      }

      // container is the root itself, cast rather than looked up, so it can never be missing and
      // is the same object as rootView.
      ConstraintLayout container = (ConstraintLayout) rootView;

      id = Id.subtitle;
      TextView subtitle = ViewBindings.findChildViewById(rootView, id);
      if (subtitle == null) {
        break missingId;
      }

      id = Id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The same cast is applied twice, so the root must be a ConstraintLayout or a
      // ClassCastException is thrown before any field is set.
      return new ContactInputBinding((ConstraintLayout) rootView, binding_agreementChecker, cancel,
          confirm, contactInputEdittext, contactInputLayout, contactInputText, container, subtitle,
          title);
    }
    // getResourceName turns the numeric id into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
