/*
 * Binds the waiting screen's view fields and click handlers onto a TaxiWaitingFragment. inject
 * looks up each id through the Finder, casts the view where the field type needs it, and assigns
 * it to the target. For clickable ids it also attaches a DebouncingOnClickListener that forwards
 * to the matching handler method. reset later nulls the same fields. inject has to run after the
 * layout holding these ids is inflated under source, because every lookup is required.
 */
package com.kakao.taxi.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.kakao.taxi.R;

/**
 * The type bound lets the same injector serve TaxiWaitingFragment and any subclass, since every
 * field and handler it touches is declared there.
 */
public class TaxiWaitingFragment$$ViewInjector<T extends TaxiWaitingFragment> implements ButterKnife.Injector<T> {
  @Override
  public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    // findRequiredView throws if the id is absent under source, and the quoted description names
    // the field in the error. A layout missing any of these ids therefore fails at inject time
    // rather than later as a null field.
    target.messageFocus = finder.<View>findRequiredView(source, R.id.message_focus, "field 'messageFocus'");
    // castView checks the found view against the field's type and reports a mismatch using the
    // same description.
    target.profileView = finder.<ImageView>castView(finder.<View>findRequiredView(source, R.id.iv_profile, "field 'profileView'"), R.id.iv_profile, "field 'profileView'");
    target.nameText = finder.<TextView>castView(finder.<View>findRequiredView(source, R.id.tv_name, "field 'nameText'"), R.id.tv_name, "field 'nameText'");
    target.taxiNumberFirst = finder.<TextView>castView(finder.<View>findRequiredView(source, R.id.tv_taxi_number_first, "field 'taxiNumberFirst'"), R.id.tv_taxi_number_first, "field 'taxiNumberFirst'");
    target.taxiNumberSecond = finder.<TextView>castView(finder.<View>findRequiredView(source, R.id.tv_taxi_number_second, "field 'taxiNumberSecond'"), R.id.tv_taxi_number_second, "field 'taxiNumberSecond'");
    target.carTypeText = finder.<TextView>castView(finder.<View>findRequiredView(source, R.id.tv_car_type, "field 'carTypeText'"), R.id.tv_car_type, "field 'carTypeText'");
    target.carTypeDivider = finder.<View>findRequiredView(source, R.id.v_car_divider, "field 'carTypeDivider'");
    target.endLocationText = finder.<TextView>castView(finder.<View>findRequiredView(source, R.id.tv_end_location, "field 'endLocationText'"), R.id.tv_end_location, "field 'endLocationText'");
    target.driverMessageWrapper = finder.<View>findRequiredView(source, R.id.driver_message_wrapper, "field 'driverMessageWrapper'");
    // One local is reused for every view that needs both a field and a listener, so each such id
    // is looked up only once.
    View view;
    // The description names both the field and the handler because this single lookup serves both
    // bindings.
    view = finder.<View>findRequiredView(source, R.id.driver_message_text, "field 'driverMessage' and method 'onDriverMsgClick'");
    target.driverMessage = finder.<TextView>castView(view, R.id.driver_message_text, "field 'driverMessage'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDriverMsgClick();
      }
    });
    view = finder.<View>findRequiredView(source, R.id.btn_message_close, "field 'driverMessageClose' and method 'onMessageCloseClick'");
    target.driverMessageClose = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMessageCloseClick();
      }
    });
    view = finder.<View>findRequiredView(source, R.id.try_message_wrapper, "field 'tryMessageWrapper' and method 'onTryMessageClick'");
    target.tryMessageWrapper = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTryMessageClick();
      }
    });
    target.tryMessageText = finder.<TextView>castView(finder.<View>findRequiredView(source, R.id.try_message_text, "field 'tryMessageText'"), R.id.try_message_text, "field 'tryMessageText'");
    target.peakInfoTv = finder.<TextView>castView(finder.<View>findRequiredView(source, R.id.peak_info, "field 'peakInfoTv'"), R.id.peak_info, "field 'peakInfoTv'");
    view = finder.<View>findRequiredView(source, R.id.event_banner_wrapper, "field 'eventBannerWrapper' and method 'onEventBannerClick'");
    target.eventBannerWrapper = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onEventBannerClick();
      }
    });
    target.eventBanner = finder.<ImageView>castView(finder.<View>findRequiredView(source, R.id.event_banner, "field 'eventBanner'"), R.id.event_banner, "field 'eventBanner'");
    // The close button and the three dispatch views get a handler but no field, so reset has
    // nothing to clear for them.
    view = finder.<View>findRequiredView(source, R.id.event_banner_close, "method 'onEventBannerClose'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onEventBannerClose();
      }
    });
    view = finder.<View>findRequiredView(source, R.id.v_dispatch_phone, "method 'onDispatchDoneClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDispatchDoneClick();
      }
    });
    view = finder.<View>findRequiredView(source, R.id.v_dispatch_message, "method 'onDispatchMessageClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDispatchMessageClick();
      }
    });
    view = finder.<View>findRequiredView(source, R.id.v_dispatch_cancel, "method 'onDispatchCancelClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDispatchCancelClick();
      }
    });
  }

  /**
   * Nulls the sixteen fields that inject assigned. The click listeners stay attached to the views,
   * which keep their reference to the target.
   */
  @Override
  public void reset(T target) {
    target.messageFocus = null;
    target.profileView = null;
    target.nameText = null;
    target.taxiNumberFirst = null;
    target.taxiNumberSecond = null;
    target.carTypeText = null;
    target.carTypeDivider = null;
    target.endLocationText = null;
    target.driverMessageWrapper = null;
    target.driverMessage = null;
    target.driverMessageClose = null;
    target.tryMessageWrapper = null;
    target.tryMessageText = null;
    target.peakInfoTv = null;
    target.eventBannerWrapper = null;
    target.eventBanner = null;
  }
}
