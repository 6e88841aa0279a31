/*
 * Binds the views of a RidingFragment's inflated layout to its fields and attaches its click
 * handlers. The ids report_wrong_info, theme_wrapper and btn_send_info are looked up with
 * findRequiredView, which fails when the id is missing. Every other id goes through
 * findOptionalView, which may return null, so those fields can stay null and their listeners are
 * attached only when the view exists. Each listener is a DebouncingOnClickListener that forwards
 * to one target method. reset then clears the fields so the fragment drops its view references.
 */
package com.kakao.taxi.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.kakao.taxi.R;
import com.kakao.widget.Flipmeter;

public class RidingFragment$$ViewInjector<T extends RidingFragment> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // One lookup serves both the field and the click binding, so the description string names
    // both; an error for a missing view points to each use.
    view = finder.findRequiredView(source, R.id.report_wrong_info, "field 'reportWrongInfoTv' and method 'onReportWrongInfo'");
    target.reportWrongInfoTv = finder.castView(view, R.id.report_wrong_info, "field 'reportWrongInfoTv'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View v
        ) {
          target.onReportWrongInfo();
        }
      });
    // The optional result goes straight into castView, so a layout without iv_try_banner leaves
    // tryBannerImageView null, and any fragment code using it has to live with that.
    target.tryBannerImageView = finder.castView((View) finder.findOptionalView(source, R.id.iv_try_banner, null), R.id.iv_try_banner, "field 'tryBannerImageView'");
    // tryBannerWrapper is a plain View, so it is stored without a cast.
    view = (View) finder.findOptionalView(source, R.id.try_banner_wrapper, null);
    target.tryBannerWrapper = view;
    // The wrapper is optional, so without this check a layout lacking try_banner_wrapper would
    // fail when the listener is set.
    if (view != null) {
      view.setOnClickListener(
        new DebouncingOnClickListener() {
          @Override public void doClick(
            android.view.View v
          ) {
            target.onTryBannerClick();
          }
        });
    }
    target.safeMessageTv = finder.castView((View) finder.findOptionalView(source, R.id.safe_message, null), R.id.safe_message, "field 'safeMessageTv'");
    view = (View) finder.findOptionalView(source, R.id.report_taxi, null);
    target.reportTaxiTv = finder.castView(view, R.id.report_taxi, "field 'reportTaxiTv'");
    if (view != null) {
      view.setOnClickListener(
        new DebouncingOnClickListener() {
          @Override public void doClick(
            android.view.View v
          ) {
            target.onReportTaxi();
          }
        });
    }
    // A click on btn_call_list is routed to onHomeBtn, which chooses between the call list and
    // home.
    view = (View) finder.findOptionalView(source, R.id.btn_call_list, null);
    target.callListBtnTv = finder.castView(view, R.id.btn_call_list, "field 'callListBtnTv'");
    if (view != null) {
      view.setOnClickListener(
        new DebouncingOnClickListener() {
          @Override public void doClick(
            android.view.View v
          ) {
            target.onHomeBtn();
          }
        });
    }
    target.baseFareTv = finder.castView((View) finder.findOptionalView(source, R.id.tv_base_fare_info, null), R.id.tv_base_fare_info, "field 'baseFareTv'");
    target.discountEventAnnouncementTv = finder.castView((View) finder.findOptionalView(source, R.id.tv_discount_event_announcement, null), R.id.tv_discount_event_announcement, "field 'discountEventAnnouncementTv'");
    target.flipMeter = finder.castView((View) finder.findOptionalView(source, R.id.fare_info, null), R.id.fare_info, "field 'flipMeter'");
    target.couponNameTv = finder.castView((View) finder.findOptionalView(source, R.id.tv_coupon_name, null), R.id.tv_coupon_name, "field 'couponNameTv'");
    target.paymentMethodTv = finder.castView((View) finder.findOptionalView(source, R.id.tv_payment_method, null), R.id.tv_payment_method, "field 'paymentMethodTv'");
    // theme_wrapper is required, so every layout the fragment inflates must contain it.
    target.themeWrapper = finder.findRequiredView(source, R.id.theme_wrapper, "field 'themeWrapper'");
    target.peakInfoTv = finder.castView((View) finder.findOptionalView(source, R.id.peak_info, null), R.id.peak_info, "field 'peakInfoTv'");
    // btn_send_info is bound only for its click; no field keeps the view.
    view = finder.findRequiredView(source, R.id.btn_send_info, "method 'onSendInfoBtn'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View v
        ) {
          target.onSendInfoBtn();
        }
      });
    // coupon_wrapper and payment_method_wrapper likewise have only click bindings, attached only
    // when the layout has them.
    view = (View) finder.findOptionalView(source, R.id.coupon_wrapper, null);
    if (view != null) {
      view.setOnClickListener(
        new DebouncingOnClickListener() {
          @Override public void doClick(
            android.view.View v
          ) {
            target.onCouponClick();
          }
        });
    }
    view = (View) finder.findOptionalView(source, R.id.payment_method_wrapper, null);
    if (view != null) {
      view.setOnClickListener(
        new DebouncingOnClickListener() {
          @Override public void doClick(
            android.view.View v
          ) {
            target.onPaymentMethodClick();
          }
        });
    }
  }

  /**
   * Nulls every field that inject sets; the listeners stay on the views and still hold the target
   * until those views go away.
   */
  @Override public void reset(T target) {
    target.reportWrongInfoTv = null;
    target.tryBannerImageView = null;
    target.tryBannerWrapper = null;
    target.safeMessageTv = null;
    target.reportTaxiTv = null;
    target.callListBtnTv = null;
    target.baseFareTv = null;
    target.discountEventAnnouncementTv = null;
    target.flipMeter = null;
    target.couponNameTv = null;
    target.paymentMethodTv = null;
    target.themeWrapper = null;
    target.peakInfoTv = null;
  }
}
