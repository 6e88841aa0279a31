/*
 * Binds the ride-arrival fare screen's views from an inflated layout onto ArriveFragment's fields,
 * and sends clicks on the home button to onHomeBtn. Each id is found with findRequiredView, which
 * fails with the quoted field or method description when the layout lacks it. castView then
 * converts the view to the field's declared type. reset later clears the same seventeen fields,
 * but the home button's listener stays on its view.
 */
package com.kakao.taxi.fragment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.kakao.taxi.R;

/**
 * Generic over T so any subclass of ArriveFragment can use this injector; it writes the fields
 * directly, so they must stay visible within the package.
 */
public class ArriveFragment$$ViewInjector<T extends com.kakao.taxi.fragment.ArriveFragment> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Every binding follows this pair: the lookup, then a cast to the field's type. The
    // description string only names the field in the error a missing view raises.
    view = finder.findRequiredView(source, R.id.fare_info, "field 'flipMeter'");
    target.flipMeter = finder.castView(view, R.id.fare_info, "field 'flipMeter'");
    view = finder.findRequiredView(source, R.id.tv_payment_msg, "field 'autoPaymentText'");
    target.autoPaymentText = finder.castView(view, R.id.tv_payment_msg, "field 'autoPaymentText'");
    view = finder.findRequiredView(source, R.id.tv_start_time, "field 'startTimeText'");
    target.startTimeText = finder.castView(view, R.id.tv_start_time, "field 'startTimeText'");
    view = finder.findRequiredView(source, R.id.tv_start_location, "field 'startLocationText'");
    target.startLocationText = finder.castView(view, R.id.tv_start_location, "field 'startLocationText'");
    view = finder.findRequiredView(source, R.id.tv_end_time, "field 'endTimeText'");
    target.endTimeText = finder.castView(view, R.id.tv_end_time, "field 'endTimeText'");
    view = finder.findRequiredView(source, R.id.tv_end_location, "field 'endLocationText'");
    target.endLocationText = finder.castView(view, R.id.tv_end_location, "field 'endLocationText'");
    view = finder.findRequiredView(source, R.id.tv_driver_info_name, "field 'driverInfoNameText'");
    target.driverInfoNameText = finder.castView(view, R.id.tv_driver_info_name, "field 'driverInfoNameText'");
    view = finder.findRequiredView(source, R.id.tv_driver_info_car_num, "field 'driverInfoCarNumText'");
    target.driverInfoCarNumText = finder.castView(view, R.id.tv_driver_info_car_num, "field 'driverInfoCarNumText'");
    view = finder.findRequiredView(source, R.id.tv_driver_info_car_model, "field 'driverInfoCarModelText'");
    target.driverInfoCarModelText = finder.castView(view, R.id.tv_driver_info_car_model, "field 'driverInfoCarModelText'");
    view = finder.findRequiredView(source, R.id.tv_distance, "field 'distanceText'");
    target.distanceText = finder.castView(view, R.id.tv_distance, "field 'distanceText'");
    view = finder.findRequiredView(source, R.id.tv_driving_fare, "field 'drivingFareText'");
    target.drivingFareText = finder.castView(view, R.id.tv_driving_fare, "field 'drivingFareText'");
    view = finder.findRequiredView(source, R.id.tv_etc_fare, "field 'etcFareText'");
    target.etcFareText = finder.castView(view, R.id.tv_etc_fare, "field 'etcFareText'");
    view = finder.findRequiredView(source, R.id.tv_total_fare, "field 'totalFareText'");
    target.totalFareText = finder.castView(view, R.id.tv_total_fare, "field 'totalFareText'");
    view = finder.findRequiredView(source, R.id.tv_discount_event_fare, "field 'discountEventFareText'");
    target.discountEventFareText = finder.castView(view, R.id.tv_discount_event_fare, "field 'discountEventFareText'");
    view = finder.findRequiredView(source, R.id.tv_discount_coupon_fare, "field 'discountCouponFareText'");
    target.discountCouponFareText = finder.castView(view, R.id.tv_discount_coupon_fare, "field 'discountCouponFareText'");
    view = finder.findRequiredView(source, R.id.tv_final_fare, "field 'finalFareText'");
    target.finalFareText = finder.castView(view, R.id.tv_final_fare, "field 'finalFareText'");
    // themeWrapper is declared as a plain View, so the found view is assigned without castView.
    view = finder.findRequiredView(source, R.id.theme_wrapper, "field 'themeWrapper'");
    target.themeWrapper = view;
    // The description says method rather than field because this view is only used to attach a
    // listener and is not stored on the target.
    view = finder.findRequiredView(source, R.id.btn_home, "method 'onHomeBtn'");
    // DebouncingOnClickListener drops a click that arrives right after one it has just handled, so
    // rapid taps do not call onHomeBtn several times.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View clicked
        ) {
          // target is final so this listener can call back into the fragment long after inject has
          // returned.
          target.onHomeBtn();
        }
      });
  }

  /**
   * Nulls every field that inject assigned, in the same order, so the fragment no longer holds
   * views from a layout it has dropped.
   */
  @Override public void reset(T target) {
    target.flipMeter = null;
    target.autoPaymentText = null;
    target.startTimeText = null;
    target.startLocationText = null;
    target.endTimeText = null;
    target.endLocationText = null;
    target.driverInfoNameText = null;
    target.driverInfoCarNumText = null;
    target.driverInfoCarModelText = null;
    target.distanceText = null;
    target.drivingFareText = null;
    target.etcFareText = null;
    target.totalFareText = null;
    target.discountEventFareText = null;
    target.discountCouponFareText = null;
    target.finalFareText = null;
    target.themeWrapper = null;
  }
}
