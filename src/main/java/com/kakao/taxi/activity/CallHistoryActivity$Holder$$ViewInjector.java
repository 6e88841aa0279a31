/*
 * Binds each view of one call-history row into the row holder's fields, and clears them in reset.
 * inject looks up each id in source, which is the inflated row passed to ButterKnife.inject by the
 * Holder constructor, and casts the view to the field's declared type. Wrappers, dividers and the
 * menu button stay plain Views. Every lookup is required, so a row layout that lacks any of these
 * ids fails inside inject instead of producing a half-bound holder.
 */
package com.kakao.taxi.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.kakao.taxi.R;

public class CallHistoryActivity$Holder$$ViewInjector<T extends CallHistoryActivity.Holder> implements ButterKnife.Injector<T> {
  /**
   * Runs once per newly inflated row. Recycled rows reuse the holder stored in the view tag, so
   * these lookups are not repeated while the user scrolls.
   */
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_date, "field 'dateText'");
    target.dateText = finder.castView(view, R.id.tv_date, "field 'dateText'");
    view = finder.findRequiredView(source, R.id.start_name, "field 'startName'");
    target.startName = finder.castView(view, R.id.start_name, "field 'startName'");
    view = finder.findRequiredView(source, R.id.start_time, "field 'startTime'");
    target.startTime = finder.castView(view, R.id.start_time, "field 'startTime'");
    view = finder.findRequiredView(source, R.id.end_name, "field 'endName'");
    target.endName = finder.castView(view, R.id.end_name, "field 'endName'");
    view = finder.findRequiredView(source, R.id.end_time, "field 'endTime'");
    target.endTime = finder.castView(view, R.id.end_time, "field 'endTime'");
    // The distance and payment wrappers and the two title labels are the parts the adapter toggles
    // or resizes, and only when a call has payment data.
    view = finder.findRequiredView(source, R.id.distance_wrapper, "field 'distanceWrapper'");
    target.distanceWrapper = finder.castView(view, R.id.distance_wrapper, "field 'distanceWrapper'");
    view = finder.findRequiredView(source, R.id.tv_title_distance, "field 'titleDistance'");
    target.titleDistance = finder.castView(view, R.id.tv_title_distance, "field 'titleDistance'");
    view = finder.findRequiredView(source, R.id.tv_title_payment, "field 'titlePayment'");
    target.titlePayment = finder.castView(view, R.id.tv_title_payment, "field 'titlePayment'");
    view = finder.findRequiredView(source, R.id.distance, "field 'distance'");
    target.distance = finder.castView(view, R.id.distance, "field 'distance'");
    view = finder.findRequiredView(source, R.id.name, "field 'name'");
    target.name = finder.castView(view, R.id.name, "field 'name'");
    view = finder.findRequiredView(source, R.id.number, "field 'number'");
    target.number = finder.castView(view, R.id.number, "field 'number'");
    view = finder.findRequiredView(source, R.id.model, "field 'model'");
    target.model = finder.castView(view, R.id.model, "field 'model'");
    view = finder.findRequiredView(source, R.id.payment_info_wrapper, "field 'paymentInfoWrapper'");
    target.paymentInfoWrapper = view;
    view = finder.findRequiredView(source, R.id.payment_info_btn, "field 'paymentInfoBtn'");
    target.paymentInfoBtn = finder.castView(view, R.id.payment_info_btn, "field 'paymentInfoBtn'");
    view = finder.findRequiredView(source, R.id.call, "field 'call'");
    target.call = finder.castView(view, R.id.call, "field 'call'");
    view = finder.findRequiredView(source, R.id.call_delim, "field 'callDelim'");
    target.callDelim = view;
    // rating is the clickable container. Its icon and text are bound separately so the adapter can
    // enable or disable each of them along with it.
    view = finder.findRequiredView(source, R.id.rating, "field 'rating'");
    target.rating = finder.castView(view, R.id.rating, "field 'rating'");
    view = finder.findRequiredView(source, R.id.rating_delim, "field 'ratingDelim'");
    target.ratingDelim = view;
    view = finder.findRequiredView(source, R.id.rating_icon, "field 'ratingIcon'");
    target.ratingIcon = finder.castView(view, R.id.rating_icon, "field 'ratingIcon'");
    view = finder.findRequiredView(source, R.id.rating_text, "field 'ratingText'");
    target.ratingText = finder.castView(view, R.id.rating_text, "field 'ratingText'");
    view = finder.findRequiredView(source, R.id.driver_info, "field 'driverInfo'");
    target.driverInfo = view;
    view = finder.findRequiredView(source, R.id.not_member, "field 'notMemeber'");
    target.notMemeber = view;
    view = finder.findRequiredView(source, R.id.more_wrapper, "field 'moreWrapper'");
    target.moreWrapper = view;
    // The more id fills moreList, the load-more text that the adapter shows only on the last row
    // while more pages remain.
    view = finder.findRequiredView(source, R.id.more, "field 'moreList'");
    target.moreList = finder.castView(view, R.id.more, "field 'moreList'");
    // The menu button is kept as a plain View because the adapter only attaches a click listener
    // and anchors the popup to it.
    view = finder.findRequiredView(source, R.id.history_menu, "field 'menuButton'");
    target.menuButton = view;
  }

  /**
   * Nulls every field that inject set, so the holder no longer references the row's views. Unlike
   * the activity injector, there is no parent reset to call first.
   */
  @Override public void reset(T target) {
    target.dateText = null;
    target.startName = null;
    target.startTime = null;
    target.endName = null;
    target.endTime = null;
    target.distanceWrapper = null;
    target.titleDistance = null;
    target.titlePayment = null;
    target.distance = null;
    target.name = null;
    target.number = null;
    target.model = null;
    target.paymentInfoWrapper = null;
    target.paymentInfoBtn = null;
    target.call = null;
    target.callDelim = null;
    target.rating = null;
    target.ratingDelim = null;
    target.ratingIcon = null;
    target.ratingText = null;
    target.driverInfo = null;
    target.notMemeber = null;
    target.moreWrapper = null;
    target.moreList = null;
    target.menuButton = null;
  }
}
