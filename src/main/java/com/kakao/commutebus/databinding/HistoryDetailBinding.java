/*
 * Looks up and holds the views of the commute bus booking detail layout: toolbar, scroll view, the
 * date, payment method, payment date and final fare texts, the order, boarding and fare row
 * containers, and the save and share buttons. inflate creates the layout and passes it to bind.
 * bind finds every view by id and returns a binding only when all eleven are present; otherwise it
 * throws, naming the first id it could not find.
 */
package com.kakao.commutebus.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.appcompat.widget.Toolbar;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.kakao.taxi.R;

/** Holds the views of layout commutebus_history_detail. */
public final class HistoryDetailBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnSave;

  @NonNull
  public final Button btnShare;

  @NonNull
  public final LinearLayout llBoardingInfo;

  @NonNull
  public final LinearLayout llFareInfo;

  @NonNull
  public final LinearLayout llOrderInfo;

  @NonNull
  public final NestedScrollView scrollviewHistoryDetail;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView tvDate;

  @NonNull
  public final TextView tvFinalPaymentFare;

  @NonNull
  public final TextView tvPaymentDate;

  @NonNull
  public final TextView tvPaymentMethod;

  private HistoryDetailBinding(@NonNull LinearLayout rootView, @NonNull Button btnSave, @NonNull Button btnShare, @NonNull LinearLayout llBoardingInfo, @NonNull LinearLayout llFareInfo, @NonNull LinearLayout llOrderInfo, @NonNull NestedScrollView scrollviewHistoryDetail, @NonNull Toolbar toolbar, @NonNull TextView tvDate, @NonNull TextView tvFinalPaymentFare, @NonNull TextView tvPaymentDate, @NonNull TextView tvPaymentMethod) {
    this.rootView = rootView;
    this.btnSave = btnSave;
    this.btnShare = btnShare;
    this.llBoardingInfo = llBoardingInfo;
    this.llFareInfo = llFareInfo;
    this.llOrderInfo = llOrderInfo;
    this.scrollviewHistoryDetail = scrollviewHistoryDetail;
    this.toolbar = toolbar;
    this.tvDate = tvDate;
    this.tvFinalPaymentFare = tvFinalPaymentFare;
    this.tvPaymentDate = tvPaymentDate;
    this.tvPaymentMethod = tvPaymentMethod;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HistoryDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HistoryDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is honoured by addView below rather than by the inflater, so a true value
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.commutebus_history_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HistoryDetailBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in field order. The first null result breaks out of the block with id set to
    // that view's id, and the remaining views are not tried.
    missingId: {
      id = R.id.btn_save;
      Button btnSave = ViewBindings.findChildViewById(rootView, id);
      if (btnSave == null) {
        break missingId;
      }
      id = R.id.btn_share;
      Button btnShare = ViewBindings.findChildViewById(rootView, id);
      if (btnShare == null) {
        break missingId;
      }
      id = R.id.ll_boarding_info;
      LinearLayout llBoardingInfo = ViewBindings.findChildViewById(rootView, id);
      if (llBoardingInfo == null) {
        break missingId;
      }
      id = R.id.ll_fare_info;
      LinearLayout llFareInfo = ViewBindings.findChildViewById(rootView, id);
      if (llFareInfo == null) {
        break missingId;
      }
      id = R.id.ll_order_info;
      LinearLayout llOrderInfo = ViewBindings.findChildViewById(rootView, id);
      if (llOrderInfo == null) {
        break missingId;
      }
      id = R.id.scrollview_history_detail;
      NestedScrollView scrollviewHistoryDetail = ViewBindings.findChildViewById(rootView, id);
      if (scrollviewHistoryDetail == null) {
        break missingId;
      }
      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      id = R.id.tv_date;
      TextView tvDate = ViewBindings.findChildViewById(rootView, id);
      if (tvDate == null) {
        break missingId;
      }
      id = R.id.tv_final_payment_fare;
      TextView tvFinalPaymentFare = ViewBindings.findChildViewById(rootView, id);
      if (tvFinalPaymentFare == null) {
        break missingId;
      }
      id = R.id.tv_payment_date;
      TextView tvPaymentDate = ViewBindings.findChildViewById(rootView, id);
      if (tvPaymentDate == null) {
        break missingId;
      }
      id = R.id.tv_payment_method;
      TextView tvPaymentMethod = ViewBindings.findChildViewById(rootView, id);
      if (tvPaymentMethod == null) {
        break missingId;
      }
      // Reached only when all eleven views were found. The root must be a LinearLayout or the cast
      // throws.
      return new HistoryDetailBinding((LinearLayout) rootView, btnSave, btnShare, llBoardingInfo, llFareInfo, llOrderInfo, scrollviewHistoryDetail, toolbar, tvDate, tvFinalPaymentFare, tvPaymentDate, tvPaymentMethod);
    }
    // getResourceName gives the id in package:type/entry form, so a missing toolbar is reported
    // with the entry name toolbar.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
