/*
 * Gives typed access to the views of one inflated taxi_payment_item layout: a LinearLayout root,
 * eight text views and three LinearLayout boxes. The two inflate overloads inflate the layout
 * detached and pass it to bind. bind can also be called on a view that was already inflated. bind
 * looks up all eleven children in a fixed order and stops at the first one not found, throwing
 * with its resource name; otherwise it passes them all to the private constructor.
 */
package com.kakao.taxi.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.kakao.taxi.R;

/**
 * Binding of taxi_payment_item: one paid charge row of a past taxi call.
 */
public final class TaxiPaymentItemBinding implements ViewBinding {
  /**
   * Held apart from the eleven children and returned by getRoot; its type matches the cast in
   * bind.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Set once by the constructor. The binding keeps these references and does no further lookups,
   * so a view replaced in the tree later is not reflected here.
   */
  @NonNull
  public final TextView commissionTitleTextview;

  @NonNull
  public final TextView commissionTextview;

  @NonNull
  public final TextView commissionDiscountTextview;

  @NonNull
  public final TextView commissionTpointTextview;

  @NonNull
  public final TextView commissionTotalTextview;

  @NonNull
  public final TextView commissionMethodTextview;

  @NonNull
  public final TextView commissionDateTextview;

  @NonNull
  public final TextView cancelDetailBizTextview;

  @NonNull
  public final LinearLayout commissionDiscountBox;

  @NonNull
  public final LinearLayout commissionTpointBox;

  @NonNull
  public final LinearLayout cancelDetailBizBox;

  /**
   * Private: bind is its only caller, so no field can hold null.
   */
  private TaxiPaymentItemBinding(@NonNull LinearLayout rootView, @NonNull TextView commissionTitleTextview, @NonNull TextView commissionTextview, @NonNull TextView commissionDiscountTextview, @NonNull TextView commissionTpointTextview, @NonNull TextView commissionTotalTextview, @NonNull TextView commissionMethodTextview, @NonNull TextView commissionDateTextview, @NonNull TextView cancelDetailBizTextview, @NonNull LinearLayout commissionDiscountBox, @NonNull LinearLayout commissionTpointBox, @NonNull LinearLayout cancelDetailBizBox) {
    this.rootView = rootView;
    this.commissionTitleTextview = commissionTitleTextview;
    this.commissionTextview = commissionTextview;
    this.commissionDiscountTextview = commissionDiscountTextview;
    this.commissionTpointTextview = commissionTpointTextview;
    this.commissionTotalTextview = commissionTotalTextview;
    this.commissionMethodTextview = commissionMethodTextview;
    this.commissionDateTextview = commissionDateTextview;
    this.cancelDetailBizTextview = cancelDetailBizTextview;
    this.commissionDiscountBox = commissionDiscountBox;
    this.commissionTpointBox = commissionTpointBox;
    this.cancelDetailBizBox = cancelDetailBizBox;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TaxiPaymentItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflate(inflater, null, false): the row stays detached and gets no layout params
    // from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TaxiPaymentItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The third argument is always false because the inflater would otherwise return the parent,
    // not the row. Attaching, if asked for, happens on the next lines, so bind always receives the
    // inflated root itself.
    View root = inflater.inflate(R.layout.taxi_payment_item, parent, false);
    if (attachToParent) {
      // Needs a non-null parent when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TaxiPaymentItemBinding bind(@NonNull View rootView) {
    // Looks up every child view; the first one missing is reported by its ID.
    int id;
    // If any lookup comes back null, the break jumps past the return to the throw below, with id
    // still holding that lookup's ID.
    missingId: {
      // Lookups run in field order and only the first unfound ID reaches the message; later IDs
      // are not searched.
      id = R.id.commission_title_textview;
      TextView commissionTitleTextview = ViewBindings.findChildViewById(rootView, id);
      if (commissionTitleTextview == null) {
        break missingId;
      }

      id = R.id.commission_textview;
      TextView commissionTextview = ViewBindings.findChildViewById(rootView, id);
      if (commissionTextview == null) {
        break missingId;
      }

      id = R.id.commission_discount_textview;
      TextView commissionDiscountTextview = ViewBindings.findChildViewById(rootView, id);
      if (commissionDiscountTextview == null) {
        break missingId;
      }

      id = R.id.commission_tpoint_textview;
      TextView commissionTpointTextview = ViewBindings.findChildViewById(rootView, id);
      if (commissionTpointTextview == null) {
        break missingId;
      }

      id = R.id.commission_total_textview;
      TextView commissionTotalTextview = ViewBindings.findChildViewById(rootView, id);
      if (commissionTotalTextview == null) {
        break missingId;
      }

      id = R.id.commission_method_textview;
      TextView commissionMethodTextview = ViewBindings.findChildViewById(rootView, id);
      if (commissionMethodTextview == null) {
        break missingId;
      }

      id = R.id.commission_date_textview;
      TextView commissionDateTextview = ViewBindings.findChildViewById(rootView, id);
      if (commissionDateTextview == null) {
        break missingId;
      }

      id = R.id.cancel_detail_biz_textview;
      TextView cancelDetailBizTextview = ViewBindings.findChildViewById(rootView, id);
      if (cancelDetailBizTextview == null) {
        break missingId;
      }

      // Boxes are searched after all text views, so a layout lacking both
      // cancel_detail_biz_textview and commission_discount_box reports the text view.
      id = R.id.commission_discount_box;
      LinearLayout commissionDiscountBox = ViewBindings.findChildViewById(rootView, id);
      if (commissionDiscountBox == null) {
        break missingId;
      }

      id = R.id.commission_tpoint_box;
      LinearLayout commissionTpointBox = ViewBindings.findChildViewById(rootView, id);
      if (commissionTpointBox == null) {
        break missingId;
      }

      id = R.id.cancel_detail_biz_box;
      LinearLayout cancelDetailBizBox = ViewBindings.findChildViewById(rootView, id);
      if (cancelDetailBizBox == null) {
        break missingId;
      }

      // The cast needs the inflated root to be a LinearLayout; any other root type throws
      // ClassCastException even when every child was found.
      return new TaxiPaymentItemBinding((LinearLayout) rootView, commissionTitleTextview, commissionTextview, commissionDiscountTextview, commissionTpointTextview, commissionTotalTextview, commissionMethodTextview, commissionDateTextview, cancelDetailBizTextview, commissionDiscountBox, commissionTpointBox, cancelDetailBizBox);
    }
    // Converts the numeric ID into its package:id/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // An absent view fails here at bind time rather than later, at first use of its field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
