/*
 * Binds twenty-three text views of a payment detail dialog under a LinearLayout root. inflate
 * loads the layout and passes it to bind. bind looks up each view in a fixed order and then either
 * builds the binding from all of them or throws, naming the first ID it could not find. The fields
 * are public and final, so callers set text on them directly, and the views stay fixed for the
 * life of the binding.
 */
package app.wheel.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.wheel.LayoutIds;
import app.wheel.ViewIds;

/**
 * View binding for the wheel_dialog_payment_detail layout. Every view is required.
 */
public final class PaymentDetailBinding implements ViewBinding {
  /**
   * Exposed through getRoot as a LinearLayout, so callers get the concrete root type without
   * casting.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvOrigin;

  @NonNull
  public final TextView tvDestination;

  @NonNull
  public final TextView tvDrivingTime;

  @NonNull
  public final TextView tvDrivingDistance;

  /**
   * Title and value views are separate required fields (waypoint, waiting time, fare waiting,
   * VAT). A layout must keep both views of each pair, though either may be hidden at run time.
   */
  @NonNull
  public final TextView tvWaypointTitle;

  @NonNull
  public final TextView tvWaypoint;

  @NonNull
  public final TextView tvCallOption;

  @NonNull
  public final TextView tvPaymentCharge;

  @NonNull
  public final TextView tvFinalCharge;

  @NonNull
  public final TextView tvWaitingTimeTitle;

  @NonNull
  public final TextView tvWaitingTime;

  @NonNull
  public final TextView tvFareWatingTitle;

  @NonNull
  public final TextView tvFareWating;

  @NonNull
  public final TextView tvVatTitle;

  @NonNull
  public final TextView tvVat;

  @NonNull
  public final TextView tvTPointCharge;

  @NonNull
  public final TextView tvTPointLabel;

  @NonNull
  public final TextView tvPaymentTime;

  @NonNull
  public final TextView tvPaymentMethod;

  @NonNull
  public final TextView tvPaymentBizGroupName;

  @NonNull
  public final TextView tvPaymentBizGroup;

  @NonNull
  public final TextView tvCouponCharge;

  @NonNull
  public final TextView tvCouponLabel;

  /**
   * Arguments arrive in the order bind looks them up. All of them are TextView, so swapping two
   * would still compile but would wire the wrong view to a field.
   */
  private PaymentDetailBinding(@NonNull LinearLayout rootView, @NonNull TextView tvOrigin, @NonNull TextView tvDestination, @NonNull TextView tvDrivingTime, @NonNull TextView tvDrivingDistance, @NonNull TextView tvWaypointTitle, @NonNull TextView tvWaypoint, @NonNull TextView tvCallOption, @NonNull TextView tvPaymentCharge, @NonNull TextView tvFinalCharge, @NonNull TextView tvWaitingTimeTitle, @NonNull TextView tvWaitingTime, @NonNull TextView tvFareWatingTitle, @NonNull TextView tvFareWating, @NonNull TextView tvVatTitle, @NonNull TextView tvVat, @NonNull TextView tvTPointCharge, @NonNull TextView tvTPointLabel, @NonNull TextView tvPaymentTime, @NonNull TextView tvPaymentMethod, @NonNull TextView tvPaymentBizGroupName, @NonNull TextView tvPaymentBizGroup, @NonNull TextView tvCouponCharge, @NonNull TextView tvCouponLabel) {
    this.rootView = rootView;
    this.tvOrigin = tvOrigin;
    this.tvDestination = tvDestination;
    this.tvDrivingTime = tvDrivingTime;
    this.tvDrivingDistance = tvDrivingDistance;
    this.tvWaypointTitle = tvWaypointTitle;
    this.tvWaypoint = tvWaypoint;
    this.tvCallOption = tvCallOption;
    this.tvPaymentCharge = tvPaymentCharge;
    this.tvFinalCharge = tvFinalCharge;
    this.tvWaitingTimeTitle = tvWaitingTimeTitle;
    this.tvWaitingTime = tvWaitingTime;
    this.tvFareWatingTitle = tvFareWatingTitle;
    this.tvFareWating = tvFareWating;
    this.tvVatTitle = tvVatTitle;
    this.tvVat = tvVat;
    this.tvTPointCharge = tvTPointCharge;
    this.tvTPointLabel = tvTPointLabel;
    this.tvPaymentTime = tvPaymentTime;
    this.tvPaymentMethod = tvPaymentMethod;
    this.tvPaymentBizGroupName = tvPaymentBizGroupName;
    this.tvPaymentBizGroup = tvPaymentBizGroup;
    this.tvCouponCharge = tvCouponCharge;
    this.tvCouponLabel = tvCouponLabel;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PaymentDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so no parent layout params apply and the view stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PaymentDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With false here, the parent only supplies layout params. The view is attached below only on
    // request, and that case requires a non-null parent.
    View root = inflater.inflate(LayoutIds.wheel_dialog_payment_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PaymentDetailBinding bind(@NonNull View rootView) {
    int id;
    // All twenty-three lookups share one id variable and one exit, and each null jumps out with id
    // still naming that view. Example: a layout without tv_vat_title passes the first thirteen
    // lookups and fails the fourteenth. The thrown message then names tv_vat_title, and none of
    // the later views are searched.
    missingId: {
      id = ViewIds.tv_origin;
      TextView tvOrigin = ViewBindings.findChildViewById(rootView, id);
      if (tvOrigin == null) {
        break missingId;
      }

      id = ViewIds.tv_destination;
      TextView tvDestination = ViewBindings.findChildViewById(rootView, id);
      if (tvDestination == null) {
        break missingId;
      }

      id = ViewIds.tv_driving_time;
      TextView tvDrivingTime = ViewBindings.findChildViewById(rootView, id);
      if (tvDrivingTime == null) {
        break missingId;
      }

      id = ViewIds.tv_driving_distance;
      TextView tvDrivingDistance = ViewBindings.findChildViewById(rootView, id);
      if (tvDrivingDistance == null) {
        break missingId;
      }

      id = ViewIds.tv_waypoint_title;
      TextView tvWaypointTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvWaypointTitle == null) {
        break missingId;
      }

      id = ViewIds.tv_waypoint;
      TextView tvWaypoint = ViewBindings.findChildViewById(rootView, id);
      if (tvWaypoint == null) {
        break missingId;
      }

      id = ViewIds.tv_call_option;
      TextView tvCallOption = ViewBindings.findChildViewById(rootView, id);
      if (tvCallOption == null) {
        break missingId;
      }

      id = ViewIds.tv_payment_charge;
      TextView tvPaymentCharge = ViewBindings.findChildViewById(rootView, id);
      if (tvPaymentCharge == null) {
        break missingId;
      }

      id = ViewIds.tv_final_charge;
      TextView tvFinalCharge = ViewBindings.findChildViewById(rootView, id);
      if (tvFinalCharge == null) {
        break missingId;
      }

      id = ViewIds.tv_waiting_time_title;
      TextView tvWaitingTimeTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvWaitingTimeTitle == null) {
        break missingId;
      }

      id = ViewIds.tv_waiting_time;
      TextView tvWaitingTime = ViewBindings.findChildViewById(rootView, id);
      if (tvWaitingTime == null) {
        break missingId;
      }

      // The field and ID names here are used exactly as the layout declares them; a lookup finds a
      // view only if its ID matches this resource.
      id = ViewIds.tv_fare_wating_title;
      TextView tvFareWatingTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvFareWatingTitle == null) {
        break missingId;
      }

      id = ViewIds.tv_fare_wating;
      TextView tvFareWating = ViewBindings.findChildViewById(rootView, id);
      if (tvFareWating == null) {
        break missingId;
      }

      id = ViewIds.tv_vat_title;
      TextView tvVatTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvVatTitle == null) {
        break missingId;
      }

