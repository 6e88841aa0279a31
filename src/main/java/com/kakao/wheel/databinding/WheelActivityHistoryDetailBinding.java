/*
 * Finds every view of the history detail receipt layout once, in bind, and hands them to the
 * private constructor as one array. The id array in bind and the index order in the constructor
 * must stay aligned: views[i] is the view found for ids[i], cast to that field's type. Both
 * inflate overloads end in bind, so a layout missing any listed id fails at inflation with a
 * message naming that id.
 */
package com.kakao.wheel.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.GridLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import androidx.appcompat.widget.Toolbar;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.kakao.taxi.R;

/** Holds the views of layout wheel_activity_history_detail: the designated-driver history detail (receipt). */
public final class WheelActivityHistoryDetailBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final ScrollView receiptContent;

  @NonNull
  public final TextView productName;

  @NonNull
  public final TextView tvReceiptTime;

  @NonNull
  public final TextView tvOrigin;

  @NonNull
  public final TextView tvDestination;

  @NonNull
  public final TextView tvDrivingTimeTitle;

  @NonNull
  public final TextView tvDrivingTime;

  @NonNull
  public final TextView tvDrivingDistanceTitle;

  @NonNull
  public final TextView tvDrivingDistance;

  @NonNull
  public final TextView tvDriverName;

  @NonNull
  public final TextView tvCallOption;

  @NonNull
  public final TextView tvWaitingTimeTitle;

  @NonNull
  public final TextView tvWaitingTime;

  @NonNull
  public final TextView tvFareTitle;

  @NonNull
  public final TextView tvPaymentChargeDesc;

  @NonNull
  public final TextView tvPaymentCharge;

  @NonNull
  public final TextView tvFareWatingTitle;

  @NonNull
  public final TextView tvFareWating;

  @NonNull
  public final TextView tvVatTitle;

  @NonNull
  public final TextView tvVat;

  @NonNull
  public final TextView tvCouponLabel;

  @NonNull
  public final TextView tvCouponCharge;

  @NonNull
  public final TextView tvTPointLabel;

  @NonNull
  public final TextView tvTPointCharge;

  @NonNull
  public final GridLayout gridCommision;

  @NonNull
  public final TextView tvCommissionSupplyPrice;

  @NonNull
  public final TextView tvCommissionSurtaxPrice;

  @NonNull
  public final TextView tvFinalCharge;

  @NonNull
  public final TextView tvPaymentBizGroup;

  @NonNull
  public final TextView tvPaymentBizGroupName;

  @NonNull
  public final TextView tvPaymentMethod;

  @NonNull
  public final TextView tvPaymentTime;

  @NonNull
  public final Button btnShare;

  @NonNull
  public final Button btnSave;

  /**
   * Expects 35 views in the order of the id list in bind, from index 0 (the toolbar) through index
   * 34 (the save button). If the id list were reordered, a field could receive the wrong view or
   * the cast could throw ClassCastException.
   */
  private WheelActivityHistoryDetailBinding(@NonNull LinearLayout rootView, @NonNull View[] views) {
    this.rootView = rootView;
    this.toolbar = (Toolbar) views[0];
    this.receiptContent = (ScrollView) views[1];
    this.productName = (TextView) views[2];
    this.tvReceiptTime = (TextView) views[3];
    this.tvOrigin = (TextView) views[4];
    this.tvDestination = (TextView) views[5];
    this.tvDrivingTimeTitle = (TextView) views[6];
    this.tvDrivingTime = (TextView) views[7];
    this.tvDrivingDistanceTitle = (TextView) views[8];
    this.tvDrivingDistance = (TextView) views[9];
    this.tvDriverName = (TextView) views[10];
    this.tvCallOption = (TextView) views[11];
    this.tvWaitingTimeTitle = (TextView) views[12];
    this.tvWaitingTime = (TextView) views[13];
    this.tvFareTitle = (TextView) views[14];
    this.tvPaymentChargeDesc = (TextView) views[15];
    this.tvPaymentCharge = (TextView) views[16];
    this.tvFareWatingTitle = (TextView) views[17];
    this.tvFareWating = (TextView) views[18];
    this.tvVatTitle = (TextView) views[19];
    this.tvVat = (TextView) views[20];
    this.tvCouponLabel = (TextView) views[21];
    this.tvCouponCharge = (TextView) views[22];
    this.tvTPointLabel = (TextView) views[23];
    this.tvTPointCharge = (TextView) views[24];
    this.gridCommision = (GridLayout) views[25];
    this.tvCommissionSupplyPrice = (TextView) views[26];
    this.tvCommissionSurtaxPrice = (TextView) views[27];
    this.tvFinalCharge = (TextView) views[28];
    this.tvPaymentBizGroup = (TextView) views[29];
    this.tvPaymentBizGroupName = (TextView) views[30];
    this.tvPaymentMethod = (TextView) views[31];
    this.tvPaymentTime = (TextView) views[32];
    this.btnShare = (Button) views[33];
    this.btnSave = (Button) views[34];
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WheelActivityHistoryDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the root gets no layout params from one and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WheelActivityHistoryDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes parent only for layout params, then attaches by hand when asked. With attachToParent
    // true, parent must not be null.
    View root = inflater.inflate(R.layout.wheel_activity_history_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WheelActivityHistoryDetailBinding bind(@NonNull View rootView) {
    // This order sets the index of each view in the constructor, so an id must be added or moved
    // in both places together.
    int[] ids = {
      R.id.toolbar,
      R.id.receipt_content,
      R.id.product_name,
      R.id.tv_receipt_time,
      R.id.tv_origin,
      R.id.tv_destination,
      R.id.tv_driving_time_title,
      R.id.tv_driving_time,
      R.id.tv_driving_distance_title,
      R.id.tv_driving_distance,
      R.id.tv_driver_name,
      R.id.tv_call_option,
      R.id.tv_waiting_time_title,
      R.id.tv_waiting_time,
      R.id.tv_fare_title,
      R.id.tv_payment_charge_desc,
      R.id.tv_payment_charge,
      R.id.tv_fare_wating_title,
      R.id.tv_fare_wating,
      R.id.tv_vat_title,
      R.id.tv_vat,
      R.id.tv_coupon_label,
      R.id.tv_coupon_charge,
      R.id.tv_t_point_label,
      R.id.tv_t_point_charge,
      R.id.grid_commision,
      R.id.tv_commission_supply_price,
      R.id.tv_commission_surtax_price,
      R.id.tv_final_charge,
      R.id.tv_payment_biz_group,
      R.id.tv_payment_biz_group_name,
      R.id.tv_payment_method,
      R.id.tv_payment_time,
      R.id.btn_share,
      R.id.btn_save,
    };
    View[] views = new View[ids.length];
    // Stops at the first missing id, so later ids are not checked.
    for (int i = 0; i < ids.length; i++) {
      // Looks among the root's child views rather than the root itself, and yields null when the
      // id is absent.
      views[i] = ViewBindings.findChildViewById(rootView, ids[i]);
      if (views[i] == null) {
        // Turns the numeric id into its resource name so the error says which view the layout
        // lacks.
        String missingId = rootView.getResources().getResourceName(ids[i]);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
      }
    }
    // Reached only when all 35 lookups succeeded.
    return new WheelActivityHistoryDetailBinding((LinearLayout) rootView, views);
  }
}
