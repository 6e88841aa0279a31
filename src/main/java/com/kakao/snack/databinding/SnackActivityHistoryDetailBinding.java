/*
 * Holds the sixteen views of the snack history detail screen, found once under the layout root and
 * kept in final fields. inflate always inflates unattached and adds the root to the parent itself
 * when asked, then hands the root to bind. bind looks each required id up in a fixed order and
 * builds the instance only when all are present. Otherwise it throws, naming the first missing id.
 */
package com.kakao.snack.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.kakao.taxi.R;

/** Holds the views of layout snack_activity_history_detail. */
public final class SnackActivityHistoryDetailBinding implements ViewBinding {
  /**
   * Exposed only through getRoot. bind casts the given view to LinearLayout, so a layout with
   * another root type throws ClassCastException there.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnSave;

  @NonNull
  public final Button btnShare;

  @NonNull
  public final LinearLayout clDetailGroupInfo;

  @NonNull
  public final LinearLayout clDetailUseReason;

  @NonNull
  public final LinearLayout llFareInfo;

  @NonNull
  public final LinearLayout llOrderInfo;

  @NonNull
  public final LinearLayout llProductInfo;

  @NonNull
  public final LinearLayout llShippingInfo;

  @NonNull
  public final NestedScrollView scrollviewHistoryDetail;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView tvDate;

  @NonNull
  public final TextView tvFinalPaymentFare;

  @NonNull
  public final TextView tvGroupName;

  @NonNull
  public final TextView tvPaymentDate;

  @NonNull
  public final TextView tvPaymentMethod;

  @NonNull
  public final TextView tvUseReason;

  /**
   * Private, and bind calls it only after every lookup succeeded, so none of the final fields can
   * be null.
   */
  private SnackActivityHistoryDetailBinding(@NonNull LinearLayout rootView, @NonNull Button btnSave, @NonNull Button btnShare, @NonNull LinearLayout clDetailGroupInfo, @NonNull LinearLayout clDetailUseReason, @NonNull LinearLayout llFareInfo, @NonNull LinearLayout llOrderInfo, @NonNull LinearLayout llProductInfo, @NonNull LinearLayout llShippingInfo, @NonNull NestedScrollView scrollviewHistoryDetail, @NonNull Toolbar toolbar, @NonNull TextView tvDate, @NonNull TextView tvFinalPaymentFare, @NonNull TextView tvGroupName, @NonNull TextView tvPaymentDate, @NonNull TextView tvPaymentMethod, @NonNull TextView tvUseReason) {
    this.rootView = rootView;
    this.btnSave = btnSave;
    this.btnShare = btnShare;
    this.clDetailGroupInfo = clDetailGroupInfo;
    this.clDetailUseReason = clDetailUseReason;
    this.llFareInfo = llFareInfo;
    this.llOrderInfo = llOrderInfo;
    this.llProductInfo = llProductInfo;
    this.llShippingInfo = llShippingInfo;
    this.scrollviewHistoryDetail = scrollviewHistoryDetail;
    this.toolbar = toolbar;
    this.tvDate = tvDate;
    this.tvFinalPaymentFare = tvFinalPaymentFare;
    this.tvGroupName = tvGroupName;
    this.tvPaymentDate = tvPaymentDate;
    this.tvPaymentMethod = tvPaymentMethod;
    this.tvUseReason = tvUseReason;
  }

  /**
   * Returns the same LinearLayout that bind was given, typed narrower than the View the interface
   * requires.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SnackActivityHistoryDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root's layout_ attributes are not resolved against a parent
    // and the caller attaches getRoot itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SnackActivityHistoryDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToParent false so the returned view is the layout root, not the
    // parent, which bind needs as its search root.
    View root = inflater.inflate(R.layout.snack_activity_history_detail, parent, false);
    // With attachToParent true the parent must be non-null, or addView throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SnackActivityHistoryDetailBinding bind(@NonNull View rootView) {
    // Holds the id currently looked up, so after a break it still names the view that was missing.
    int id;
    // Any missing view breaks out of this labeled block to the throw below. The return inside it
    // is the only normal exit.
    missingId: {
      id = R.id.btn_save;
      // findChildViewById searches the descendants of rootView, not rootView itself, and gives
      // null when rootView is not a ViewGroup.
      Button btnSave = ViewBindings.findChildViewById(rootView, id);
      if (btnSave == null) {
        break missingId;
      }
      id = R.id.btn_share;
      Button btnShare = ViewBindings.findChildViewById(rootView, id);
      if (btnShare == null) {
        break missingId;
      }
      id = R.id.cl_detail_group_info;
      LinearLayout clDetailGroupInfo = ViewBindings.findChildViewById(rootView, id);
      if (clDetailGroupInfo == null) {
        break missingId;
      }
      id = R.id.cl_detail_use_reason;
      LinearLayout clDetailUseReason = ViewBindings.findChildViewById(rootView, id);
      if (clDetailUseReason == null) {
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
      id = R.id.ll_product_info;
      LinearLayout llProductInfo = ViewBindings.findChildViewById(rootView, id);
      if (llProductInfo == null) {
        break missingId;
      }
      id = R.id.ll_shipping_info;
      LinearLayout llShippingInfo = ViewBindings.findChildViewById(rootView, id);
      if (llShippingInfo == null) {
        break missingId;
      }
      id = R.id.scrollview_history_detail;
      NestedScrollView scrollviewHistoryDetail = ViewBindings.findChildViewById(rootView, id);
      if (scrollviewHistoryDetail == null) {
        break missingId;
      }
      // Lookups run in this fixed order, so a layout lacking both toolbar and tv_date reports
      // toolbar, the first one checked.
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
      id = R.id.tv_group_name;
      TextView tvGroupName = ViewBindings.findChildViewById(rootView, id);
      if (tvGroupName == null) {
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
      id = R.id.tv_use_reason;
      TextView tvUseReason = ViewBindings.findChildViewById(rootView, id);
      if (tvUseReason == null) {
        break missingId;
      }
      // Reached only when all sixteen views were found; the cast of rootView to LinearLayout
      // happens here.
      return new SnackActivityHistoryDetailBinding((LinearLayout) rootView, btnSave, btnShare, clDetailGroupInfo, clDetailUseReason, llFareInfo, llOrderInfo, llProductInfo, llShippingInfo, scrollviewHistoryDetail, toolbar, tvDate, tvFinalPaymentFare, tvGroupName, tvPaymentDate, tvPaymentMethod, tvUseReason);
    }
    // getResourceName turns the numeric id into its full name, of the form package:id/entry, for
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    // A layout out of step with this class fails at bind time with the missing view named, instead
    // of on later use.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
