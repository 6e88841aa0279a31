/*
 * Binds the payment history row's eight views into a PaymentHistoryAdapter.Holder by resource id,
 * and reset clears them. Each findRequiredView throws if item_payment_history lacks the id.
 * castView casts to the field's declared type, so the five TextView fields fail at inject time on
 * a mismatched view.
 */
package com.kakao.taxi.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.kakao.taxi.R;

public class PaymentHistoryAdapter$Holder$$ViewInjector<T extends PaymentHistoryAdapter.Holder> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_date, "field 'dateText'");
    target.dateText = finder.castView(view, R.id.tv_date, "field 'dateText'");
    view = finder.findRequiredView(source, R.id.tv_time, "field 'timeText'");
    target.timeText = finder.castView(view, R.id.tv_time, "field 'timeText'");
    view = finder.findRequiredView(source, R.id.tv_card_name, "field 'cardNameText'");
    target.cardNameText = finder.castView(view, R.id.tv_card_name, "field 'cardNameText'");
    view = finder.findRequiredView(source, R.id.tv_fare, "field 'fareText'");
    target.fareText = finder.castView(view, R.id.tv_fare, "field 'fareText'");
    view = finder.findRequiredView(source, R.id.tv_status, "field 'statusText'");
    target.statusText = finder.castView(view, R.id.tv_status, "field 'statusText'");
    view = finder.findRequiredView(source, R.id.tv_commission, "field 'commissionText'");
    target.commissionText = finder.castView(view, R.id.tv_commission, "field 'commissionText'");
    // commtionDelim and showMoreBtn are typed as plain View and are assigned without a cast. The
    // field name is spelled as it is in Holder and must match it.
    view = finder.findRequiredView(source, R.id.v_commission_delim, "field 'commtionDelim'");
    target.commtionDelim = view;
    view = finder.findRequiredView(source, R.id.btn_show_more, "field 'showMoreBtn'");
    target.showMoreBtn = view;
  }

  /**
   * Every field that inject set is nulled here, in the same order.
   */
  @Override public void reset(T target) {
    target.dateText = null;
    target.timeText = null;
    target.cardNameText = null;
    target.fareText = null;
    target.statusText = null;
    target.commissionText = null;
    target.commtionDelim = null;
    target.showMoreBtn = null;
  }
}
