/*
 * Binds each view of a coupon row, looked up by resource id in the source, into the matching field
 * of a CouponListAdapter.Holder, and reset clears those fields again. ButterKnife.inject, called
 * from the Holder constructor, reaches this class by its name. The class name and the quoted field
 * names must therefore stay in step with Holder.
 */
package com.kakao.taxi.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.kakao.taxi.R;

public class CouponListAdapter$Holder$$ViewInjector<T extends CouponListAdapter.Holder> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws when the id is missing from the inflated layout, so every id listed
    // here must exist in item_coupon_list. The quoted string only names the field in that error.
    view = finder.findRequiredView(source, R.id.v_item, "field 'itemV'");
    target.itemV = view;
    view = finder.findRequiredView(source, R.id.coupon_wrapper, "field 'couponWrapper'");
    target.couponWrapper = view;
    view = finder.findRequiredView(source, R.id.tv_name, "field 'nameTv'");
    // castView casts to the field's declared type, here TextView. A layout view of another type
    // makes inject fail at once rather than later in getView.
    target.nameTv = finder.castView(view, R.id.tv_name, "field 'nameTv'");
    view = finder.findRequiredView(source, R.id.tv_due_date, "field 'dueDateTv'");
    target.dueDateTv = finder.castView(view, R.id.tv_due_date, "field 'dueDateTv'");
    view = finder.findRequiredView(source, R.id.tv_condition, "field 'conditionTv'");
    target.conditionTv = finder.castView(view, R.id.tv_condition, "field 'conditionTv'");
    view = finder.findRequiredView(source, R.id.tv_coupon_state, "field 'stateTv'");
    target.stateTv = finder.castView(view, R.id.tv_coupon_state, "field 'stateTv'");
    view = finder.findRequiredView(source, R.id.tv_send_gift, "field 'sendTv'");
    target.sendTv = finder.castView(view, R.id.tv_send_gift, "field 'sendTv'");
    view = finder.findRequiredView(source, R.id.gift_wrapper, "field 'giftFromWrapper'");
    target.giftFromWrapper = finder.castView(view, R.id.gift_wrapper, "field 'giftFromWrapper'");
    view = finder.findRequiredView(source, R.id.tv_gift_from, "field 'giftFromTv'");
    target.giftFromTv = finder.castView(view, R.id.tv_gift_from, "field 'giftFromTv'");
    view = finder.findRequiredView(source, R.id.iv_check, "field 'checkV'");
    target.checkV = view;
    view = finder.findRequiredView(source, R.id.tv_showmore, "field 'showMoreV'");
    target.showMoreV = view;
  }

  /**
   * Nulls every field that inject set, so the holder no longer references the row's views.
   */
  @Override public void reset(T target) {
    target.itemV = null;
    target.couponWrapper = null;
    target.nameTv = null;
    target.dueDateTv = null;
    target.conditionTv = null;
    target.stateTv = null;
    target.sendTv = null;
    target.giftFromWrapper = null;
    target.giftFromTv = null;
    target.checkV = null;
    target.showMoreV = null;
  }
}