      id = ViewIds.tv_vat;
      TextView tvVat = ViewBindings.findChildViewById(rootView, id);
      if (tvVat == null) {
        break missingId;
      }

      id = ViewIds.tv_t_point_charge;
      TextView tvTPointCharge = ViewBindings.findChildViewById(rootView, id);
      if (tvTPointCharge == null) {
        break missingId;
      }

      id = ViewIds.tv_t_point_label;
      TextView tvTPointLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvTPointLabel == null) {
        break missingId;
      }

      id = ViewIds.tv_payment_time;
      TextView tvPaymentTime = ViewBindings.findChildViewById(rootView, id);
      if (tvPaymentTime == null) {
        break missingId;
      }

      id = ViewIds.tv_payment_method;
      TextView tvPaymentMethod = ViewBindings.findChildViewById(rootView, id);
      if (tvPaymentMethod == null) {
        break missingId;
      }

      id = ViewIds.tv_payment_biz_group_name;
      TextView tvPaymentBizGroupName = ViewBindings.findChildViewById(rootView, id);
      if (tvPaymentBizGroupName == null) {
        break missingId;
      }

      id = ViewIds.tv_payment_biz_group;
      TextView tvPaymentBizGroup = ViewBindings.findChildViewById(rootView, id);
      if (tvPaymentBizGroup == null) {
        break missingId;
      }

      id = ViewIds.tv_coupon_charge;
      TextView tvCouponCharge = ViewBindings.findChildViewById(rootView, id);
      if (tvCouponCharge == null) {
        break missingId;
      }

      // The last lookup; getting past it means every one of the twenty-three views was found.
      id = ViewIds.tv_coupon_label;
      TextView tvCouponLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvCouponLabel == null) {
        break missingId;
      }

      // The cast runs only after every lookup has passed, so a root that is not a LinearLayout
      // fails here with ClassCastException, not with the missing-view error.
      return new PaymentDetailBinding((LinearLayout) rootView, tvOrigin, tvDestination, tvDrivingTime, tvDrivingDistance, tvWaypointTitle, tvWaypoint, tvCallOption, tvPaymentCharge, tvFinalCharge, tvWaitingTimeTitle, tvWaitingTime, tvFareWatingTitle, tvFareWating, tvVatTitle, tvVat, tvTPointCharge, tvTPointLabel, tvPaymentTime, tvPaymentMethod, tvPaymentBizGroupName, tvPaymentBizGroup, tvCouponCharge, tvCouponLabel);
    }
    // Reached only by a break; the resource name tells which required view the layout lacks, and
    // it is reported as a NullPointerException.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
