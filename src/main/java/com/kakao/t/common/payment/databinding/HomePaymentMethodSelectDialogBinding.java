/*
 * Provides typed access to the views of the payment method select dialog. inflate builds the view
 * tree and passes it to bind. bind looks up the add-card, list and reactivate children by id, in
 * that order. The first one it cannot find stops the lookup, and bind throws a
 * NullPointerException naming that id. vgRoot and getRoot both return the same LinearLayout that
 * was passed in as the root.
 */
package com.kakao.t.common.payment.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.kakao.taxi.R;

/**
 * Binding for the home_payment_method_select_dialog layout: the method list, the add-card and the
 * reactivate-KakaoPay actions.
 */
public final class HomePaymentMethodSelectDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView addCard;

  @NonNull
  public final RecyclerView list;

  @NonNull
  public final TextView reactivate;

  /** The same object as the root. */
  @NonNull
  public final LinearLayout vgRoot;

  /**
   * Private, so instances come only from bind, which has already checked each child.
   */
  private HomePaymentMethodSelectDialogBinding(@NonNull LinearLayout rootView,
      @NonNull TextView addCard, @NonNull RecyclerView list, @NonNull TextView reactivate) {
    this.rootView = rootView;
    this.addCard = addCard;
    this.list = list;
    this.reactivate = reactivate;
    this.vgRoot = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HomePaymentMethodSelectDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root's layout_ attributes are not applied against any
    // parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HomePaymentMethodSelectDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching and adds the root afterwards; the parent is still used to build
    // the root's layout params. attachToParent set to true needs a non-null parent.
    View root = inflater.inflate(R.layout.home_payment_method_select_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HomePaymentMethodSelectDialogBinding bind(@NonNull View rootView) {
    // id holds the id of the last lookup, so after a break it names the view that was missing.
    int id;
    // A labeled block: each break skips the return and goes straight to the throw below.
    missingId: {
      id = R.id.add_card;
      TextView addCard = ViewBindings.findChildViewById(rootView, id);
      if (addCard == null) {
        break missingId;
      }

      id = R.id.list;
      RecyclerView list = ViewBindings.findChildViewById(rootView, id);
      if (list == null) {
        break missingId;
      }

      id = R.id.reactivate;
      TextView reactivate = ViewBindings.findChildViewById(rootView, id);
      if (reactivate == null) {
        break missingId;
      }

      // The root must be a LinearLayout, otherwise this cast throws a ClassCastException.
      return new HomePaymentMethodSelectDialogBinding((LinearLayout) rootView, addCard, list,
          reactivate);
    }
    // getResourceName gives the full "package:type/name" form of the missing id for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
