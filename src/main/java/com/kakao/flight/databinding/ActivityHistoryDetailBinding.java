/*
 * Binds the views of the flight history detail layout. inflate inflates the layout and hands its
 * root to bind, which looks up each required child by id. bind either builds the binding from all
 * of them or throws, naming the first id it could not find. The binding keeps the root as a
 * LinearLayout and exposes every child as a non-null final field, so callers read views from it
 * instead of calling findViewById.
 */
package com.kakao.flight.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.kakao.taxi.R;

/** Holds the views of layout flight_activity_history_detail. */
public final class ActivityHistoryDetailBinding implements ViewBinding {
  /**
   * The root as passed to bind. bind casts it to LinearLayout, so a root of another type fails
   * with ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnSave;

  @NonNull
  public final Button btnShare;

  @NonNull
  public final LinearLayout llHistoryInfo;

  @NonNull
  public final LinearLayout llPaymentInfo;

  @NonNull
  public final LinearLayout llTpointInfo;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final LinearLayout tpointGroup;

  @NonNull
  public final TextView tvDate;

  @NonNull
  public final TextView tvFinalPaymentFare;

  @NonNull
  public final TextView tvPaymentDate;

  @NonNull
  public final TextView tvPaymentMethod;

  /**
   * Private, so instances come only from bind, after every view has been found; the constructor
   * only stores its arguments.
   */
  private ActivityHistoryDetailBinding(@NonNull LinearLayout rootView, @NonNull Button btnSave, @NonNull Button btnShare, @NonNull LinearLayout llHistoryInfo, @NonNull LinearLayout llPaymentInfo, @NonNull LinearLayout llTpointInfo, @NonNull Toolbar toolbar, @NonNull LinearLayout tpointGroup, @NonNull TextView tvDate, @NonNull TextView tvFinalPaymentFare, @NonNull TextView tvPaymentDate, @NonNull TextView tvPaymentMethod) {
    this.rootView = rootView;
    this.btnSave = btnSave;
    this.btnShare = btnShare;
    this.llHistoryInfo = llHistoryInfo;
    this.llPaymentInfo = llPaymentInfo;
    this.llTpointInfo = llTpointInfo;
    this.toolbar = toolbar;
    this.tpointGroup = tpointGroup;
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

  /**
   * With no parent, the inflater does not turn the root's layout attributes into layout params,
   * and the root is attached nowhere.
   */
  @NonNull
  public static ActivityHistoryDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityHistoryDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so the inflater can build layout params for the root, but attaching is
    // left to the next step, which adds the root only when asked.
    View root = inflater.inflate(R.layout.flight_activity_history_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityHistoryDetailBinding bind(@NonNull View rootView) {
    // The labelled block gives every missing view one exit. Each step stores its id in id before
    // the lookup, so after a break id still holds the id that was not found. Lookups stop at the
    // first missing view, in the order listed here.
    int id;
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
      id = R.id.ll_history_info;
      LinearLayout llHistoryInfo = ViewBindings.findChildViewById(rootView, id);
      if (llHistoryInfo == null) {
        break missingId;
      }
      id = R.id.ll_payment_info;
      LinearLayout llPaymentInfo = ViewBindings.findChildViewById(rootView, id);
      if (llPaymentInfo == null) {
        break missingId;
      }
      id = R.id.ll_tpoint_info;
      LinearLayout llTpointInfo = ViewBindings.findChildViewById(rootView, id);
      if (llTpointInfo == null) {
        break missingId;
      }
      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      id = R.id.tpoint_group;
      LinearLayout tpointGroup = ViewBindings.findChildViewById(rootView, id);
      if (tpointGroup == null) {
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
      // Reached only when all eleven lookups found a view.
      return new ActivityHistoryDetailBinding((LinearLayout) rootView, btnSave, btnShare, llHistoryInfo, llPaymentInfo, llTpointInfo, toolbar, tpointGroup, tvDate, tvFinalPaymentFare, tvPaymentDate, tvPaymentMethod);
    }
    // getResourceName turns the id into its full resource name for the message. The error is
    // thrown as NullPointerException, so a layout lacking a bound view fails at bind time rather
    // than on first use.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
