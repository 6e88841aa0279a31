/*
 * Binds the coupon list and the no-coupon view on top of the toolbar base binder, whose inject
 * runs first so the base views are bound before these. reset likewise defers to the base first and
 * then nulls the two fields added here.
 */
package com.kakao.taxi.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.kakao.taxi.R;

public class CouponListActivity$$ViewInjector<T extends CouponListActivity> extends BaseToolbarActivity$$ViewInjector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    super.inject(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.lv_coupon_list, "field 'couponListView'");
    target.couponListView = finder.castView(view, R.id.lv_coupon_list, "field 'couponListView'");
    view = finder.findRequiredView(source, R.id.v_no_coupon, "field 'noCouponView'");
    target.noCouponView = view;
  }

  @Override public void reset(T target) {
    super.reset(target);

    target.couponListView = null;
    target.noCouponView = null;
  }
}
