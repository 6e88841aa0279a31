/*
 * Wraps a layout with a ConstraintLayout root, exposed again as container, and four children: an
 * image view and three text views. The inflate overloads create the tree and pass it to bind. bind
 * casts the root first, then resolves the four children in order and throws naming the first one
 * missing.
 */
package app.databinding4;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.resources4.LayoutIds;
import app.resources4.ViewIds;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class PaymentInfoBinding implements ViewBinding {

  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Same object as rootView; bind passes the one cast root for both.
   */
  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final ImageView ivCard;

  @NonNull
  public final TextView point;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView tvCard;

  /**
   * Private, so instances come only from bind, after every lookup has returned a non-null view.
   */
  private PaymentInfoBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout container, @NonNull ImageView ivCard, @NonNull TextView point,
      @NonNull TextView title, @NonNull TextView tvCard) {
    this.rootView = rootView;
    this.container = container;
    this.ivCard = ivCard;
    this.point = point;
    this.title = title;
    this.tvCard = tvCard;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PaymentInfoBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent, so the inflated root stays detached and gets no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PaymentInfoBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so parent only provides layout params; parent must be non-null when
    // attachToParent is true because addView is called on it.
    View root = inflater.inflate(LayoutIds.item_operation_payment_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PaymentInfoBinding bind(@NonNull View rootView) {
    // The cast runs before the lookups, so a root of another type fails with ClassCastException
    // before any missing-view check.
    ConstraintLayout container = (ConstraintLayout) rootView;
    int id;
    missingId: {
      // Lookup order decides which id the error names when several are missing; iv_card is
      // reported first.
      id = ViewIds.iv_card;
      ImageView ivCard = ViewBindings.findChildViewById(rootView, id);
      if (ivCard == null) {
        break missingId;
      }

      id = ViewIds.point;
      TextView point = ViewBindings.findChildViewById(rootView, id);
      if (point == null) {
        break missingId;
      }

      id = ViewIds.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = ViewIds.tv_card;
      TextView tvCard = ViewBindings.findChildViewById(rootView, id);
      if (tvCard == null) {
        break missingId;
      }

      return new PaymentInfoBinding((ConstraintLayout) rootView, container, ivCard, point, title,
          tvCard);
    }
    // getResourceName turns the failed id into its "package:id/name" form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
