/*
 * Binds the payment-agreement dialog layout, rooted at a ConstraintLayout, to its terms
 * RecyclerView and its message text view. inflate produces the tree and passes its root to bind.
 * bind finds the two children in that order and throws a NullPointerException naming the first one
 * that is absent.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources6.RentcarLayoutIds;
import app.resources6.ViewIds;

public final class PaymentAgreementBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout root;

  @NonNull
  public final RecyclerView recyclerviewTerms;

  @NonNull
  public final TextView textMessage;

  private PaymentAgreementBinding(@NonNull ConstraintLayout root,
      @NonNull RecyclerView recyclerviewTerms, @NonNull TextView textMessage) {
    this.root = root;
    this.recyclerviewTerms = recyclerviewTerms;
    this.textMessage = textMessage;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static PaymentAgreementBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PaymentAgreementBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached so the layout root is returned. When attaching, parent must be non-null.
    View root = inflater.inflate(RentcarLayoutIds.rentcar_dialog_payment_agreement, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PaymentAgreementBinding bind(@NonNull View rootView) {
    // Holds the current lookup id so the failure path can name the missing view. For example, it
    // reports recyclerview_terms when the list is missing, and text_message is then never checked.
    int id;
    missingId: {
      id = ViewIds.recyclerview_terms;
      RecyclerView recyclerviewTerms = ViewBindings.findChildViewById(rootView, id);
      if (recyclerviewTerms == null) {
        break missingId;
      }

      id = ViewIds.text_message;
      TextView textMessage = ViewBindings.findChildViewById(rootView, id);
      if (textMessage == null) {
        break missingId;
      }

      // The cast requires the root to be a ConstraintLayout.
      return new PaymentAgreementBinding((ConstraintLayout) rootView, recyclerviewTerms,
          textMessage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
