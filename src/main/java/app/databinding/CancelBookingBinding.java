/*
 * Binds the cancel-booking dialog layout, whose root is a NestedScrollView, to typed fields for
 * its eight required child views. Callers either use an inflate overload, which inflates the
 * layout and ends in bind, or pass an already inflated root to bind directly. bind looks up each
 * child by id in a fixed order. It throws a NullPointerException naming the first id it cannot
 * find, so a returned instance holds no null view.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources6.RentcarLayoutIds;
import app.resources6.ViewIds;

public final class CancelBookingBinding implements ViewBinding {
  @NonNull
  private final NestedScrollView root;

  @NonNull
  public final TextView buttonCancelPolicy;

  @NonNull
  public final Group groupCancelFee;

  @NonNull
  public final Group groupCancelFeeFree;

  @NonNull
  public final ConstraintLayout layoutCancelFeeInfo;

  @NonNull
  public final TextView textCancelFee;

  @NonNull
  public final TextView textCancelFeeFreeEndDate;

  @NonNull
  public final TextView textCancelFeeTitle;

  @NonNull
  public final TextView textCancelSubMessage;

  private CancelBookingBinding(@NonNull NestedScrollView root, @NonNull TextView buttonCancelPolicy,
      @NonNull Group groupCancelFee, @NonNull Group groupCancelFeeFree,
      @NonNull ConstraintLayout layoutCancelFeeInfo, @NonNull TextView textCancelFee,
      @NonNull TextView textCancelFeeFreeEndDate, @NonNull TextView textCancelFeeTitle,
      @NonNull TextView textCancelSubMessage) {
    this.root = root;
    this.buttonCancelPolicy = buttonCancelPolicy;
    this.groupCancelFee = groupCancelFee;
    this.groupCancelFeeFree = groupCancelFeeFree;
    this.layoutCancelFeeInfo = layoutCancelFeeInfo;
    this.textCancelFee = textCancelFee;
    this.textCancelFeeFreeEndDate = textCancelFeeFreeEndDate;
    this.textCancelFeeTitle = textCancelFeeTitle;
    this.textCancelSubMessage = textCancelSubMessage;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return root;
  }

  @NonNull
  public static CancelBookingBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and stays
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CancelBookingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the inflater returns the layout root itself rather than the parent.
    // The parent is still passed so that its LayoutParams are generated for the root.
    View root = inflater.inflate(RentcarLayoutIds.rentcar_dialog_postbooking_cancel_booking, parent, false);
    if (attachToParent) {
      // Precondition: parent must be non-null whenever attachToParent is true, or this call
      // throws.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CancelBookingBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup in progress. Each failed lookup breaks out with it still set,
    // which is how the error message below knows which view was missing.
    int id;
    missingId: {
      id = ViewIds.button_cancel_policy;
      // findChildViewById searches the descendants of rootView and returns null when none has this
      // id.
      TextView buttonCancelPolicy = ViewBindings.findChildViewById(rootView, id);
      if (buttonCancelPolicy == null) {
        break missingId;
      }

      id = ViewIds.group_cancel_fee;
      Group groupCancelFee = ViewBindings.findChildViewById(rootView, id);
      if (groupCancelFee == null) {
        break missingId;
      }

      id = ViewIds.group_cancel_fee_free;
      Group groupCancelFeeFree = ViewBindings.findChildViewById(rootView, id);
      if (groupCancelFeeFree == null) {
        break missingId;
      }

      id = ViewIds.layout_cancel_fee_info;
      ConstraintLayout layoutCancelFeeInfo = ViewBindings.findChildViewById(rootView, id);
      if (layoutCancelFeeInfo == null) {
        break missingId;
      }

      id = ViewIds.text_cancel_fee;
      TextView textCancelFee = ViewBindings.findChildViewById(rootView, id);
      if (textCancelFee == null) {
        break missingId;
      }

      id = ViewIds.text_cancel_fee_free_end_date;
      TextView textCancelFeeFreeEndDate = ViewBindings.findChildViewById(rootView, id);
      if (textCancelFeeFreeEndDate == null) {
        break missingId;
      }

      id = ViewIds.text_cancel_fee_title;
      TextView textCancelFeeTitle = ViewBindings.findChildViewById(rootView, id);
      if (textCancelFeeTitle == null) {
        break missingId;
      }

      id = ViewIds.text_cancel_sub_message;
      TextView textCancelSubMessage = ViewBindings.findChildViewById(rootView, id);
      if (textCancelSubMessage == null) {
        break missingId;
      }

      // Reached only after all eight lookups succeed. The cast throws ClassCastException if the
      // bound root is not a NestedScrollView.
      return new CancelBookingBinding((NestedScrollView) rootView, buttonCancelPolicy,
          groupCancelFee, groupCancelFeeFree, layoutCancelFeeInfo, textCancelFee,
          textCancelFeeFreeEndDate, textCancelFeeTitle, textCancelSubMessage);
    }
    // Only the first missing id in lookup order is reported. For example, if group_cancel_fee and
    // text_cancel_fee are both absent, the message names group_cancel_fee, in the
    // package:type/entry form that getResourceName returns.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
