/*
 * Binds the views of a CallFragment's layout to the fragment's fields and wires click handlers to
 * its no-argument callback methods. inject runs one lookup per layout id through the supplied
 * Finder, stores the view (cast where the field is typed more narrowly than View), and for ids
 * that also carry a method attaches a debouncing listener that forwards to the fragment. reset
 * later clears every field inject assigned, in the same order, so the fragment stops holding views
 * after they are released. inject must run before any bound field is read or any callback can
 * fire, and reset after the views are gone.
 */
package com.kakao.taxi.fragment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.kakao.taxi.R;

/**
 * The type parameter lets one injector serve CallFragment and any subclass, since every field and
 * callback is reached through the target reference.
 */
public class CallFragment$$ViewInjector<T extends CallFragment> implements ButterKnife.Injector<T> {
  /**
   * Source is whatever the finder searches, such as a root view or an activity; the finder decides
   * how an id is resolved against it. A missing id makes findRequiredView throw at once, so
   * earlier fields stay assigned and earlier listeners stay attached, with no rollback.
   */
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup; each block overwrites it before use, so no block
    // depends on the view found by the previous one.
    View view;
    // The quoted text is used only to build the error message when the id is absent, so it must
    // keep naming the field it fills.
    view = finder.findRequiredView(source, R.id.top_bar, "field 'topBar'");
    // Assigned without castView because the field is typed as a plain View and no narrowing is
    // needed.
    target.topBar = view;
    view = finder.findRequiredView(source, R.id.multicall_top_bar, "field 'multicallTopBar'");
    target.multicallTopBar = view;
    view = finder.findRequiredView(source, R.id.scrollView, "field 'scrollView'");
    // castView takes its target type from the field being assigned, so changing a field's declared
    // type changes the cast; a mismatched widget in the layout fails here with the description,
    // not later at first use.
    target.scrollView = finder.castView(view, R.id.scrollView, "field 'scrollView'");
    // A description naming both a field and a method means this single lookup serves the field
    // assignment and the click binding that follows.
    view = finder.findRequiredView(source, R.id.notice_btn, "field 'noticeIcon' and method 'onEventClick'");
    target.noticeIcon = finder.castView(view, R.id.notice_btn, "field 'noticeIcon'");
    // The listener is attached to the same view just stored in the field. Butterknife's
    // DebouncingOnClickListener uses one flag shared by all its instances and re-enables it by
    // posting to the view, so a second tap on any bound view before that post runs is dropped.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        // The clicked view is ignored; each callback takes no arguments and knows its source only
        // from which listener calls it.
        @Override public void doClick(
          View v
        ) {
          // Reaches the fragment through the captured final target, which is why inject declares
          // that parameter final.
          target.onEventClick();
        }
      });
    // Stored only as a field, with no listener; the header name and phone views looked up next are
    // likewise field-only.
    view = finder.findRequiredView(source, R.id.drawer_layout, "field 'mDrawer'");
    target.mDrawer = finder.castView(view, R.id.drawer_layout, "field 'mDrawer'");
    view = finder.findRequiredView(source, R.id.header_view_name, "field 'headerViewName'");
    target.headerViewName = finder.castView(view, R.id.header_view_name, "field 'headerViewName'");
    view = finder.findRequiredView(source, R.id.header_view_phone, "field 'headerViewPhone'");
    target.headerViewPhone = finder.castView(view, R.id.header_view_phone, "field 'headerViewPhone'");
    // The wrapper and the title inside it are bound separately: the wrapper gets the click handler
    // while the title is only stored, so taps on the title reach the handler only if the title
    // does not consume them itself.
    view = finder.findRequiredView(source, R.id.start_location_title_wrapper, "field 'startLocationTitleWrapper' and method 'onStartLocationTitleClick'");
    target.startLocationTitleWrapper = view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View v
        ) {
          target.onStartLocationTitleClick();
        }
      });
    view = finder.findRequiredView(source, R.id.start_location_title, "field 'startLocationTitle'");
    target.startLocationTitle = finder.castView(view, R.id.start_location_title, "field 'startLocationTitle'");
    // The start side repeats the pattern used for the title: the wrapper carries onStartMapClick
    // and the image inside it is stored with no listener.
    view = finder.findRequiredView(source, R.id.start_map_wrapper, "field 'startMapWrapper' and method 'onStartMapClick'");
    target.startMapWrapper = view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View v
        ) {
          target.onStartMapClick();
        }
      });
    view = finder.findRequiredView(source, R.id.start_map_image, "field 'startMap'");
    target.startMap = finder.castView(view, R.id.start_map_image, "field 'startMap'");
    // Field-only view with no cast; nothing here shows or hides it, that is left to the fragment.
    view = finder.findRequiredView(source, R.id.start_gps_warning, "field 'startGpsWarning'");
    target.startGpsWarning = view;
    // The end side mirrors the start side block for block: title wrapper with
    // onEndLocationTitleClick, title, map wrapper with onEndMapClick, map image.
    view = finder.findRequiredView(source, R.id.end_location_title_wrapper, "field 'endLocationTitleWrapper' and method 'onEndLocationTitleClick'");
    target.endLocationTitleWrapper = view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View v
        ) {
          target.onEndLocationTitleClick();
        }
      });
    view = finder.findRequiredView(source, R.id.end_location_title, "field 'endLocationTitle'");
    target.endLocationTitle = finder.castView(view, R.id.end_location_title, "field 'endLocationTitle'");
    view = finder.findRequiredView(source, R.id.end_map_wrapper, "field 'endMapWrapper' and method 'onEndMapClick'");
    target.endMapWrapper = view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View v
        ) {
          target.onEndMapClick();
        }
      });
    view = finder.findRequiredView(source, R.id.end_map_image, "field 'endMap'");
    target.endMap = finder.castView(view, R.id.end_map_image, "field 'endMap'");
    // Each on/off icon is both cast to its field type and given its own callback, one for the
    // start map and one for the end map.
    view = finder.findRequiredView(source, R.id.start_map_onoff_icon, "field 'startMapOnOffBtn' and method 'onStartMapOnOffClick'");
    target.startMapOnOffBtn = finder.castView(view, R.id.start_map_onoff_icon, "field 'startMapOnOffBtn'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View v
        ) {
          target.onStartMapOnOffClick();
        }
      });
    view = finder.findRequiredView(source, R.id.end_map_onoff_icon, "field 'endMapOnOffBtn' and method 'onEndMapOnOffClick'");
    target.endMapOnOffBtn = finder.castView(view, R.id.end_map_onoff_icon, "field 'endMapOnOffBtn'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View v
        ) {
          target.onEndMapOnOffClick();
        }
      });
    // The two guide views are stored as plain Views with no handler.
    view = finder.findRequiredView(source, R.id.map_click_guide, "field 'mapClickGuide'");
    target.mapClickGuide = view;
    view = finder.findRequiredView(source, R.id.near_taxi_guide, "field 'nearTaxiGuide'");
    target.nearTaxiGuide = view;
    // The expected distance and fare views are looked up in the order distance, fare label, fare;
    // order only matters for which missing id is reported first.
    view = finder.findRequiredView(source, R.id.expected_distance, "field 'expectedDistanceTv'");
    target.expectedDistanceTv = finder.castView(view, R.id.expected_distance, "field 'expectedDistanceTv'");
    view = finder.findRequiredView(source, R.id.expected_fare_label, "field 'expectedFareLabelTv'");
    target.expectedFareLabelTv = finder.castView(view, R.id.expected_fare_label, "field 'expectedFareLabelTv'");
    view = finder.findRequiredView(source, R.id.expected_fare, "field 'expectedFareTv'");
    target.expectedFareTv = finder.castView(view, R.id.expected_fare, "field 'expectedFareTv'");
    // The normal and luxury option views are plain Views, with the taxiKindRg selector bound
    // between them and cast to its own type.
    view = finder.findRequiredView(source, R.id.option_normal, "field 'optionViewNormal'");
    target.optionViewNormal = view;
    view = finder.findRequiredView(source, R.id.taxi_kind_select, "field 'taxiKindRg'");
    target.taxiKindRg = finder.castView(view, R.id.taxi_kind_select, "field 'taxiKindRg'");
    view = finder.findRequiredView(source, R.id.option_luxury, "field 'optionViewLuxury'");
    target.optionViewLuxury = view;
    // The payment-failure wrapper is only stored; its button is bound much later, near the end of
    // inject, to onLastPaymentFailBtnClicked.
    view = finder.findRequiredView(source, R.id.last_payment_fail_wrapper, "field 'lastPaymentFail'");
    target.lastPaymentFail = view;
    // cardAcceptCb gets no click callback while destTaxiOnlyCb below does, so only the latter
    // notifies the fragment when tapped.
    view = finder.findRequiredView(source, R.id.card_accept, "field 'cardAcceptCb'");
    target.cardAcceptCb = finder.castView(view, R.id.card_accept, "field 'cardAcceptCb'");
    view = finder.findRequiredView(source, R.id.dest_taxi_only, "field 'destTaxiOnlyCb' and method 'onDestTaxiOnlyClick'");
    target.destTaxiOnlyCb = finder.castView(view, R.id.dest_taxi_only, "field 'destTaxiOnlyCb'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View v
        ) {
          target.onDestTaxiOnlyClick();
        }
      });
    // The card info wrapper is both a field and a click target; the card and coupon descriptions
    // and coupon count that follow are field-only.
    view = finder.findRequiredView(source, R.id.card_info_wrapper, "field 'cardInfoWrapper' and method 'onCardInfoClick'");
    target.cardInfoWrapper = view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View v
        ) {
          target.onCardInfoClick();
        }
      });
    view = finder.findRequiredView(source, R.id.card_description, "field 'cardDescriptionTv'");
    target.cardDescriptionTv = finder.castView(view, R.id.card_description, "field 'cardDescriptionTv'");
    view = finder.findRequiredView(source, R.id.coupon_description, "field 'couponDescriptionTv'");
    target.couponDescriptionTv = finder.castView(view, R.id.coupon_description, "field 'couponDescriptionTv'");
    view = finder.findRequiredView(source, R.id.coupon_count, "field 'couponCountTv'");
    target.couponCountTv = finder.castView(view, R.id.coupon_count, "field 'couponCountTv'");
    // taxiTypeRg is a second selector, separate from taxiKindRg bound earlier.
    view = finder.findRequiredView(source, R.id.taxi_type_select, "field 'taxiTypeRg'");
    target.taxiTypeRg = finder.castView(view, R.id.taxi_type_select, "field 'taxiTypeRg'");
    // The fare, peak and sale-fare wrappers are all plain Views, so the fragment can toggle them
    // without any cast.
    view = finder.findRequiredView(source, R.id.fare_peak_wrapper, "field 'farePeakWrapper'");
    target.farePeakWrapper = view;
    view = finder.findRequiredView(source, R.id.peak_wrapper, "field 'peakWrapper'");
    target.peakWrapper = view;
    view = finder.findRequiredView(source, R.id.fare_wrapper, "field 'fareWrapper'");
    target.fareWrapper = view;
    view = finder.findRequiredView(source, R.id.sale_fare_wrapper, "field 'saleFareWrapper'");
    target.saleFareWrapper = view;
    view = finder.findRequiredView(source, R.id.peak_info, "field 'peakInfoTv'");
    target.peakInfoTv = finder.castView(view, R.id.peak_info, "field 'peakInfoTv'");
    view = finder.findRequiredView(source, R.id.expected_sale_fare, "field 'expectedSaleFareTv'");
    target.expectedSaleFareTv = finder.castView(view, R.id.expected_sale_fare, "field 'expectedSaleFareTv'");
    view = finder.findRequiredView(source, R.id.expected_sale_fare_label, "field 'expectedSaleFareLabelTv'");
    target.expectedSaleFareLabelTv = finder.castView(view, R.id.expected_sale_fare_label, "field 'expectedSaleFareLabelTv'");
    // saleFareIc is stored as a plain View yet still gets onSaleFareInfoQuestionClick; the
    // peak-fare question icon, by contrast, is bound later with a method only.
    view = finder.findRequiredView(source, R.id.sale_fare_info, "field 'saleFareIc' and method 'onSaleFareInfoQuestionClick'");
    target.saleFareIc = view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View v
        ) {
          target.onSaleFareInfoQuestionClick();
        }
      });
    // The expected-info wrapper and divider are separate fields, so each can be shown or hidden on
    // its own.
    view = finder.findRequiredView(source, R.id.expected_info_wrapper, "field 'expectedInfoWrapper'");
    target.expectedInfoWrapper = view;
    view = finder.findRequiredView(source, R.id.expected_info_divider, "field 'expectedInfoDivider'");
    target.expectedInfoDivider = view;
    view = finder.findRequiredView(source, R.id.banner_wrapper, "field 'bannerWrapper'");
    target.bannerWrapper = view;
    view = finder.findRequiredView(source, R.id.banner_message, "field 'bannerMessageTv'");
    target.bannerMessageTv = finder.castView(view, R.id.banner_message, "field 'bannerMessageTv'");
    // The title and description texts and the call button are three fields; only the button itself
    // carries onCallBtnClick.
    view = finder.findRequiredView(source, R.id.btn_call_title, "field 'callBtnText'");
    target.callBtnText = finder.castView(view, R.id.btn_call_title, "field 'callBtnText'");
    view = finder.findRequiredView(source, R.id.btn_call_desc, "field 'callBtnDescText'");
    target.callBtnDescText = finder.castView(view, R.id.btn_call_desc, "field 'callBtnDescText'");
    // callBtn is the last field inject assigns; every lookup after it binds a method only.
    view = finder.findRequiredView(source, R.id.btn_call, "field 'callBtn' and method 'onCallBtnClick'");
    target.callBtn = view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View v
        ) {
          target.onCallBtnClick();
        }
      });
    // Method-only bindings keep no reference to the view, so reset has nothing to clear for them
    // and their listeners stay on the views for as long as those views live.
    view = finder.findRequiredView(source, R.id.setting_my_info_cont, "method 'onSettingMyInfoClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View v
        ) {
          target.onSettingMyInfoClick();
        }
      });
    // Each menu entry below maps one id to one callback with no shared state between them; adding
    // an entry means one more lookup and listener of the same shape.
    view = finder.findRequiredView(source, R.id.setting_riding_history, "method 'onSettingRidingHistoryClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View v
        ) {
          target.onSettingRidingHistoryClick();
        }
      });
    view = finder.findRequiredView(source, R.id.setting_card_auto_pay_management, "method 'onSettingCardAutoPayManagementClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View v
        ) {
          target.onSettingCardAutoPayManagementClick();
        }
      });
    view = finder.findRequiredView(source, R.id.setting_pay_history, "method 'onSettingPayHistoryClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View v
        ) {
          target.onSettingPayHistoryClick();
        }
      });
    view = finder.findRequiredView(source, R.id.setting_coupon_history, "method 'onSettingCouponHistoryClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View v
        ) {
          target.onSettingCouponHistoryClick();
        }
      });
    view = finder.findRequiredView(source, R.id.setting_black_info, "method 'onSettingBlackInfoClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View v
        ) {
          target.onSettingBlackInfoClick();
        }
      });
    // The id names an event alarm while the callback is onSettingAlarmClick; the binding follows
    // the code, not the names.
    view = finder.findRequiredView(source, R.id.setting_event_alarm, "method 'onSettingAlarmClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View v
        ) {
          target.onSettingAlarmClick();
        }
      });
    // The qna id is routed to onSettingHelpClick.
    view = finder.findRequiredView(source, R.id.setting_qna, "method 'onSettingHelpClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View v
        ) {
          target.onSettingHelpClick();
        }
      });
    view = finder.findRequiredView(source, R.id.setting_recommend, "method 'onSettingRecommendClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View v
        ) {
          target.onSettingRecommendClick();
        }
      });
    view = finder.findRequiredView(source, R.id.setting_app_version, "method 'onSettingVersionClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View v
        ) {
          target.onSettingVersionClick();
        }
      });
    // The three terms entries and the privacy entry each have their own callback, so none of them
    // dispatches on the clicked view.
    view = finder.findRequiredView(source, R.id.setting_terms, "method 'onSettingTermClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View v
        ) {
          target.onSettingTermClick();
        }
      });
    view = finder.findRequiredView(source, R.id.setting_location_terms, "method 'onSettingLocationTermClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View v
        ) {
          target.onSettingLocationTermClick();
        }
      });
    view = finder.findRequiredView(source, R.id.setting_pay_terms, "method 'onSettingPayTermClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View v
        ) {
          target.onSettingPayTermClick();
        }
      });
    view = finder.findRequiredView(source, R.id.setting_privacy, "method 'onSettingPrivacyClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View v
        ) {
          target.onSettingPrivacyClick();
        }
      });
    view = finder.findRequiredView(source, R.id.setting_license, "method 'onSettingLicenseClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View v
        ) {
          target.onSettingLicenseClick();
        }
      });
    // Bound by method only, unlike saleFareIc, so the fragment holds no field for this icon.
    view = finder.findRequiredView(source, R.id.ic_peak_fare_info, "method 'onPeakFareInfoQuestionClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View v
        ) {
          target.onPeakFareInfoQuestionClick();
        }
      });
    // The coupon wrapper is clickable but not stored, while the coupon description and count
    // inside it are fields.
    view = finder.findRequiredView(source, R.id.coupon_info_wrapper, "method 'onCouponInfoClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View v
        ) {
          target.onCouponInfoClick();
        }
      });
    // Pairs with the lastPaymentFail wrapper field bound earlier; the button is reached only
    // through this listener.
    view = finder.findRequiredView(source, R.id.last_payment_fail_btn, "method 'onLastPaymentFailBtnClicked'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View v
        ) {
          target.onLastPaymentFailBtnClicked();
        }
      });
    // The action menu view opens settings through onActionSettingsClick; the id is required, so a
    // layout without it fails inject here.
    view = finder.findRequiredView(source, R.id.action_menu, "method 'onActionSettingsClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View v
        ) {
          target.onActionSettingsClick();
        }
      });
    // The last binding; a missing id here throws only after every earlier field and listener has
    // already been set.
    view = finder.findRequiredView(source, R.id.iv_back_to_list, "method 'onBackToListClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View v
        ) {
          target.onBackToListClick();
        }
      });
  }

  /**
   * Clears only fields; listeners set by inject are left on the views, and views bound by method
   * alone are untouched. Calling it before inject just nulls already-null fields.
   */
  @Override public void reset(T target) {
    // Nulls fields in the same order inject assigned them, which makes it easy to check that a
    // newly added field is cleared too.
    target.topBar = null;
    target.multicallTopBar = null;
    target.scrollView = null;
    target.noticeIcon = null;
    target.mDrawer = null;
    target.headerViewName = null;
    target.headerViewPhone = null;
    target.startLocationTitleWrapper = null;
    target.startLocationTitle = null;
    target.startMapWrapper = null;
    target.startMap = null;
    target.startGpsWarning = null;
    target.endLocationTitleWrapper = null;
    target.endLocationTitle = null;
    target.endMapWrapper = null;
    target.endMap = null;
    target.startMapOnOffBtn = null;
    target.endMapOnOffBtn = null;
    target.mapClickGuide = null;
    target.nearTaxiGuide = null;
    target.expectedDistanceTv = null;
    target.expectedFareLabelTv = null;
    target.expectedFareTv = null;
    target.optionViewNormal = null;
    target.taxiKindRg = null;
    target.optionViewLuxury = null;
    target.lastPaymentFail = null;
    target.cardAcceptCb = null;
    target.destTaxiOnlyCb = null;
    target.cardInfoWrapper = null;
    target.cardDescriptionTv = null;
    target.couponDescriptionTv = null;
    target.couponCountTv = null;
    target.taxiTypeRg = null;
    target.farePeakWrapper = null;
    target.peakWrapper = null;
    target.fareWrapper = null;
    target.saleFareWrapper = null;
    target.peakInfoTv = null;
    target.expectedSaleFareTv = null;
    target.expectedSaleFareLabelTv = null;
    target.saleFareIc = null;
    target.expectedInfoWrapper = null;
    target.expectedInfoDivider = null;
    target.bannerWrapper = null;
    target.bannerMessageTv = null;
    target.callBtnText = null;
    target.callBtnDescText = null;
    // callBtn is the last field cleared, matching the last field inject assigns; after this the
    // fragment keeps no bound view.
    target.callBtn = null;
  }
}
