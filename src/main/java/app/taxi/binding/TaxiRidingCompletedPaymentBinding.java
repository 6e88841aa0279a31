/*
 * Gives typed access to every view in the layout LayoutRes.taxi_riding_completed_activity_payment.
 * Either inflate overload builds the view tree and passes its root to bind. bind looks up each
 * required child by its ViewIds id and throws at the first one that is absent; otherwise it hands
 * all of them to the private constructor. Callers may also call bind on a tree inflated elsewhere,
 * provided its root is a LinearLayout and every id is present beneath it. An instance holds only
 * final references that are set once, and no state is shared between instances.
 */
package app.taxi.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatRatingBar;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import app.resources3.LayoutRes;
import app.resources3.ViewIds;
import de.hdodenhof.circleimageview.CircleImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class TaxiRidingCompletedPaymentBinding implements ViewBinding {
  /**
   * The root is the view that bind received and cast, not the result of a child lookup. It stays
   * private and is reached through getRoot, which returns it typed as LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView arrowImageviewPayment;

  @NonNull
  public final FrameLayout driverBoxPayment;

  /**
   * CircleImageView comes from the de.hdodenhof circleimageview library, which bind uses directly.
   * The element at driver_imageview_payment must be that class or a subclass of it, or bind fails
   * with a ClassCastException.
   */
  @NonNull
  public final CircleImageView driverImageviewPayment;

  @NonNull
  public final Button homeButtonPayment;

  @NonNull
  public final TextView locationInfoTextviewPayment;

  @NonNull
  public final TextView logoTitlePayment;

  @NonNull
  public final ImageView paymentArrowImageview;

  @NonNull
  public final ConstraintLayout paymentBox;

  @NonNull
  public final LinearLayout paymentBoxDetail;

  @NonNull
  public final TextView paymentBoxTotalTextview;

  @NonNull
  public final LinearLayout paymentCommissionBox;

  @NonNull
  public final LinearLayout paymentCommissionDiscountBox;

  @NonNull
  public final TextView paymentCommissionDiscountTextview;

  @NonNull
  public final TextView paymentCommissionTextview;

  @NonNull
  public final LinearLayout paymentCommissionTitleBox;

  @NonNull
  public final TextView paymentCommissionTitleTextview;

  @NonNull
  public final LinearLayout paymentDepartureTimeBox;

  @NonNull
  public final TextView paymentDepartureTimeTextview;

  @NonNull
  public final TextView paymentDestinationTextview;

  @NonNull
  public final LinearLayout paymentDetailBizBox;

  @NonNull
  public final TextView paymentDetailBizTextview;

  @NonNull
  public final LinearLayout paymentDrivingDistanceBox;

  @NonNull
  public final TextView paymentDrivingDistanceContent;

  @NonNull
  public final TextView paymentDrivingDistanceTitle;

  @NonNull
  public final LinearLayout paymentDurationArea;

  @NonNull
  public final TextView paymentDurationTextview;

  @NonNull
  public final LinearLayout paymentEtcBox;

  @NonNull
  public final TextView paymentEtcTextview;

  @NonNull
  public final LinearLayout paymentFareBox;

  @NonNull
  public final TextView paymentFareDateTextview;

  @NonNull
  public final LinearLayout paymentFareDiscountBox;

  @NonNull
  public final TextView paymentFareDiscountTextview;

  @NonNull
  public final TextView paymentFareMethodTextview;

  @NonNull
  public final TextView paymentFareTextview;

  @NonNull
  public final TextView paymentFareTotalTextview;

  @NonNull
  public final LinearLayout paymentInfoBox;

  /**
   * Typed as plain View, so bind accepts any view class at payment_line. Callers get only the View
   * methods unless they cast it themselves.
   */
  @NonNull
  public final View paymentLine;

  @NonNull
  public final TextView paymentOriginTextview;

  @NonNull
  public final TextView paymentReservationFee;

  @NonNull
  public final LinearLayout paymentReservationFeeBox;

  @NonNull
  public final TextView paymentReservationRideItemTypeContent;

  @NonNull
  public final LinearLayout paymentReservationRideItemTypeLayout;

  @NonNull
  public final TextView paymentReservationRideItemTypeTitle;

  @NonNull
  public final LinearLayout paymentRidingInfo;

  @NonNull
  public final TextView paymentRidingInfoText;

  @NonNull
  public final TextView paymentRidingInfoTitle;

  @NonNull
  public final TextView paymentTimeTextview;

  @NonNull
  public final TextView paymentTimeTitleTextview;

  @NonNull
  public final LinearLayout paymentTpointBox;

  @NonNull
  public final TextView paymentTpointTextview;

  @NonNull
  public final LinearLayout paymentWayPointContainer;

  /**
   * bind only finds this RecyclerView and sets no adapter or layout manager on it. Any that it has
   * come from the layout or from the caller.
   */
  @NonNull
  public final RecyclerView paymentWayPointList;

  @NonNull
  public final LinearLayout prepayComplainBoxPayment;

  @NonNull
  public final TextView prepayComplainTextviewPayment;

  @NonNull
  public final RelativeLayout ratingBoxPayment;

  @NonNull
  public final TextView ratingTextviewPayment;

  /**
   * The field is spelled repaymentReasonArea but is bound to the id repayment_reason_area. Search
   * the layout for the id, not the field name, when tracing this view.
   */
  @NonNull
  public final CardView repaymentReasonArea;

  @NonNull
  public final TextView repaymentReasonTextview;

  /**
   * The id behind this field is riding_completed_ratingBar_payment, with a camel-case part inside
   * it. A layout edit that changes its case breaks the lookup in bind.
   */
  @NonNull
  public final AppCompatRatingBar ridingCompletedRatingBarPayment;

  @NonNull
  public final CardView taxiRidingCompletedBizBoardAdPayment;

  @NonNull
  public final ConstraintLayout taxiRidingCompletedContainerAdPayment;

  @NonNull
  public final Toolbar toolbarPayment;

  /**
   * Arguments are positional, and many share a type (TextView, LinearLayout), so the parameter
   * order must match the argument list in bind exactly. Swapping two parameters of the same type
   * still compiles but wires each field to the wrong view.
   */
  private TaxiRidingCompletedPaymentBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView arrowImageviewPayment, @NonNull FrameLayout driverBoxPayment,
      @NonNull CircleImageView driverImageviewPayment, @NonNull Button homeButtonPayment,
      @NonNull TextView locationInfoTextviewPayment, @NonNull TextView logoTitlePayment,
      @NonNull ImageView paymentArrowImageview, @NonNull ConstraintLayout paymentBox,
      @NonNull LinearLayout paymentBoxDetail, @NonNull TextView paymentBoxTotalTextview,
      @NonNull LinearLayout paymentCommissionBox,
      @NonNull LinearLayout paymentCommissionDiscountBox,
      @NonNull TextView paymentCommissionDiscountTextview,
      @NonNull TextView paymentCommissionTextview,
      @NonNull LinearLayout paymentCommissionTitleBox,
      @NonNull TextView paymentCommissionTitleTextview,
      @NonNull LinearLayout paymentDepartureTimeBox,
      @NonNull TextView paymentDepartureTimeTextview,
      @NonNull TextView paymentDestinationTextview, @NonNull LinearLayout paymentDetailBizBox,
      @NonNull TextView paymentDetailBizTextview,
      @NonNull LinearLayout paymentDrivingDistanceBox,
      @NonNull TextView paymentDrivingDistanceContent,
      @NonNull TextView paymentDrivingDistanceTitle, @NonNull LinearLayout paymentDurationArea,
      @NonNull TextView paymentDurationTextview, @NonNull LinearLayout paymentEtcBox,
      @NonNull TextView paymentEtcTextview, @NonNull LinearLayout paymentFareBox,
      @NonNull TextView paymentFareDateTextview,
      @NonNull LinearLayout paymentFareDiscountBox,
      @NonNull TextView paymentFareDiscountTextview,
      @NonNull TextView paymentFareMethodTextview, @NonNull TextView paymentFareTextview,
      @NonNull TextView paymentFareTotalTextview, @NonNull LinearLayout paymentInfoBox,
      @NonNull View paymentLine, @NonNull TextView paymentOriginTextview,
      @NonNull TextView paymentReservationFee,
      @NonNull LinearLayout paymentReservationFeeBox,
      @NonNull TextView paymentReservationRideItemTypeContent,
      @NonNull LinearLayout paymentReservationRideItemTypeLayout,
      @NonNull TextView paymentReservationRideItemTypeTitle,
      @NonNull LinearLayout paymentRidingInfo, @NonNull TextView paymentRidingInfoText,
      @NonNull TextView paymentRidingInfoTitle, @NonNull TextView paymentTimeTextview,
      @NonNull TextView paymentTimeTitleTextview, @NonNull LinearLayout paymentTpointBox,
      @NonNull TextView paymentTpointTextview,
      @NonNull LinearLayout paymentWayPointContainer,
      @NonNull RecyclerView paymentWayPointList,
      @NonNull LinearLayout prepayComplainBoxPayment,
      @NonNull TextView prepayComplainTextviewPayment,
      @NonNull RelativeLayout ratingBoxPayment, @NonNull TextView ratingTextviewPayment,
      @NonNull CardView repaymentReasonArea, @NonNull TextView repaymentReasonTextview,
      @NonNull AppCompatRatingBar ridingCompletedRatingBarPayment,
      @NonNull CardView taxiRidingCompletedBizBoardAdPayment,
      @NonNull ConstraintLayout taxiRidingCompletedContainerAdPayment,
      @NonNull Toolbar toolbarPayment) {
    // One assignment per parameter, with no checks, because bind already rejected any null. To add
    // a view, add its field, parameter, assignment, lookup in bind, and argument in the call at
    // the end of bind; keep the argument order matching this parameter order.
    this.rootView = rootView;
    this.arrowImageviewPayment = arrowImageviewPayment;
    this.driverBoxPayment = driverBoxPayment;
    this.driverImageviewPayment = driverImageviewPayment;
    this.homeButtonPayment = homeButtonPayment;
    this.locationInfoTextviewPayment = locationInfoTextviewPayment;
    this.logoTitlePayment = logoTitlePayment;
    this.paymentArrowImageview = paymentArrowImageview;
    this.paymentBox = paymentBox;
    this.paymentBoxDetail = paymentBoxDetail;
    this.paymentBoxTotalTextview = paymentBoxTotalTextview;
    this.paymentCommissionBox = paymentCommissionBox;
    this.paymentCommissionDiscountBox = paymentCommissionDiscountBox;
    this.paymentCommissionDiscountTextview = paymentCommissionDiscountTextview;
    this.paymentCommissionTextview = paymentCommissionTextview;
    this.paymentCommissionTitleBox = paymentCommissionTitleBox;
    this.paymentCommissionTitleTextview = paymentCommissionTitleTextview;
    this.paymentDepartureTimeBox = paymentDepartureTimeBox;
    this.paymentDepartureTimeTextview = paymentDepartureTimeTextview;
    this.paymentDestinationTextview = paymentDestinationTextview;
    this.paymentDetailBizBox = paymentDetailBizBox;
    this.paymentDetailBizTextview = paymentDetailBizTextview;
    this.paymentDrivingDistanceBox = paymentDrivingDistanceBox;
    this.paymentDrivingDistanceContent = paymentDrivingDistanceContent;
    this.paymentDrivingDistanceTitle = paymentDrivingDistanceTitle;
    this.paymentDurationArea = paymentDurationArea;
    this.paymentDurationTextview = paymentDurationTextview;
    this.paymentEtcBox = paymentEtcBox;
    this.paymentEtcTextview = paymentEtcTextview;
    this.paymentFareBox = paymentFareBox;
    this.paymentFareDateTextview = paymentFareDateTextview;
    this.paymentFareDiscountBox = paymentFareDiscountBox;
    this.paymentFareDiscountTextview = paymentFareDiscountTextview;
    this.paymentFareMethodTextview = paymentFareMethodTextview;
    this.paymentFareTextview = paymentFareTextview;
    this.paymentFareTotalTextview = paymentFareTotalTextview;
    this.paymentInfoBox = paymentInfoBox;
    this.paymentLine = paymentLine;
    this.paymentOriginTextview = paymentOriginTextview;
    this.paymentReservationFee = paymentReservationFee;
    this.paymentReservationFeeBox = paymentReservationFeeBox;
    this.paymentReservationRideItemTypeContent = paymentReservationRideItemTypeContent;
    this.paymentReservationRideItemTypeLayout = paymentReservationRideItemTypeLayout;
    this.paymentReservationRideItemTypeTitle = paymentReservationRideItemTypeTitle;
    this.paymentRidingInfo = paymentRidingInfo;
    this.paymentRidingInfoText = paymentRidingInfoText;
    this.paymentRidingInfoTitle = paymentRidingInfoTitle;
    this.paymentTimeTextview = paymentTimeTextview;
    this.paymentTimeTitleTextview = paymentTimeTitleTextview;
    this.paymentTpointBox = paymentTpointBox;
    this.paymentTpointTextview = paymentTpointTextview;
    this.paymentWayPointContainer = paymentWayPointContainer;
    this.paymentWayPointList = paymentWayPointList;
    this.prepayComplainBoxPayment = prepayComplainBoxPayment;
    this.prepayComplainTextviewPayment = prepayComplainTextviewPayment;
    this.ratingBoxPayment = ratingBoxPayment;
    this.ratingTextviewPayment = ratingTextviewPayment;
    this.repaymentReasonArea = repaymentReasonArea;
    this.repaymentReasonTextview = repaymentReasonTextview;
    this.ridingCompletedRatingBarPayment = ridingCompletedRatingBarPayment;
    this.taxiRidingCompletedBizBoardAdPayment = taxiRidingCompletedBizBoardAdPayment;
    this.taxiRidingCompletedContainerAdPayment = taxiRidingCompletedContainerAdPayment;
    this.toolbarPayment = toolbarPayment;
  }

  /**
   * Returns the same LinearLayout on every call. The covariant return type narrows ViewBinding's
   * View, so callers need no cast.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Convenience overload with no parent and no attaching. With no ViewGroup to build layout params
   * from, LayoutInflater ignores the root element's layout_ attributes until the view is added to
   * a parent later.
   */
  @NonNull
  public static TaxiRidingCompletedPaymentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent may be null only when attachToParent is false. When attachToParent is true,
   * parent.addView is called on it directly, so a null parent ends in a NullPointerException.
   */
  @NonNull
  public static TaxiRidingCompletedPaymentBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Passes false for attachToRoot even when attaching is wanted, so the inflater uses parent
    // only to generate layout params. With true, LayoutInflater would return parent instead of the
    // layout's own root, and bind needs that root.
    View root = inflater.inflate(LayoutRes.taxi_riding_completed_activity_payment, parent, false);
    // The view is added before bind runs. If bind then throws for a missing id, the root stays
    // attached to parent even though no binding is returned.
    if (attachToParent) {
      parent.addView(root);
    }
    // All failures for a missing or mistyped view come out of this call, so both inflate overloads
    // throw the same exceptions bind does.
    return bind(root);
  }

  /**
   * Works on any already-inflated tree, not only one made by inflate. rootView must be a
   * LinearLayout, because the return casts it, and it must contain every id looked up below. The
   * ids are checked in field order, and the search stops at the first absent one.
   */
  @NonNull
  public static TaxiRidingCompletedPaymentBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id still set, for the error below.
    int id;
    // The labeled block exists only so that break missingId can jump past the return to the error
    // code after the block. The block ends in a return, so control reaches the code after it only
    // through a break.
    missingId: {
      // Trace: if arrow_imageview_payment is found but driver_box_payment is not, id holds
      // driver_box_payment at the break, and the exception names it. Later ids are never looked
      // up, so a layout missing several of them reports only the first in this order.
      id = ViewIds.arrow_imageview_payment;
      // findChildViewById is generic in its return type, so the assignment to a typed local
      // inserts a cast. A view of the wrong class at an id therefore throws ClassCastException
      // here instead of being reported as missing.
      ImageView arrowImageviewPayment = ViewBindings.findChildViewById(rootView, id);
      if (arrowImageviewPayment == null) {
        // Every check below repeats this pattern: set id first, look up, break on null. Keeping id
        // assigned before each lookup is what makes the error message name the right view.
        break missingId;
      }

      id = ViewIds.driver_box_payment;
      FrameLayout driverBoxPayment = ViewBindings.findChildViewById(rootView, id);
      if (driverBoxPayment == null) {
        break missingId;
      }

      id = ViewIds.driver_imageview_payment;
      CircleImageView driverImageviewPayment = ViewBindings.findChildViewById(rootView, id);
      if (driverImageviewPayment == null) {
        break missingId;
      }

      id = ViewIds.home_button_payment;
      Button homeButtonPayment = ViewBindings.findChildViewById(rootView, id);
      if (homeButtonPayment == null) {
        break missingId;
      }

      id = ViewIds.location_info_textview_payment;
      TextView locationInfoTextviewPayment = ViewBindings.findChildViewById(rootView, id);
      if (locationInfoTextviewPayment == null) {
        break missingId;
      }

      id = ViewIds.logo_title_payment;
      TextView logoTitlePayment = ViewBindings.findChildViewById(rootView, id);
      if (logoTitlePayment == null) {
        break missingId;
      }

      id = ViewIds.payment_arrow_imageview;
      ImageView paymentArrowImageview = ViewBindings.findChildViewById(rootView, id);
      if (paymentArrowImageview == null) {
        break missingId;
      }

      id = ViewIds.payment_box;
      // Two ConstraintLayout ids are bound (payment_box here and the ad container near the end).
      // Both must be ConstraintLayout or a subclass for the assignments to pass.
      ConstraintLayout paymentBox = ViewBindings.findChildViewById(rootView, id);
      if (paymentBox == null) {
        break missingId;
      }

      id = ViewIds.payment_box_detail;
      LinearLayout paymentBoxDetail = ViewBindings.findChildViewById(rootView, id);
      if (paymentBoxDetail == null) {
        break missingId;
      }

      id = ViewIds.payment_box_total_textview;
      TextView paymentBoxTotalTextview = ViewBindings.findChildViewById(rootView, id);
      if (paymentBoxTotalTextview == null) {
        break missingId;
      }

      id = ViewIds.payment_commission_box;
      LinearLayout paymentCommissionBox = ViewBindings.findChildViewById(rootView, id);
      if (paymentCommissionBox == null) {
        break missingId;
      }

      id = ViewIds.payment_commission_discount_box;
      LinearLayout paymentCommissionDiscountBox = ViewBindings.findChildViewById(rootView, id);
      if (paymentCommissionDiscountBox == null) {
        break missingId;
      }

      id = ViewIds.payment_commission_discount_textview;
      TextView paymentCommissionDiscountTextview = ViewBindings.findChildViewById(rootView, id);
      if (paymentCommissionDiscountTextview == null) {
        break missingId;
      }

      id = ViewIds.payment_commission_textview;
      TextView paymentCommissionTextview = ViewBindings.findChildViewById(rootView, id);
      if (paymentCommissionTextview == null) {
        break missingId;
      }

      id = ViewIds.payment_commission_title_box;
      LinearLayout paymentCommissionTitleBox = ViewBindings.findChildViewById(rootView, id);
      if (paymentCommissionTitleBox == null) {
        break missingId;
      }

      id = ViewIds.payment_commission_title_textview;
      TextView paymentCommissionTitleTextview = ViewBindings.findChildViewById(rootView, id);
      if (paymentCommissionTitleTextview == null) {
        break missingId;
      }

      id = ViewIds.payment_departure_time_box;
      LinearLayout paymentDepartureTimeBox = ViewBindings.findChildViewById(rootView, id);
      if (paymentDepartureTimeBox == null) {
        break missingId;
      }

      id = ViewIds.payment_departure_time_textview;
      TextView paymentDepartureTimeTextview = ViewBindings.findChildViewById(rootView, id);
      if (paymentDepartureTimeTextview == null) {
        break missingId;
      }

      id = ViewIds.payment_destination_textview;
      TextView paymentDestinationTextview = ViewBindings.findChildViewById(rootView, id);
      if (paymentDestinationTextview == null) {
        break missingId;
      }

      id = ViewIds.payment_detail_biz_box;
      LinearLayout paymentDetailBizBox = ViewBindings.findChildViewById(rootView, id);
      if (paymentDetailBizBox == null) {
        break missingId;
      }

      id = ViewIds.payment_detail_biz_textview;
      TextView paymentDetailBizTextview = ViewBindings.findChildViewById(rootView, id);
      if (paymentDetailBizTextview == null) {
        break missingId;
      }

      id = ViewIds.payment_driving_distance_box;
      LinearLayout paymentDrivingDistanceBox = ViewBindings.findChildViewById(rootView, id);
      if (paymentDrivingDistanceBox == null) {
        break missingId;
      }

      id = ViewIds.payment_driving_distance_content;
      TextView paymentDrivingDistanceContent = ViewBindings.findChildViewById(rootView, id);
      if (paymentDrivingDistanceContent == null) {
        break missingId;
      }

      id = ViewIds.payment_driving_distance_title;
      TextView paymentDrivingDistanceTitle = ViewBindings.findChildViewById(rootView, id);
      if (paymentDrivingDistanceTitle == null) {
        break missingId;
      }

      id = ViewIds.payment_duration_area;
      LinearLayout paymentDurationArea = ViewBindings.findChildViewById(rootView, id);
      if (paymentDurationArea == null) {
        break missingId;
      }

      id = ViewIds.payment_duration_textview;
      TextView paymentDurationTextview = ViewBindings.findChildViewById(rootView, id);
      if (paymentDurationTextview == null) {
        break missingId;
      }

      id = ViewIds.payment_etc_box;
      LinearLayout paymentEtcBox = ViewBindings.findChildViewById(rootView, id);
      if (paymentEtcBox == null) {
        break missingId;
      }

      id = ViewIds.payment_etc_textview;
      TextView paymentEtcTextview = ViewBindings.findChildViewById(rootView, id);
      if (paymentEtcTextview == null) {
        break missingId;
      }

      id = ViewIds.payment_fare_box;
      LinearLayout paymentFareBox = ViewBindings.findChildViewById(rootView, id);
      if (paymentFareBox == null) {
        break missingId;
      }

      id = ViewIds.payment_fare_date_textview;
      TextView paymentFareDateTextview = ViewBindings.findChildViewById(rootView, id);
      if (paymentFareDateTextview == null) {
        break missingId;
      }

      id = ViewIds.payment_fare_discount_box;
      LinearLayout paymentFareDiscountBox = ViewBindings.findChildViewById(rootView, id);
      if (paymentFareDiscountBox == null) {
        break missingId;
      }

      id = ViewIds.payment_fare_discount_textview;
      TextView paymentFareDiscountTextview = ViewBindings.findChildViewById(rootView, id);
      if (paymentFareDiscountTextview == null) {
        break missingId;
      }

      id = ViewIds.payment_fare_method_textview;
      TextView paymentFareMethodTextview = ViewBindings.findChildViewById(rootView, id);
      if (paymentFareMethodTextview == null) {
        break missingId;
      }

      id = ViewIds.payment_fare_textview;
      TextView paymentFareTextview = ViewBindings.findChildViewById(rootView, id);
      if (paymentFareTextview == null) {
        break missingId;
      }

      id = ViewIds.payment_fare_total_textview;
      TextView paymentFareTotalTextview = ViewBindings.findChildViewById(rootView, id);
      if (paymentFareTotalTextview == null) {
        break missingId;
      }

      id = ViewIds.payment_info_box;
      LinearLayout paymentInfoBox = ViewBindings.findChildViewById(rootView, id);
      if (paymentInfoBox == null) {
        break missingId;
      }

      id = ViewIds.payment_line;
      // The local is a plain View, so this lookup fails only when the id is absent, never on the
      // view's class.
      View paymentLine = ViewBindings.findChildViewById(rootView, id);
      if (paymentLine == null) {
        break missingId;
      }

      id = ViewIds.payment_origin_textview;
      TextView paymentOriginTextview = ViewBindings.findChildViewById(rootView, id);
      if (paymentOriginTextview == null) {
        break missingId;
      }

      id = ViewIds.payment_reservation_fee;
      TextView paymentReservationFee = ViewBindings.findChildViewById(rootView, id);
      if (paymentReservationFee == null) {
        break missingId;
      }

      id = ViewIds.payment_reservation_fee_box;
      LinearLayout paymentReservationFeeBox = ViewBindings.findChildViewById(rootView, id);
      if (paymentReservationFeeBox == null) {
        break missingId;
      }

      id = ViewIds.payment_reservation_ride_item_type_content;
      TextView paymentReservationRideItemTypeContent = ViewBindings.findChildViewById(rootView, id);
      if (paymentReservationRideItemTypeContent == null) {
        break missingId;
      }

      id = ViewIds.payment_reservation_ride_item_type_layout;
      // The most deeply named reservation ids are looked up one by one like the rest. The content,
      // layout and title views are each required, so a layout that drops any one of them fails
      // here.
      LinearLayout paymentReservationRideItemTypeLayout = ViewBindings.findChildViewById(rootView, id);
      if (paymentReservationRideItemTypeLayout == null) {
        break missingId;
      }

      id = ViewIds.payment_reservation_ride_item_type_title;
      TextView paymentReservationRideItemTypeTitle = ViewBindings.findChildViewById(rootView, id);
      if (paymentReservationRideItemTypeTitle == null) {
        break missingId;
      }

      id = ViewIds.payment_riding_info;
      LinearLayout paymentRidingInfo = ViewBindings.findChildViewById(rootView, id);
      if (paymentRidingInfo == null) {
        break missingId;
      }

      id = ViewIds.payment_riding_info_text;
      TextView paymentRidingInfoText = ViewBindings.findChildViewById(rootView, id);
      if (paymentRidingInfoText == null) {
        break missingId;
      }

      id = ViewIds.payment_riding_info_title;
      TextView paymentRidingInfoTitle = ViewBindings.findChildViewById(rootView, id);
      if (paymentRidingInfoTitle == null) {
        break missingId;
      }

      id = ViewIds.payment_time_textview;
      TextView paymentTimeTextview = ViewBindings.findChildViewById(rootView, id);
      if (paymentTimeTextview == null) {
        break missingId;
      }

      id = ViewIds.payment_time_title_textview;
      TextView paymentTimeTitleTextview = ViewBindings.findChildViewById(rootView, id);
      if (paymentTimeTitleTextview == null) {
        break missingId;
      }

      id = ViewIds.payment_tpoint_box;
      LinearLayout paymentTpointBox = ViewBindings.findChildViewById(rootView, id);
      if (paymentTpointBox == null) {
        break missingId;
      }

      id = ViewIds.payment_tpoint_textview;
      TextView paymentTpointTextview = ViewBindings.findChildViewById(rootView, id);
      if (paymentTpointTextview == null) {
        break missingId;
      }

      id = ViewIds.payment_way_point_container;
      LinearLayout paymentWayPointContainer = ViewBindings.findChildViewById(rootView, id);
      if (paymentWayPointContainer == null) {
        break missingId;
      }

      id = ViewIds.payment_way_point_list;
      // Only the presence and class of the list are checked. Its contents and adapter play no part
      // in whether bind succeeds.
      RecyclerView paymentWayPointList = ViewBindings.findChildViewById(rootView, id);
      if (paymentWayPointList == null) {
        break missingId;
      }

      id = ViewIds.prepay_complain_box_payment;
      LinearLayout prepayComplainBoxPayment = ViewBindings.findChildViewById(rootView, id);
      if (prepayComplainBoxPayment == null) {
        break missingId;
      }

      id = ViewIds.prepay_complain_textview_payment;
      TextView prepayComplainTextviewPayment = ViewBindings.findChildViewById(rootView, id);
      if (prepayComplainTextviewPayment == null) {
        break missingId;
      }

      id = ViewIds.rating_box_payment;
      RelativeLayout ratingBoxPayment = ViewBindings.findChildViewById(rootView, id);
      if (ratingBoxPayment == null) {
        break missingId;
      }

      id = ViewIds.rating_textview_payment;
      TextView ratingTextviewPayment = ViewBindings.findChildViewById(rootView, id);
      if (ratingTextviewPayment == null) {
        break missingId;
      }

      id = ViewIds.repayment_reason_area;
      // The id is repayment_reason_area while the local and the field use repaymentReasonArea. The
      // id value here decides what the error message names.
      CardView repaymentReasonArea = ViewBindings.findChildViewById(rootView, id);
      if (repaymentReasonArea == null) {
        break missingId;
      }

      id = ViewIds.repayment_reason_textview;
      TextView repaymentReasonTextview = ViewBindings.findChildViewById(rootView, id);
      if (repaymentReasonTextview == null) {
        break missingId;
      }

      id = ViewIds.riding_completed_ratingBar_payment;
      // The class must be AppCompatRatingBar or a subclass. A plain RatingBar at this id fails the
      // cast on assignment.
      AppCompatRatingBar ridingCompletedRatingBarPayment = ViewBindings.findChildViewById(rootView, id);
      if (ridingCompletedRatingBarPayment == null) {
        break missingId;
      }

      id = ViewIds.taxi_riding_completed_biz_board_ad_payment;
      CardView taxiRidingCompletedBizBoardAdPayment = ViewBindings.findChildViewById(rootView, id);
      if (taxiRidingCompletedBizBoardAdPayment == null) {
        break missingId;
      }

      id = ViewIds.taxi_riding_completed_container_ad_payment;
      ConstraintLayout taxiRidingCompletedContainerAdPayment = ViewBindings.findChildViewById(rootView, id);
      if (taxiRidingCompletedContainerAdPayment == null) {
        break missingId;
      }

      id = ViewIds.toolbar_payment;
      // Last lookup. Reaching the next statement means every id above resolved to a view of the
      // expected class.
      Toolbar toolbarPayment = ViewBindings.findChildViewById(rootView, id);
      if (toolbarPayment == null) {
        break missingId;
      }

      // The cast requires the root itself to be a LinearLayout; any other class throws
      // ClassCastException here after all lookups succeeded. The arguments must follow the
      // constructor's parameter order one for one.
      return new TaxiRidingCompletedPaymentBinding((LinearLayout) rootView, arrowImageviewPayment,
          driverBoxPayment, driverImageviewPayment, homeButtonPayment, locationInfoTextviewPayment,
          logoTitlePayment, paymentArrowImageview, paymentBox, paymentBoxDetail,
          paymentBoxTotalTextview, paymentCommissionBox, paymentCommissionDiscountBox,
          paymentCommissionDiscountTextview, paymentCommissionTextview, paymentCommissionTitleBox,
          paymentCommissionTitleTextview, paymentDepartureTimeBox, paymentDepartureTimeTextview,
          paymentDestinationTextview, paymentDetailBizBox, paymentDetailBizTextview,
          paymentDrivingDistanceBox, paymentDrivingDistanceContent, paymentDrivingDistanceTitle,
          paymentDurationArea, paymentDurationTextview, paymentEtcBox, paymentEtcTextview,
          paymentFareBox, paymentFareDateTextview, paymentFareDiscountBox,
          paymentFareDiscountTextview, paymentFareMethodTextview, paymentFareTextview,
          paymentFareTotalTextview, paymentInfoBox, paymentLine, paymentOriginTextview,
          paymentReservationFee, paymentReservationFeeBox, paymentReservationRideItemTypeContent,
          paymentReservationRideItemTypeLayout, paymentReservationRideItemTypeTitle,
          paymentRidingInfo, paymentRidingInfoText, paymentRidingInfoTitle, paymentTimeTextview,
          paymentTimeTitleTextview, paymentTpointBox, paymentTpointTextview,
          paymentWayPointContainer, paymentWayPointList, prepayComplainBoxPayment,
          prepayComplainTextviewPayment, ratingBoxPayment, ratingTextviewPayment,
          repaymentReasonArea, repaymentReasonTextview, ridingCompletedRatingBarPayment,
          taxiRidingCompletedBizBoardAdPayment, taxiRidingCompletedContainerAdPayment,
          toolbarPayment);
    }
    // Converts the numeric id in id into its "package:type/entry" resource name so the message is
    // readable. If id is not a resource known to these Resources, this call throws
    // Resources.NotFoundException before the exception below is built.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view is reported as a NullPointerException naming the first absent id in lookup
    // order. No partial binding is ever returned, and callers of either inflate overload see the
    // same exception.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
