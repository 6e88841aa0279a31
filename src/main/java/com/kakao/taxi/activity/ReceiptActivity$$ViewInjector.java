/*
 * Binds ReceiptActivity's view fields and its two click handlers from a layout source, and clears
 * those fields again on reset. inject first lets the superclass bind its own views. It then looks
 * up each receipt id with findRequiredView and converts it to the field's declared type with
 * castView. The save and share views get debouncing listeners that call back into the activity.
 * reset nulls the same fields after the superclass reset, so any field added to or removed from
 * inject needs the matching change there.
 */
package com.kakao.taxi.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.kakao.taxi.R;

public class ReceiptActivity$$ViewInjector<T extends ReceiptActivity> extends BaseToolbarActivity$$ViewInjector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    // Runs first so the toolbar-level bindings exist before the receipt-specific ones are added.
    super.inject(finder, target, source);

    // A single local is reused for every lookup; each pair of lines finds one view and then stores
    // or wires it.
    View view;
    // The quoted text only labels the error raised when the id is absent from the layout; the id
    // alone decides which view is found.
    view = finder.findRequiredView(source, R.id.scroll_view, "field 'scrollView'");
    target.scrollView = finder.castView(view, R.id.scroll_view, "field 'scrollView'");
    view = finder.findRequiredView(source, R.id.ll_receipt_root, "field 'rootLayout'");
    target.rootLayout = finder.castView(view, R.id.ll_receipt_root, "field 'rootLayout'");
    // The description names both the field and the method because this one view is stored and also
    // given a click listener.
    view = finder.findRequiredView(source, R.id.tv_save_button, "field 'saveBtnView' and method 'onSaveBtnClicked'");
    // Stored without castView because the field is declared as a plain View.
    target.saveBtnView = view;
    // A debouncing listener ignores further clicks until the main thread re-enables clicks, so a
    // rapid double tap starts one save instead of two.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View v
        ) {
          // target is final so the anonymous listener can capture it; the click is forwarded with
          // no arguments.
          target.onSaveBtnClicked();
        }
      });
    view = finder.findRequiredView(source, R.id.tv_payment_date, "field 'paymentDateText'");
    target.paymentDateText = finder.castView(view, R.id.tv_payment_date, "field 'paymentDateText'");
    view = finder.findRequiredView(source, R.id.tv_start_time, "field 'startTimeText'");
    target.startTimeText = finder.castView(view, R.id.tv_start_time, "field 'startTimeText'");
    view = finder.findRequiredView(source, R.id.tv_start_location, "field 'startLocationText'");
    target.startLocationText = finder.castView(view, R.id.tv_start_location, "field 'startLocationText'");
    view = finder.findRequiredView(source, R.id.tv_end_time, "field 'endTimeText'");
    target.endTimeText = finder.castView(view, R.id.tv_end_time, "field 'endTimeText'");
    view = finder.findRequiredView(source, R.id.tv_end_location, "field 'endLocationText'");
    target.endLocationText = finder.castView(view, R.id.tv_end_location, "field 'endLocationText'");
    view = finder.findRequiredView(source, R.id.tv_distance, "field 'distanceText'");
    target.distanceText = finder.castView(view, R.id.tv_distance, "field 'distanceText'");
    view = finder.findRequiredView(source, R.id.tv_company_name, "field 'companyNameText'");
    target.companyNameText = finder.castView(view, R.id.tv_company_name, "field 'companyNameText'");
    view = finder.findRequiredView(source, R.id.tv_company_number, "field 'companyNumberText'");
    target.companyNumberText = finder.castView(view, R.id.tv_company_number, "field 'companyNumberText'");
    view = finder.findRequiredView(source, R.id.tv_leader_name, "field 'leaderNameText'");
    target.leaderNameText = finder.castView(view, R.id.tv_leader_name, "field 'leaderNameText'");
    view = finder.findRequiredView(source, R.id.tv_taxi_number, "field 'taxiNumberText'");
    target.taxiNumberText = finder.castView(view, R.id.tv_taxi_number, "field 'taxiNumberText'");
    view = finder.findRequiredView(source, R.id.tv_driver_name, "field 'driverNameText'");
    target.driverNameText = finder.castView(view, R.id.tv_driver_name, "field 'driverNameText'");
    view = finder.findRequiredView(source, R.id.tv_driving_fare, "field 'drivingFareText'");
    target.drivingFareText = finder.castView(view, R.id.tv_driving_fare, "field 'drivingFareText'");
    view = finder.findRequiredView(source, R.id.tv_etc_fare, "field 'etcFareText'");
    target.etcFareText = finder.castView(view, R.id.tv_etc_fare, "field 'etcFareText'");
    view = finder.findRequiredView(source, R.id.tv_total_fare, "field 'totalFareText'");
    target.totalFareText = finder.castView(view, R.id.tv_total_fare, "field 'totalFareText'");
    // The ids read as event and coupon discounts; the activity fills them with negated amounts.
    view = finder.findRequiredView(source, R.id.tv_discount_event_fare, "field 'discountEventText'");
    target.discountEventText = finder.castView(view, R.id.tv_discount_event_fare, "field 'discountEventText'");
    view = finder.findRequiredView(source, R.id.tv_discount_coupon_fare, "field 'discountCouponText'");
    target.discountCouponText = finder.castView(view, R.id.tv_discount_coupon_fare, "field 'discountCouponText'");
    view = finder.findRequiredView(source, R.id.tv_final_fare, "field 'finalFareText'");
    target.finalFareText = finder.castView(view, R.id.tv_final_fare, "field 'finalFareText'");
    view = finder.findRequiredView(source, R.id.tv_payment_time, "field 'paymentTimeText'");
    target.paymentTimeText = finder.castView(view, R.id.tv_payment_time, "field 'paymentTimeText'");
    view = finder.findRequiredView(source, R.id.tv_payment_method, "field 'paymentMethodText'");
    target.paymentMethodText = finder.castView(view, R.id.tv_payment_method, "field 'paymentMethodText'");
    // The share button gets only a listener and no field, so nothing here keeps a reference to it
    // besides the listener registration.
    view = finder.findRequiredView(source, R.id.tv_share_button, "method 'onShareBtnClicked'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View v
        ) {
          // Like the save handler, this disables the save view before building the image, so both
          // buttons share that one guard.
          target.onShareBtnClicked();
        }
      });
  }

  /**
   * Only fields are nulled; the click listeners set in inject stay attached to their views.
   */
  @Override public void reset(T target) {
    super.reset(target);

    target.scrollView = null;
    target.rootLayout = null;
    // Cleared with the others even though it was assigned without a cast.
    target.saveBtnView = null;
    target.paymentDateText = null;
    target.startTimeText = null;
    target.startLocationText = null;
    target.endTimeText = null;
    target.endLocationText = null;
    target.distanceText = null;
    target.companyNameText = null;
    target.companyNumberText = null;
    target.leaderNameText = null;
    target.taxiNumberText = null;
    target.driverNameText = null;
    target.drivingFareText = null;
    target.etcFareText = null;
    target.totalFareText = null;
    target.discountEventText = null;
    target.discountCouponText = null;
    target.finalFareText = null;
    target.paymentTimeText = null;
    // This list must cover exactly the fields assigned in inject; the share button has no field to
    // clear.
    target.paymentMethodText = null;
  }
}
